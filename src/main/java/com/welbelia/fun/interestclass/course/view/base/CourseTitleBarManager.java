/*
 * Wraps a Toolbar and three child views found in it by id: a centred title, a Save text and a
 * record icon. Chainable setters change their text, visibility and click listeners. init() sets a
 * white title colour and then calls renew(), which restores the back navigation icon and hides
 * Save. renew() is also what each page calls to start from these defaults.
 */
package com.welbelia.fun.interestclass.course.view.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.interestclass.course.view.inter.CourseTitleBarView;
import com.welbelia.fun.interestclass.impl.R;

public class CourseTitleBarManager implements CourseTitleBarView {
    private Context mContext;

    private Toolbar mToolbar;

    // 中间标题
    TextView mTitleTv;

    // 右边上的存
    TextView mSave;

    // 右边上的录音
    ImageView mRecord;

    public CourseTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        // The lookups run once, here; if the toolbar layout lacks one of these ids, findViewById
        // returns null and the matching setter throws NullPointerException.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_course_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_course_title_bar);
        mRecord = (ImageView) toolbar.findViewById(R.id.record_img_course_title_bar);
    }

    @Override
    public CourseTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Only the navigation icon and Save are reset; the title text, its click listener and the
        // record icon keep whatever the previous page set.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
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
    public CourseTitleBarManager setTitle(@StringRes int title) {
        // Resolves the resource to its string and reuses the String overload, so the title is made
        // visible.
        return setTitle(mContext.getString(title));
    }

    @Override
    public CourseTitleBarManager setTitle(@Nullable String title) {
        // A null title hides the title view entirely; any other value shows it with that text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public CourseTitleBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public CourseTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CourseTitleBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public CourseTitleBarView showRecord(boolean isShow) {
        mRecord.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CourseTitleBarView clickRecord(View.OnClickListener clickListener) {
        mRecord.setOnClickListener(clickListener);
        return this;
    }


}
