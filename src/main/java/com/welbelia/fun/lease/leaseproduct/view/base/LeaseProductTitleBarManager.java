/*
 * Drives a Toolbar whose layout holds its own title text and three optional action texts: save,
 * lease record and product info. Pages set the title, show or hide each action and attach click
 * listeners through this one object. The constructor only stores the context and the toolbar.
 * init() finds the four text views inside the toolbar and then resets the bar, so every other
 * method depends on it having run. The show, set and click methods return this, so calls can be
 * chained after init().
 */
package com.welbelia.fun.lease.leaseproduct.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductTitleBarView;

/**
 * Manages a Toolbar whose layout holds the title, save, lease record and product info views.
 * init() must run before any other method, because the views are looked up there.
 */
public class LeaseProductTitleBarManager implements LeaseProductTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    /**
     * Package-private so code in the same package can reach the views directly; all four stay null
     * until init() runs.
     */
    TextView mTitleTv;
    TextView mSave;
    TextView mLeaseRecord;
    TextView mProductInfo;

    public LeaseProductTitleBarManager(Context mContext, Toolbar mToolbar) {
        this.mContext = mContext;
        this.mToolbar = mToolbar;
    }

    @Override
    public LeaseProductTitleBarManager init() {
        // This colours the Toolbar's built-in title, while the text passed to setTitle goes to the
        // separate mTitleTv instead.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_leaseproduct_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_leaseproduct_title_bar);
        mLeaseRecord = (TextView) mToolbar.findViewById(R.id.leaseRecordTv_leaseproduct_title_bar);
        mProductInfo = (TextView) mToolbar.findViewById(R.id.productInfoTv_leaseproduct_title_bar);
        // The reset comes after the lookups because the show methods dereference the fields found
        // just above.
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Each page opts in to the actions it shows.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showLeaseRecord(false);
        showProductInfo(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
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
    public LeaseProductTitleBarManager setTitle(int titleResID) {
        // The resource is resolved with the stored context; an unknown id makes getString throw
        // before the view is touched.
        return setTitle(mContext.getString(titleResID));
    }

    @Override
    public LeaseProductTitleBarManager setTitle(String title) {
        // A null title hides the view entirely, and any other string makes it visible again,
        // undoing an earlier null.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public LeaseProductTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public LeaseProductTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public LeaseProductTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public LeaseProductTitleBarManager showLeaseRecord(boolean show) {
        mLeaseRecord.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public LeaseProductTitleBarManager clickLeaseRecord(View.OnClickListener onClickListener) {
        mLeaseRecord.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public LeaseProductTitleBarManager showProductInfo(boolean show) {
        mProductInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public LeaseProductTitleBarManager clickProductInfo(View.OnClickListener onClickListener) {
        mProductInfo.setOnClickListener(onClickListener);
        return this;
    }
}
