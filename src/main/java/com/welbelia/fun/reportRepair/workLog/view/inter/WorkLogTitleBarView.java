/*
 * Title bar contract adding a save button's visibility and click listener, each returning the bar
 * for chaining.
 */
package com.welbelia.fun.reportRepair.workLog.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface WorkLogTitleBarView extends CaBaseTitleBarView<WorkLogTitleBarView> {
    WorkLogTitleBarView showSave(boolean isShow);
    WorkLogTitleBarView clickSave(View.OnClickListener clickListener);
}
