/*
 * Wraps one Toolbar and the title, submit, confirm, save and three icon views inside it, so pages
 * can show, enable and wire those views through chained calls. The constructor looks each child
 * view up once. Later calls only change the visibility, enabled state or click listener of those
 * cached views. init sets a white title colour and then calls renew, which hides every action view
 * and disables submit and confirm. A page therefore starts from a bare bar and turns on only what
 * it needs.
 */
package com.welbelia.fun.handover.creator.followUpList.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;

/**
 * 描述：<p>统一管理TooBar<p/>
 */
public class FulToolBarManager implements FulTitleBarView {


    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final TextView mSubmit;
    private final TextView mConfirmTv;
    private ImageView mOwnerReportList;
    private ImageView mGuidancePage;
    private ImageView mFloorPlan;
    private TextView mSave;


    /**
     * Each lookup searches only the toolbar's own view tree, so the toolbar layout must contain
     * every one of these ids. A missing id leaves the field null, and the matching show or click
     * method then throws NullPointerException.
     */
    public FulToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.app_title);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_ful_title_bar);
        mConfirmTv = (TextView) mToolbar.findViewById(R.id.Confirm_ful_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
        mOwnerReportList = (ImageView) mToolbar.findViewById(R.id.OwnerReportList_ful_title_bar);
        mGuidancePage = (ImageView) mToolbar.findViewById(R.id.GuidancePage_ful_title_bar);
        mFloorPlan = (ImageView) mToolbar.findViewById(R.id.FloorPlan_ful_title_bar);
    }


    /**
     * 初始化工具条。
     */

    @Override
    public FulToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * 回复默认状态。 在使用工具条前建议调用。
     */
    @Override
    public void renew() {
        // Resets only the navigation icon and the action views. The title text and any click
        // listeners already set stay as they were, so a page that reuses the bar sets its own
        // title.
        mToolbar.setNavigationIcon(R.drawable.pub_back); // 设置返回按钮图标

        showSubmitTv(false);
        setSubmitEnable(false);
        showSave(false);
        showConfirmTv(false);
        setConfirmEnable(false);

        showOwnerReportList(false);
        showGuidancePage(false);
        showFloorPlan(false);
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
    public FulToolBarManager setTitle(int title) {
        // Resolves the string resource and goes through the String overload, so the rule that null
        // hides the title lives in one place.
        return setTitle(mContext.getString(title));
    }

    @Override
    public FulToolBarManager setTitle(String title) {
        // A null title hides the title view with GONE, and any non-null title makes it visible
        // again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public FulTitleBarView clickTitle(View.OnClickListener clickListener) {
        return null;
    }

    /**
     * Puts the listener straight on the title TextView and returns the manager so that calls can
     * be chained.
     */
    public FulToolBarManager clickTitleTx(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }


    @Override
    public FulToolBarManager showSubmitTv(boolean display) {
        // Uses GONE rather than INVISIBLE, so a hidden action takes no space and the neighbouring
        // views in the toolbar layout can move into its place.
        mSubmit.setVisibility(display ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulToolBarManager setSubmitEnable(boolean enable) {
        mSubmit.setEnabled(enable);
        return this;
    }

    @Override
    public FulToolBarManager clickSubmitTv(View.OnClickListener clickListener) {
        mSubmit.setOnClickListener(clickListener);
        return this;
    }

    /**
     * The icon methods return the interface type FulTitleBarView. A chain that passes through one
     * of them can continue only with methods that interface declares.
     */
    @Override
    public FulTitleBarView showOwnerReportList(boolean b) {
        mOwnerReportList.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulTitleBarView showGuidancePage(boolean b) {
        mGuidancePage.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulTitleBarView clickOwnerReportList(View.OnClickListener clickListener) {
        mOwnerReportList.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public FulTitleBarView clickGuidancePage(View.OnClickListener clickListener) {

        mGuidancePage.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public FulTitleBarView showFloorPlan(boolean b) {
        mFloorPlan.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulTitleBarView clickFloorPlan(View.OnClickListener clickListener) {
        mFloorPlan.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public FulToolBarManager showSave(boolean display) {
        mSave.setVisibility(display ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulToolBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public FulToolBarManager showConfirmTv(boolean display) {
        mConfirmTv.setVisibility(display ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Enabled state and visibility are separate here. showConfirmTv(true) must also be called for
     * the view to appear at all.
     */
    @Override
    public FulToolBarManager setConfirmEnable(boolean enable) {
        mConfirmTv.setEnabled(enable);
        return this;
    }

    @Override
    public FulToolBarManager clickConfirmTv(View.OnClickListener clickListener) {
        mConfirmTv.setOnClickListener(clickListener);
        return this;
    }

}
