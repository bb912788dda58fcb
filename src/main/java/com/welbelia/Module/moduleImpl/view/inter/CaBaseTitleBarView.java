package com.welbelia.Module.moduleImpl.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The title bar of a module's container; each page sets it up when it is shown. V is the module's
 * own title bar type, so calls can be chained (also on a raw title bar type, thanks to the bound).
 */
public interface CaBaseTitleBarView<V extends CaBaseTitleBarView> {

    V init();

    V setTitle(int titleResId);

    V setTitle(String title);

    V clickTitle(View.OnClickListener onClickListener);

    /**
     * Shows or hides the save button. A title bar without one keeps this default: nothing to
     * show, and the chain goes on.
     */
    @SuppressWarnings("unchecked")
    default V showSave(boolean isShow) {
        return (V) this;
    }

    /**
     * What a tap on the save button does (default: a title bar without one ignores it).
     */
    @SuppressWarnings("unchecked")
    default V clickSave(View.OnClickListener onClickListener) {
        return (V) this;
    }

    void showToolBarView();

    void dismissToolBarView();

    /**
     * Back to the plain state, before a page adds its own buttons.
     */
    void renew();

    Toolbar getToolbar();

    TextView getTitleView();
}
