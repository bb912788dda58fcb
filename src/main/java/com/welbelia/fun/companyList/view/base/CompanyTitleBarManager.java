/*
 * Wraps the company activity's Toolbar and the title, save and search views inside it, with
 * chainable setters that return the same manager. init clears the Toolbar's own title so that only
 * the custom title view shows text. renew, which CompanyBaseFragment calls for each page, restores
 * the back arrow and hides save and search, so each page must show again the actions it wants.
 */
package com.welbelia.fun.companyList.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.fun.companyList.impl.R;

/**
 * Title bar of the company directory: back arrow, title and a search icon.
 */
public class CompanyTitleBarManager implements CaBaseTitleBarView<CompanyTitleBarManager> {

    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mSaveTv;
    private final ImageView mSearchIv;

    public CompanyTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar layout must contain these three ids; a missing one leaves its field null,
        // and the first setter that uses it throws NullPointerException.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_company_title_bar);
        mSaveTv = (TextView) toolbar.findViewById(R.id.saveTv_company_title_bar);
        mSearchIv = (ImageView) toolbar.findViewById(R.id.searchIv_company_title_bar);
    }

    @Override
    public CompanyTitleBarManager init() {
        mToolbar.setTitle("");
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showSearch(false);
    }

    @Override
    public CompanyTitleBarManager setTitle(int titleResId) {
        // Resolves the resource through the stored context, then goes through the String overload.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public CompanyTitleBarManager setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public CompanyTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    public CompanyTitleBarManager showSearch(boolean show) {
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the bar.
        mSearchIv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public CompanyTitleBarManager clickSearch(View.OnClickListener onClickListener) {
        mSearchIv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        // Hides the whole bar, title and icons included, without keeping its space.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    public CompanyTitleBarManager showSave(boolean isShow) {
        mSaveTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public CompanyTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSaveTv.setOnClickListener(onClickListener);
        return this;
    }
}
