/*
 * Wraps the activity's toolbar and four of its child views behind the RepairTitleBarView
 * interface: a title text, a complete-submit text, a right image and a save text. init calls
 * renew, which sets the back icon and hides the three action views. Each page therefore starts
 * from the same bare bar and shows only the actions it needs. Each setter returns this, so calls
 * can be chained.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.base;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;

/**
 * Title bar of the defect pages (DefectCreatorActivity): title, the submit action and a right
 * image (the booking records).
 */
public class DefectTitleBarManager implements RepairTitleBarView {
    private final Activity mActivity;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mCompleteSubmitTv;
    private final ImageView mRightIv;
    private final TextView mSaveTv;

    /**
     * The four child views are looked up once; the toolbar must contain views with these
     * repair_title_bar ids.
     */
    public DefectTitleBarManager(Activity activity, Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.title_repair_title_bar);
        mCompleteSubmitTv = (TextView) toolbar.findViewById(R.id.completeSubmit_repair_title_bar);
        mRightIv = (ImageView) toolbar.findViewById(R.id.rightImg_repair_title_bar);
        mSaveTv = (TextView) toolbar.findViewById(R.id.save_repair_title_bar);
    }

    @Override
    public DefectTitleBarManager init() {
        // Brings the bar to its default state before it is handed back for chaining.
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Resets the icon and visibility only; the title text and the click listeners are left as
        // they were.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showCompleteDefectSubmit(false);
        showRightImg(false);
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
        // GONE, so the hidden bar takes no layout space.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public DefectTitleBarManager setTitle(int titleResId) {
        // Resolves the string resource and uses the String overload, so both paths set the text
        // the same way.
        return setTitle(mActivity.getString(titleResId));
    }

    @Override
    public DefectTitleBarManager setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public DefectTitleBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public DefectTitleBarManager showSave(boolean isShow) {
        mSaveTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public DefectTitleBarManager clickSave(View.OnClickListener clickListener) {
        mSaveTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public DefectTitleBarManager showCompleteDefectSubmit(boolean isShow) {
        mCompleteSubmitTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public DefectTitleBarManager clickCompleteDefectSubmit(View.OnClickListener listener) {
        mCompleteSubmitTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public DefectTitleBarManager showRightImg(boolean isShow) {
        mRightIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public DefectTitleBarManager setRightImage(int resId) {
        // Changes only the picture; its visibility stays with showRightImg.
        mRightIv.setImageResource(resId);
        return this;
    }

    @Override
    public DefectTitleBarManager clickGetMalfunctionToDoBook(View.OnClickListener listener) {
        // Sets the click handler of the right image view, the same view that showRightImg and
        // setRightImage control.
        mRightIv.setOnClickListener(listener);
        return this;
    }
}
