/*
 * Time title bar with a save button; both methods return the bar itself, so calls can be chained.
 */
package com.welbelia.fun.lease.time.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface TimeTitleBarView extends CaBaseTitleBarView<TimeTitleBarView> {

    TimeTitleBarView clickSave(View.OnClickListener onClickListener);

    TimeTitleBarView showSave(boolean visible);
}
