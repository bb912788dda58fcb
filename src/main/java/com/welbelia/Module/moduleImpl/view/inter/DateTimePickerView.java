package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Lets the person pick a date, a time or both; the observable emits the picked value, or fails
 * with UserCancelException when the picker is closed without a choice.
 */
public interface DateTimePickerView {

    Observable<DateTime> showDatePickerUiAction(DateTime initDateTime);

    Observable<DateTime> showTimePickerUiAction(DateTime initDateTime);

    Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime);

    class UserCancelException extends Exception {
        public UserCancelException() {
            super("the picker was closed without a choice");
        }
    }
}
