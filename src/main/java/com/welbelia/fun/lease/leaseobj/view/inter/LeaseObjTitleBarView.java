/*
 * Lease-object title bar: the shared CaBaseTitleBarView contract, typed to itself for chaining,
 * plus show and click hooks for a save button.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface LeaseObjTitleBarView extends CaBaseTitleBarView<LeaseObjTitleBarView> {
    LeaseObjTitleBarView showSave(boolean show);
    LeaseObjTitleBarView clickSave(View.OnClickListener onClickListener);
}
