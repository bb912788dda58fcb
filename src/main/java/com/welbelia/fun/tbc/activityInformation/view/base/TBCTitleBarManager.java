/*
 * Wraps a Toolbar as the TBC title bar. The constructor binds the title and save TextViews from
 * inside the toolbar, then init() sets white title text and calls renew() to restore the back icon
 * and hide the save view. Setters return this so calls can be chained, and show/dismiss toggle the
 * visibility of the whole toolbar rather than of single views.
 */
package com.welbelia.fun.tbc.activityInformation.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.tbc.activityInformation.view.inter.TBCTitleBarView;
import com.welbelia.pay.R;

public class TBCTitleBarManager implements TBCTitleBarView {

    private Toolbar mToolbar;
    private Context mContext;

    TextView mTitleTv;
    TextView mSave;

    public TBCTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar is the bind source, so both TextViews must be its descendants; the fields
        // are filled here, before init() or any setter uses them.
        ButterKnife.bind(this, toolbar);
    }

    public TBCTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();
        return this;
    }

    /**
     * Restores the default look (back icon shown, save view hidden) and can be called again after
     * init() to undo showSave(true).
     */
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);

        showSave(false);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    @Override
    public void showToolBarView() {
        getToolbar().setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        getToolbar().setVisibility(View.GONE);
    }

    public TBCTitleBarManager setTitle(int strResId) {
        return setTitle(mContext.getString(strResId));
    }

    /**
     * A null title hides the title view instead of showing empty text; any non-null string,
     * including an empty one, makes the view visible again.
     */
    public TBCTitleBarManager setTitle(String title) {
        if (title == null)
            mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    public TBCTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    public TBCTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public TBCTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

}
