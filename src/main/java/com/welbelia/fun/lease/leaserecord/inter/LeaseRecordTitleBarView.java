package com.welbelia.fun.lease.leaserecord.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface LeaseRecordTitleBarView extends CaBaseTitleBarView<LeaseRecordTitleBarView> {
    /**
     * Each method returns the title bar for chaining; the click setters attach listeners and the
     * show methods toggle visibility.
     */
    LeaseRecordTitleBarView clickRentInfo(View.OnClickListener onClickListener);

    LeaseRecordTitleBarView clickSave(View.OnClickListener onClickListener);

    LeaseRecordTitleBarView showSave(boolean isShow);

    LeaseRecordTitleBarView showRentInfo(boolean isShow);
}
