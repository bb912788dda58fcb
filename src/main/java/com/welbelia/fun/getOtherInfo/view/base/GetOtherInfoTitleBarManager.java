/*
 * Wraps a Toolbar together with its title, save, record, info and path-adviser child views, which
 * are bound to the fields in the constructor. Callers run init once to set the title color and
 * reset the bar, then call renew to return it to its default state. The show and click methods set
 * each child's visibility and listener, and each returns this so calls can be chained.
 */
package com.welbelia.fun.getOtherInfo.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoTitleBarView;
import com.welbelia.pay.R;

/**
 * 管理本模块页面的Toolbar界面.
 */

public class GetOtherInfoTitleBarManager implements GetOtherInfoTitleBarView {
    private Toolbar mToolbar;

    private Context mContext;

    /*Toolbar 上的各个View，由GetOtherInfoTitleBarManager$$ViewBinder绑定*/
    TextView mTitleTv;
    TextView mSave;
    ImageView mRecordIv;
    ImageView mInfoIv;
    ImageView mPathAdviserIv;

    public GetOtherInfoTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding requires all five ids to exist under the toolbar and must finish before any
        // other method touches the child views.
        ButterKnife.bind(this, toolbar);
    }

    /**
     * 该方法用来初始化toolbar.
     */
    @Override
    public GetOtherInfoTitleBarManager init() {
        // Sets white title text through the Resources color lookup, then applies the default
        // reset.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }


    /**
     * 用以重置标题栏
     */
    @Override
    public void renew() {
        // Resets the back icon and hides save, record and path adviser; the info icon and the
        // title are left as they were.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showRecordIv(false);
        showPathAdviserIv(false);
    }


    /**
     * 获取到标题栏管理的ToolBar。
     */
    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    /**
     * 显示titleBar
     */
    @Override
    public void showToolBarView() {
        // Shows the whole toolbar, child views included.
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏titleBar
     */
    @Override
    public void dismissToolBarView() {
        // GONE removes the toolbar from layout entirely, so the content below moves up.
        mToolbar.setVisibility(View.GONE);
    }


    @Override
    public GetOtherInfoTitleBarManager setTitle(int resId) {
        // getString resolves the resource to a string, so this overload always shows the title.
        return setTitle(mContext.getString(resId));
    }

    /**
     * 设置标题，为null时隐藏标题
     *
     * @param title
     */
    @Override
    public GetOtherInfoTitleBarManager setTitle(String title) {
        // A null title hides the view but keeps its previous text; any other string shows it and
        // replaces the text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }


    /**
     * 标题点击事件
     *
     * @param listener
     */
    @Override
    public GetOtherInfoTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    /**
     * 显示保存按钮
     *
     * @param visible
     */
    @Override
    public GetOtherInfoTitleBarManager showSave(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout; the same
        // applies to each show method below.
        mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 保存按钮点击事件
     *
     * @param listener
     */
    @Override
    public GetOtherInfoTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }


    /**
     * 显示record
     *
     * @param visible
     */
    @Override
    public GetOtherInfoTitleBarManager showRecordIv(boolean visible) {
        mRecordIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * record点击事件
     *
     * @param listener
     */
    @Override
    public GetOtherInfoTitleBarManager clickRecord(View.OnClickListener listener) {
        mRecordIv.setOnClickListener(listener);
        return this;
    }


    /**
     * 显示info
     *
     * @param visible
     */
    @Override
    public GetOtherInfoTitleBarManager showInfoIv(boolean visible) {
        // Unlike the other icons, renew never resets this one, so its visibility carries over
        // between pages.
        mInfoIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * info点击事件
     *
     * @param listener
     */
    @Override
    public GetOtherInfoTitleBarManager clickInfo(View.OnClickListener listener) {
        mInfoIv.setOnClickListener(listener);
        return this;
    }

    /**
     * 显示path
     *
     * @param visible
     */
    @Override
    public GetOtherInfoTitleBarManager showPathAdviserIv(boolean visible) {
        mPathAdviserIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * path点击事件
     *
     * @param listener
     */
    @Override
    public GetOtherInfoTitleBarManager clickPathAdviser(View.OnClickListener listener) {
        mPathAdviserIv.setOnClickListener(listener);
        return this;
    }


}
