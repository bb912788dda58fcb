/*
 * Adds save-button control to the base title bar; the self-referencing type V lets each call
 * return the concrete bar for chaining.
 */
package com.welbelia.fun.reportRepair.state.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Repair Request Title bar.
 */

public interface RepairReqStateTitleBarView<V extends RepairReqStateTitleBarView> extends CaBaseTitleBarView<V> {

    V clickSave(View.OnClickListener listener);

    V showSave(boolean visible);
}
