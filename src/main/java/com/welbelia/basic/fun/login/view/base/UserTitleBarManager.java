/*
 * Drives a Toolbar's title text and its save and skip buttons behind the UserTitleBarView
 * interface. The constructor binds the three text views out of the toolbar, so every other method
 * depends on that binding having found them. init sets white title text and then calls renew,
 * which restores the back icon and hides both buttons. Each setter returns this, so a caller can
 * chain calls such as setTitle(...).showSave(true).clickSave(listener).
 */
package com.welbelia.basic.fun.login.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.login.view.inter.UserTitleBarView;

/**
 * UserTitleBarView 的实现，管理 Toolbar 上的标题、保存和跳过按钮
 */
public class UserTitleBarManager implements UserTitleBarView {
    /**
     * Package-private so the generated binder in the same package can assign it; it stays null
     * until ButterKnife.bind runs in the constructor.
     */
    TextView mTitleTv;
    TextView mSave;
    TextView mPass;
    private Context mContext;
    private Toolbar mToolbar;

    public UserTitleBarManager(Context mContext, Toolbar mToolbar) {
        this.mContext = mContext;
        this.mToolbar = mToolbar;
        // Binding here, before any other call, is what makes mTitleTv, mSave and mPass non-null
        // for the setters below.
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public UserTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // renew resets the icon and button visibility, so init leaves the bar in the same default
        // state a later renew call produces.
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showPass(false);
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
    public UserTitleBarManager setTitle(int title) {
        // Resolves the string resource and delegates to the String overload; an unknown id throws
        // from getString instead of reaching the view.
        return setTitle(mContext.getString(title));
    }

    @Override
    public UserTitleBarManager setTitle(String title) {
        // A null title hides the title view entirely, while an empty string keeps it visible with
        // no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public UserTitleBarManager clickTitle(View.OnClickListener clickTitle) {
        mTitleTv.setOnClickListener(clickTitle);
        return this;
    }

    @Override
    public UserTitleBarManager showSave(boolean save) {
        // Hidden buttons use GONE rather than INVISIBLE, so they take no space in the toolbar.
        mSave.setVisibility(save ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public UserTitleBarManager clickSave(View.OnClickListener clickSave) {
        mSave.setOnClickListener(clickSave);
        return this;
    }

    @Override
    public UserTitleBarManager showPass(boolean pass) {
        mPass.setVisibility(pass ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public UserTitleBarManager clickPass(View.OnClickListener clickPass) {
        mPass.setOnClickListener(clickPass);
        return this;
    }

    @Override
    public UserTitleBarView setTransparentTitleBar() {
        // Makes no change to the toolbar and only returns this, keeping the chain going.
        return this;
    }
}
