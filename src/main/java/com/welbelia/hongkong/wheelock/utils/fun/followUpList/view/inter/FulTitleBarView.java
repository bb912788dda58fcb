/*
 * Declares the follow-up title bar, adding click handlers and on/off switches for its extra
 * actions. Every method returns the bar, so calls can be chained, as in
 * bar.showSave(true).clickSave(listener). The renew and setTitle calls that fragments use come
 * from CaBaseTitleBarView.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface FulTitleBarView extends CaBaseTitleBarView<FulTitleBarView> {

    /**
     * Each click method takes the listener for its action and returns the same bar.
     */
    public FulTitleBarView clickConfirmTv(View.OnClickListener listener);

    public FulTitleBarView clickFloorPlan(View.OnClickListener listener);

    public FulTitleBarView clickOwnerReportList(View.OnClickListener listener);

    public FulTitleBarView clickSave(View.OnClickListener listener);

    public FulTitleBarView clickSubmitTv(View.OnClickListener listener);

    public FulTitleBarView clickGuidancePage(View.OnClickListener listener);

    /**
     * Each show method takes a flag that turns its action on or off, and returns the bar for
     * chaining.
     */
    public FulTitleBarView showConfirmTv(boolean isShow);

    /**
     * Enabling is separate from showing, so an action can be visible but disabled.
     */
    public FulTitleBarView setConfirmEnable(boolean isEnable);

    public FulTitleBarView showFloorPlan(boolean isShow);

    public FulTitleBarView showOwnerReportList(boolean isShow);

    public FulTitleBarView showSave(boolean isShow);

    public FulTitleBarView showSubmitTv(boolean isShow);

    public FulTitleBarView showGuidancePage(boolean isShow);

    public FulTitleBarView setSubmitEnable(boolean isEnabled);
}
