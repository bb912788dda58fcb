/*
 * Manages the custom views inside the activity toolbar: title text, save, add, company-list and
 * two notice-list controls. The constructor binds the six view fields from the toolbar, so they
 * are ready before init or any setter runs. init sets the title color and calls renew, which
 * restores the back icon and hides every optional control. A fragment can then switch on only the
 * controls it needs. Most setters return this so calls can be chained, as SocialActivity does with
 * init, clickCompanyList and setTitle.
 */
package com.welbelia.fun.social;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScTitleBarView;
import com.welbelia.pay.R;

/**
 * 左：backICON
 * 中：headtitle
 * 右：save...
 */
public class SocialTitleBarManager implements ScTitleBarView {



    /**
     * Filled by ButterKnife.bind in the constructor from views inside the toolbar, not from the
     * activity layout.
     */
    @Bind(R.id.saveTv_sc_message_title_bar)
    TextView mSave;
    @Bind(R.id.notice_list_tv_sc_message_title_bar)
    TextView mNoticeList;
    @Bind(R.id.empty_notice_list_tv_sc_message_title_bar)
    TextView mEmptyNoticeList;
    @Bind(R.id.titleTv_sc_message_title_bar)
    TextView mTitleTv;
    @Bind(R.id.add_sc_message_title_bar)
    ImageView mAddImg;
    @Bind(R.id.companyList_sc_message_title_bar)
    ImageView mCompanyList;


    private Context mContext;
    private Toolbar mToolbar;

    public SocialTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public SocialTitleBarManager init() {
        // The title color comes from android.R.color.white; renew then resets the controls to
        // their default hidden state.
        getToolbar().setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Returns the bar to its default: back icon shown and save, add, company list and both
        // notice labels hidden. Company list is hidden through showScAddImg.
        getToolbar().setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showScAddImg(false);

        showNoticeList(false);
        showEmptyNoticeList(false);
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

    /**
     * Toggles the same visibility as showToolBarView and dismissToolBarView.
     */
    public void setToolBarManager(){
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void removeToolBarManager(){
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public SocialTitleBarManager setTitle(int val_titleResId) {
        // Resolves the string resource and delegates, so both setTitle forms share the null
        // handling below.
        return setTitle(mContext.getString(val_titleResId));
    }

    @Override
    public SocialTitleBarManager setTitle(String val_title) {
        // A null title hides the title view instead of showing empty text; any non-null string,
        // even an empty one, makes it visible.
        if (val_title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(val_title);
        }
        return this;
    }

    @Override
    public SocialTitleBarManager clickTitle(View.OnClickListener val_clickTitle) {
        mTitleTv.setOnClickListener(val_clickTitle);
        return this;
    }

    @Override
    public SocialTitleBarManager showSave(boolean val_showSave) {
        mSave.setVisibility(val_showSave ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public SocialTitleBarManager clickSave(View.OnClickListener val_clickSave) {
        mSave.setOnClickListener(val_clickSave);
        return this;
    }

    @Override
    public SocialTitleBarManager clickScAddImg(View.OnClickListener val_clickScAddImg) {
        mAddImg.setOnClickListener(val_clickScAddImg);
        return this;
    }


    @Override
    public CaBaseTitleBarView showNoticeList(boolean val_showNoticeList) {
        mNoticeList.setVisibility(val_showNoticeList ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CaBaseTitleBarView clickNoticeList(View.OnClickListener val_clickNoticeList) {
        mNoticeList.setOnClickListener(val_clickNoticeList);
        return this;
    }

    @Override
    public CaBaseTitleBarView showEmptyNoticeList(boolean val_showEmptyNoticeList) {
        mEmptyNoticeList.setVisibility(val_showEmptyNoticeList ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CaBaseTitleBarView clickEmptyNoticeList(View.OnClickListener val_clickEmptyNoticeList) {
        mEmptyNoticeList.setOnClickListener(val_clickEmptyNoticeList);
        return this;
    }

    @Override
    public SocialTitleBarManager showScAddImg(boolean val_showScAddImg) {
        // The company list icon follows the add icon, so showScAddImg(true) shows both and
        // showScAddImg(false) hides both; call showCompanyList afterwards to set it on its own.
        mAddImg.setVisibility(val_showScAddImg ? View.VISIBLE : View.GONE);
        showCompanyList(val_showScAddImg);

        return this;
    }
    public SocialTitleBarManager showCompanyList(boolean showCompanyList) {
        mCompanyList.setVisibility(showCompanyList ? View.VISIBLE : View.GONE);
        return this;
    }

    public SocialTitleBarManager clickCompanyList(View.OnClickListener val_clickCompanyList) {
        mCompanyList.setOnClickListener(val_clickCompanyList);
        return this;
    }
}
