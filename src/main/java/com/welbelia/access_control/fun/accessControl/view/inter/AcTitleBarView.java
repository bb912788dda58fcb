/*
 * Most setters return an AcTitleBarView so that calls chain, e.g.
 * init().setTitle(id).showBack(true); renew, the show and dismiss calls and the two text click
 * setters return nothing and end a chain.
 */
package com.welbelia.access_control.fun.accessControl.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The title bar of the access-control pages: a title, a settings and a clear text, a back icon.
 */
public interface AcTitleBarView {
    AcTitleBarView init();

    AcTitleBarView showSettingTv(boolean isVisible);

    AcTitleBarView showClearTv(boolean isVisible);

    void renew();

    Toolbar getToolbar();

    TextView getTitleView();

    void showToolBarView();

    void dismissToolBarView();

    AcTitleBarView setTitle(int titleResId);

    AcTitleBarView setTitle(String title);

    AcTitleBarView clickTitle(View.OnClickListener onClickListener);

    AcTitleBarView clickSave(View.OnClickListener onClickListener);

    AcTitleBarView setTranBackground();

    AcTitleBarView showSave(boolean isShow);

    AcTitleBarView showBack(boolean isShow);

    /**
     * Unlike the other click setters this one returns nothing, so it cannot be chained.
     */
    void clickSettingTv(View.OnClickListener onClickListener);

    void clickClearTv(View.OnClickListener onClickListener);
}
