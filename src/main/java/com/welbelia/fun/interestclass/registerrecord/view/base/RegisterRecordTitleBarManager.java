/*
 * Controls a Toolbar that holds a title TextView and a save TextView, found by id in the
 * constructor. init sets a white title text colour and then calls renew. renew restores the back
 * navigation icon and hides the save view, and the base fragments call it each time a view is
 * created. Each setter returns this, so calls can be chained.
 */
package com.welbelia.fun.interestclass.registerrecord.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordTitleBarView;

public class RegisterRecordTitleBarManager implements RegisterRecordTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;

    /**
     * Both child views are looked up once here. The toolbar layout must contain these ids, or the
     * later setters fail on a null view.
     */
    public RegisterRecordTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_registerrecord_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_registerrecord_title_bar);
    }

    /**
     * 初始化
     */
    public RegisterRecordTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * 根据某些设置，需要初始化某些控件状态的话，一定要重写该方法，完成初始化工作
     */
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
    }

    /**
     * 获得toolbar上的toolbar对象
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 获得toolbar上的标题textview
     */
    public TextView getTitleView() {
        return mTitleTv;
    }

    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Resolves the string resource through the stored context and delegates to setTitle(String).
     */
    public RegisterRecordTitleBarManager setTitle(int strID) {
        return setTitle(mContext.getString(strID));
    }

    public RegisterRecordTitleBarManager setTitle(String title) {
        // A null title hides the title view. An empty string keeps it visible with no text.
        if(title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    public RegisterRecordTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Hidden uses GONE rather than INVISIBLE, so the save view takes no space in the toolbar.
     */
    public RegisterRecordTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public RegisterRecordTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }
}
