/*
 * Wraps one Toolbar and the title, action and icon views inside it, so screens can set the title,
 * switch extra buttons on or off and attach listeners through chained calls that return the
 * manager. The constructor looks up every child view once. init then sets the title colour and
 * calls renew, which restores the back icon and hides the action views. Callers normally construct
 * the manager, call init, then turn on only what they need. Visibility changes use GONE, so hidden
 * views take no space.
 */
package com.welbelia.basic.pub.view.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbTitleBarView;
import com.welbelia.fun.goShop.R;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class PubToolBarManager implements ChbTitleBarView<PubToolBarManager>, AnnounceTitleBarView<PubToolBarManager> {

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final ImageView mBookingRules;
    private final ImageView mDelete;
    private final TextView mSubmit;
    private TextView mSave;
    private final CheckBox mFavouriteCb;
    private ImageView mIconImg;
    private Context mContext;
    /**
     * Shared by the info pair and the membership-card pair of methods, so showing or hiding
     * through either pair changes the same view, and renew hides it for both.
     */
    private ImageView mCicMemberQrDesc;

    /**
     * The toolbar layout must contain each of these ids; findViewById returns null for a missing
     * one, and the first later call on that view then throws NullPointerException.
     */
    public PubToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        mBookingRules = mToolbar.findViewById(R.id.integer_rule);
        mDelete = mToolbar.findViewById(R.id.delete_estate);
        mSubmit = mToolbar.findViewById(R.id.submit);
        // The save view is looked up with an id from the com.welbelia.pay resource class, while
        // the other views use the goShop one.
        mSave = mToolbar.findViewById(com.welbelia.pay.R.id.save);
        mFavouriteCb = (CheckBox) mToolbar.findViewById(R.id.favouriteTb_pub_title_bar);
        mIconImg = mToolbar.findViewById(R.id.iconImgIv_pub_title_bar);
        mCicMemberQrDesc = mToolbar.findViewById(R.id.CicMemberQrDescIv_pub_title_bar);
    }

    public PubToolBarManager init() {
        mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, com.welbelia.kwah.solaria.R.color.HomeTextAccent));
        renew();
        return this;
    }

    /**
     * Resets the bar to its default state: the back icon comes back and the delete, submit, save,
     * booking-rule, favourite and membership-card views are hidden. The title, the icon image and
     * any listeners are left as they are, so a reused bar keeps its old title until setTitle is
     * called.
     */
    public void renew() {
        mToolbar.setNavigationIcon(com.welbelia.basic.R.drawable.pub_back);
        showDeleteImg(false);
        showSubmitTv(false);
        showSave(false);
        showBookingRuleImg(false);
        showFavourite(false);
        showMembershipCardImg(false);
    }

    /**
     * Clears the navigation icon; renew or init puts the back icon back.
     */
    public void hideNavigationIcon() {
        mToolbar.setNavigationIcon(null);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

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
     * 打开标题栏
     */
    @SuppressWarnings("WeakerAccess")
    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Same visibility effect as showToolBarView and setToolBarManager, but returns the manager so
     * it can start a chain.
     */
    public PubToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public PubToolBarManager setTitle(int titleRes) {
        return setTitle(mContext.getString(titleRes));
    }

    /**
     * Only null hides the title view; an empty string keeps it visible with no text, so a caller
     * passing "" gets a blank but present title.
     */
    @Override
    public PubToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PubToolBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public PubToolBarManager showBookingRuleImg(boolean show) {
        mBookingRules.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PubToolBarManager clickBookingRuleImg(View.OnClickListener listener) {
        mBookingRules.setOnClickListener(listener);
        return this;
    }

    /**
     * Returns the interface type rather than PubToolBarManager, so a chain continued after this
     * call only reaches ChbTitleBarView methods.
     */
    @Override
    public ChbTitleBarView showInfo(boolean show) {
        mCicMemberQrDesc.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ChbTitleBarView clickInfo(View.OnClickListener listener) {
        mCicMemberQrDesc.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showMembershipCardImg(boolean show) {
        mCicMemberQrDesc.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickMembershipCardImg(View.OnClickListener listener) {
        mCicMemberQrDesc.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showDeleteImg(boolean show) {
        mDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickDeleteImg(View.OnClickListener listener) {
        mDelete.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showSubmitTv(boolean show) {
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public PubToolBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PubToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showFavourite(boolean show) {
        mFavouriteCb.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener listener) {
        mFavouriteCb.setOnCheckedChangeListener(listener);
        return this;
    }

    /**
     * CheckBox.setChecked notifies the listener set by toggleFavourite when the state actually
     * changes, so set the initial state before attaching the listener if that first change should
     * not be reported.
     */
    public PubToolBarManager setFavouriteChecked(boolean isChecked) {
        mFavouriteCb.setChecked(isChecked);
        return this;
    }

    public PubToolBarManager showIconImg(boolean show) {
        mIconImg.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Loads the image at url into the icon view without changing its visibility; pair it with
     * showIconImg(true), as the web page screen does.
     */
    public PubToolBarManager setIconImg(String url) {
        new ImageBuilder().display(mIconImg, url);
        return this;
    }

    public void setNavigationOnClickListener(final View.OnClickListener listener) {
        mToolbar.setNavigationOnClickListener(listener);
    }
}
