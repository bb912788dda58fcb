/*
 * Drives a toolbar that holds a title text view and a save text view, both looked up inside the
 * toolbar. init sets the toolbar's own title colour and empties its own title so only the centred
 * text view shows, then calls renew. renew puts back the back arrow and hides save, and pages call
 * it through the base fragment each time a page's view is made. Setters return the manager so
 * calls can be chained.
 */
package com.welbelia.fun.weather.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.weather.impl.R;
import com.welbelia.fun.weather.view.inter.WeatherTitleBarView;

/**
 * Title bar of the weather pages: back arrow and a centred title.
 */
public class WeatherTitleBarManager implements WeatherTitleBarView {

    private final Toolbar mToolbar;
    private final Context mContext;
    private final TextView mTitleTv;
    private final TextView mSaveTv;

    public WeatherTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Both views must exist in the toolbar's layout; a missing id leaves the field null.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_weather_title_bar);
        mSaveTv = (TextView) toolbar.findViewById(R.id.saveTv_weather_title_bar);
    }

    public WeatherTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        mToolbar.setTitle("");
        renew();
        return this;
    }

    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        // Save starts hidden on every page, so a page that wants it must show it after renew.
        showSave(false);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    public WeatherTitleBarManager setTitle(int strResId) {
        return setTitle(mContext.getString(strResId));
    }

    public WeatherTitleBarManager setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public WeatherTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    public WeatherTitleBarManager showSave(boolean isShow) {
        mSaveTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public WeatherTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSaveTv.setOnClickListener(onClickListener);
        return this;
    }
}
