/*
 * Wraps a toolbar whose layout holds a title text, several optional action views (a rules image, a
 * delete image, submit and save texts, a favourite check box) and an icon image, looking each one
 * up by id once in the constructor. Callers must call init after construction: it makes the
 * toolbar title white and calls renew, which restores the back icon and hides the five action
 * views so a page shows only the ones it asks for. Nearly every setter returns the manager, so a
 * page can chain visibility, text and listener calls after init.
 */
package com.welbelia.fun.signature;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.utils.imageUtils.ImageBuilder;

public class PubToolBarManager {
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final ImageView mIntegerRules;
    private final ImageView mDelete;
    private final TextView mSubmit;
    private TextView mSave;
    private final CheckBox mFavouriteCb;
    private ImageView mIconImg;

    /**
     * Each view is found inside the given toolbar, not the whole activity, so the toolbar's layout
     * must contain every id used here; findViewById returns null for a missing id, and later calls
     * on that field would then throw.
     */
    public PubToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        mIntegerRules = (ImageView) mToolbar.findViewById(R.id.integer_rule);
        mDelete = (ImageView) mToolbar.findViewById(R.id.delete_estate);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
        mFavouriteCb = (CheckBox) mToolbar.findViewById(R.id.favouriteTb_pub_title_bar);
        mIconImg = (ImageView) mToolbar.findViewById(R.id.iconImgIv_pub_title_bar);
    }

    public PubToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Can be called again to reuse the toolbar for another page; it leaves the title text and the
     * icon image as they were.
     */
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);

        showDeleteImg(false);
        showSubmit(false);
        showSave(false);
        showIntegerRuleImg(false);
        showFavourite(false);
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

    /**
     * Same effect as showToolBarView, but returns the manager so it can sit in a call chain.
     */
    public PubToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Same effect as dismissToolBarView; the toolbar and its views stay bound and can be shown
     * again.
     */
    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Resolves the string resource through the stored context, then takes the String path below,
     * so the title is always made visible.
     */
    public PubToolBarManager setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    /**
     * A null title hides the text view entirely instead of showing it with stale or blank text.
     */
    public PubToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    public PubToolBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space and the remaining toolbar views
     * close the gap.
     */
    public PubToolBarManager showIntegerRuleImg(boolean show) {
        mIntegerRules.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickIntegerRuleImg(View.OnClickListener clickListener) {
        mIntegerRules.setOnClickListener(clickListener);
        return this;
    }

    public PubToolBarManager showDeleteImg(boolean show) {
        mDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickDeleteImg(View.OnClickListener clickListener) {
        mDelete.setOnClickListener(clickListener);
        return this;
    }

    public PubToolBarManager showSubmit(boolean show) {
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickSubmit(View.OnClickListener clickListener) {
        mSubmit.setOnClickListener(clickListener);
        return this;
    }

    public PubToolBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }

    public PubToolBarManager showFavourite(boolean show) {
        mFavouriteCb.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The listener also fires when setFavouriteChecked changes the state from code, not only on
     * user taps.
     */
    public PubToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mFavouriteCb.setOnCheckedChangeListener(onCheckedChangeListener);
        return this;
    }

    /**
     * Setting the state before attaching the toggle listener avoids a spurious callback; for
     * example, calling setFavouriteChecked(true) on an unchecked box after toggleFavourite fires
     * the listener with true.
     */
    public PubToolBarManager setFavouriteChecked(boolean checked) {
        mFavouriteCb.setChecked(checked);
        return this;
    }

    public PubToolBarManager showIconImg(boolean show) {
        mIconImg.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Only starts loading the image into the icon view; it does not make the icon visible, so pair
     * it with showIconImg(true).
     */
    public PubToolBarManager setIconImg(String url) {
        new ImageBuilder().display(mIconImg, url);
        return this;
    }
}
