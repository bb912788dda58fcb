/*
 * Wraps the module's Toolbar and two TextViews found inside it, a centred title and a save button,
 * behind the shared title-bar interface. init clears the toolbar's own title and calls renew,
 * which restores the back icon and hides save. Pages then set the title and may show save with its
 * click handler. Setters return the manager so calls chain.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.fun.l_register_activity.R;

/**
 * Title bar of the event registration and payment pages: back arrow and a centred title.
 */
public class NaLibPaymentTitleBarManager implements CaBaseTitleBarView<NaLibPaymentTitleBarManager> {

    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mSaveTv;

    /**
     * The toolbar's layout must contain both view ids; otherwise findViewById returns null and the
     * later setters would throw.
     */
    public NaLibPaymentTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_payment_title_bar);
        mSaveTv = (TextView) toolbar.findViewById(R.id.saveTv_payment_title_bar);
    }

    @Override
    public NaLibPaymentTitleBarManager init() {
        // Clears the Toolbar's built-in title so only the centred TextView's text shows.
        mToolbar.setTitle("");
        renew();
        return this;
    }

    /**
     * Resets state a previous page may have changed: it puts back the back icon and hides the save
     * button.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
    }

    @Override
    public NaLibPaymentTitleBarManager setTitle(int titleResId) {
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public NaLibPaymentTitleBarManager setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public NaLibPaymentTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    /**
     * Save is hidden again after each renew, so a page that needs it calls this after renew.
     */
    public NaLibPaymentTitleBarManager showSave(boolean isShow) {
        mSaveTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public NaLibPaymentTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSaveTv.setOnClickListener(onClickListener);
        return this;
    }
}
