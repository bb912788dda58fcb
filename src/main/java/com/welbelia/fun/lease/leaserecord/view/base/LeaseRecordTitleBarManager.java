/*
 * Drives a Toolbar whose layout holds its own title text and two optional action texts, save and
 * rent info. Lease-record pages set the title, show or hide each action and attach listeners
 * through this one object. The views exist only after init(), which finds them and then resets the
 * bar. The show, set and click methods return this so calls can be chained.
 */
package com.welbelia.fun.lease.leaserecord.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordTitleBarView;

/**
 * Manages a Toolbar whose layout holds the title, save and rent info views. init() must run
 * before any other method, because the views are looked up there.
 */
public class LeaseRecordTitleBarManager implements LeaseRecordTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    /**
     * Package-private, and null until init() looks them up inside the toolbar.
     */
    TextView mTitleTv;
    TextView mSave;
    TextView mRentInfo;

    public LeaseRecordTitleBarManager(Context mContext, Toolbar mToolbar) {
        this.mContext = mContext;
        this.mToolbar = mToolbar;
    }

    @Override
    public LeaseRecordTitleBarManager init() {
        // Colours the Toolbar's built-in title; setTitle writes to mTitleTv instead.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_leaserecord_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_leaserecord_title_bar);
        mRentInfo = (TextView) mToolbar.findViewById(R.id.rentInfoTv_leaserecord_title_bar);
        // Placed after the lookups, since renew() calls showSave and showRentInfo on the fields
        // just found.
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Each page opts in to the actions it shows.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showRentInfo(false);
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
    public LeaseRecordTitleBarManager setTitle(int titleResID) {
        // An unknown resource id makes getString throw before the view changes.
        return setTitle(mContext.getString(titleResID));
    }

    @Override
    public LeaseRecordTitleBarManager setTitle(String title) {
        // Null hides the title view, and any other string shows it again, even after an earlier
        // null.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager showRentInfo(boolean show) {
        mRentInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager clickRentInfo(View.OnClickListener onClickListener) {
        mRentInfo.setOnClickListener(onClickListener);
        return this;
    }
}
