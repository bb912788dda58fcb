/*
 * Wraps a news title-bar Toolbar. The constructor looks up four TextViews inside it once, and the
 * methods then change their visibility, text and click listeners. init() turns the title colour
 * white and calls renew(), which restores the back icon and hides the Save and ImgNo views. The
 * registration-list view keeps whatever visibility the layout gives it. Every setter returns this,
 * so calls can be chained.
 */
package com.welbelia.fun.cbNews.impl.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.cbNews.impl.R;
import com.welbelia.fun.cbNews.view.inter.CbNewsTitleBarView;

/**
 * Wrapper of title bar.
 */
public class CbNewsTitleBarManager implements CbNewsTitleBarView<CbNewsTitleBarManager> {
    /**
     * Used only to reach resources: the white title colour in init() and the string lookup in
     * setTitle(int).
     */
    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;
    TextView mImgNo;
    TextView mActivityRegistrationList;

    public CbNewsTitleBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;

        // The lookups search the toolbar, not the whole screen, so the toolbar's layout must hold
        // all four ids for the setters below to have a view to act on.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_news_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_news_title_bar);
        mImgNo= (TextView) toolbar.findViewById(R.id.ImgNoTv_news_title_bar);
        mActivityRegistrationList = (TextView) toolbar.findViewById(R.id.ActivityRegistrationListIv_news_title_bar);

    }

    @Override
    public CbNewsTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // renew() can also be called on its own later to reset the icon and buttons without
        // changing the title colour.
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.mipmap.pub_ic_back);
        showSave(false);
        showImgNo(false);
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
    public CbNewsTitleBarManager setTitle(int titleResId) {
        // Turns the resource id into a string and goes through the String overload, so both
        // overloads share its visibility handling.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public CbNewsTitleBarManager setTitle(String title) {
        // A null title hides the TextView entirely. An empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public CbNewsTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public CbNewsTitleBarManager showSave(boolean showSave) {
        mSave.setVisibility(showSave ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CbNewsTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public CbNewsTitleBarManager showImgNo(boolean isImg) {
        mImgNo.setVisibility(isImg ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CbNewsTitleBarManager clickImgNo(View.OnClickListener listener) {
        mImgNo.setOnClickListener(listener);
        return this;
    }

    public CbNewsTitleBarManager showActivityRegistionList(boolean isImg) {
        mActivityRegistrationList.setVisibility(isImg ? View.VISIBLE : View.GONE);
        return this;
    }

    public CbNewsTitleBarManager clickActivityRegistionList(View.OnClickListener listener) {
        mActivityRegistrationList.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the text only. The view stays hidden after renew() until showImgNo(true) is called.
     */
    public CbNewsTitleBarManager setImgNo(String num) {
        mImgNo.setText(num);
        return this;
    }
}
