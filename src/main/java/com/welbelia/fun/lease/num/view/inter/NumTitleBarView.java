/*
 * Num title bar with a save button; both methods return the bar itself, so calls can be chained.
 */
package com.welbelia.fun.lease.num.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface NumTitleBarView extends CaBaseTitleBarView<NumTitleBarView> {

    NumTitleBarView clickSave(View.OnClickListener onClickListener);

    NumTitleBarView showSave(boolean visible);
}
