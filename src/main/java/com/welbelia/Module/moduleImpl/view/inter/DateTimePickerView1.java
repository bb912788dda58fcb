package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * DateTimePickerView with bounds: the picker only offers values between min and max (either may
 * be null for no bound).
 */
public interface DateTimePickerView1 {

    Observable<DateTime> showDatePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime);

    Observable<DateTime> showTimePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime);

    Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime);
}
