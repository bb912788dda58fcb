package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the clubhouse pages: the common title bar plus the booking-rule icon and the info
 * icon (payment instructions).
 */
public interface ChbTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {

    T showBookingRuleImg(boolean show);

    T clickBookingRuleImg(View.OnClickListener listener);

    ChbTitleBarView showInfo(boolean show);

    ChbTitleBarView clickInfo(View.OnClickListener listener);
}
