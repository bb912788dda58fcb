/*
 * Title bar contract that adds a save action to CaBaseTitleBarView, with both methods returning
 * the bar so calls chain.
 */
package com.welbelia.fun.tbc.activityInformation.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface TBCTitleBarView extends CaBaseTitleBarView<TBCTitleBarView> {

    TBCTitleBarView showSave(boolean isShow);

    TBCTitleBarView clickSave(View.OnClickListener onClickListener);
}
