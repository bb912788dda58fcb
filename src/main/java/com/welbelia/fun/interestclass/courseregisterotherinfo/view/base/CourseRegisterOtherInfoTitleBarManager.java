/*
 * Drives the module's Toolbar. The constructor looks up a title TextView and a save TextView
 * inside the toolbar once, and the class then exposes chainable setters for the title text, title
 * clicks and the save button. init applies white title text and then calls renew, which puts back
 * the back-arrow icon and hides save. The base fragments call renew on each new page through
 * CourseRegisterOtherInfoTitleBarView.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoTitleBarView;
import com.welbelia.fun.interestclass.impl.R;

public class CourseRegisterOtherInfoTitleBarManager implements CourseRegisterOtherInfoTitleBarView {

    /**
     * Used to look up colour and string resources.
     */
    private Context mContext;
    private Toolbar mToolbar;
    /**
     * Both views are found by id in the constructor, so the toolbar layout must contain both, or
     * later calls fail on null.
     */
    TextView mTitleTv, mSave;

    public CourseRegisterOtherInfoTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_courseregisterotherinfo_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_courseregisterotherinfo_title_bar);
    }

    @Override
    public CourseRegisterOtherInfoTitleBarManager init() {
        // Colours the toolbar's own title; the custom title TextView is not affected.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        // Because save is hidden here, a page must call showSave(true) after renew to offer it.
        showSave(false);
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
    public CourseRegisterOtherInfoTitleBarManager setTitle(@StringRes int pageTitleId) {
        // Resolves the string resource and reuses the String overload, so both overloads share its
        // null handling.
        return setTitle(mContext.getString(pageTitleId));
    }

    @Override
    public CourseRegisterOtherInfoTitleBarManager setTitle(String title) {
        // Null hides the title view entirely; any other string, even an empty one, shows it. For
        // example, setTitle(null) gives GONE, while setTitle("A") gives VISIBLE with the text A.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }


    @Override
    public CourseRegisterOtherInfoTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public CourseRegisterOtherInfoTitleBarManager showSave(boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden save button frees its space in the bar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CourseRegisterOtherInfoTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
