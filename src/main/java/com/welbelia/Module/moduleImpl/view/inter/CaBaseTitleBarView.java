package com.welbelia.Module.moduleImpl.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The title bar of a module's container; each page sets it up when it is shown. V is the module's
 * own title bar type, so calls can be chained.
 */
public interface CaBaseTitleBarView<V> {

    V init();

    V setTitle(int titleResId);

    V setTitle(String title);

    V clickTitle(View.OnClickListener onClickListener);

    void showToolBarView();

    void dismissToolBarView();

    /**
     * Back to the plain state, before a page adds its own buttons.
     */
    void renew();

    Toolbar getToolbar();

    TextView getTitleView();
}
