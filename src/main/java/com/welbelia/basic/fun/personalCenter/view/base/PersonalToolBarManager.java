/*
 * Wraps the activity toolbar and the action views inside it, looked up once by id in the
 * constructor, behind a chainable show and click API that serves two title-bar interfaces. init
 * sets the title colour and calls renew. renew restores the back icon and hides the optional
 * actions, and pages call it again when their view is destroyed. Each show method switches one
 * view between VISIBLE and GONE, and each click or toggle method attaches a listener. Several
 * interface methods touch no view and return this or null.
 */
package com.welbelia.basic.fun.personalCenter.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbTitleBarView;
import com.welbelia.fun.goShop.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceToolBarManager;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class PersonalToolBarManager implements ChbTitleBarView<PersonalToolBarManager>, AnnounceTitleBarView<PersonalToolBarManager> {
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    /**
     * These views must exist inside the bound toolbar; findViewById returns null for a missing id,
     * and the matching show or click call would then throw.
     */
    private final ImageView mBookingRules;
    private final ImageView mDelete;
    private final TextView mSubmit;
    private TextView mSave;
    private final CheckBox mFavouriteCb;
    private ImageView mIconImg;
    private  ImageView mCicMemberQrDesc;

    public PersonalToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        // The ids come from several R classes, yet all are searched only within mToolbar.
        mBookingRules = (ImageView) mToolbar.findViewById(com.welbelia.fun.goShop.R.id.integer_rule);

        mDelete = (ImageView) mToolbar.findViewById(com.welbelia.fun.goShop.R.id.delete_estate);
        mSubmit = (TextView) mToolbar.findViewById(com.welbelia.fun.goShop.R.id.submit);
        mSave = (TextView) mToolbar.findViewById(com.welbelia.basic.fun.R.id.save);

        mFavouriteCb = (CheckBox) mToolbar.findViewById(com.welbelia.fun.goShop.R.id.favouriteTb_pub_title_bar);
        mIconImg = (ImageView) mToolbar.findViewById(com.welbelia.fun.goShop.R.id.iconImgIv_pub_title_bar);

        mCicMemberQrDesc = (ImageView) mToolbar.findViewById(com.welbelia.fun.goShop.R.id.CicMemberQrDescIv_pub_title_bar);
    }

    @Override
    public PersonalToolBarManager init() {
        // Colours the Toolbar's own title; page titles are shown through mTitleTv instead.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();

        return this;
    }

    @Override
    public void renew() {
        // Puts the back arrow back, since callers can change the navigation icon through
        // getToolbar.
        mToolbar.setNavigationIcon(com.welbelia.basic.fun.R.drawable.pub_back);

        // The title and mIconImg are left as they are, so a page's title or icon stays until the
        // next page changes it.
        showDeleteImg(false);
        showSubmitTv(false);
        showSave(false);
        showBookingRuleImg(false);
        showFavourite(false);
        showMembershipCardImg(false);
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
     * Same effect as showToolBarView and show(); only show() returns the manager for chaining.
     */
    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public PersonalToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);

        return this;
    }

    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public PersonalToolBarManager setTitle(int title) {
        // Resolves the string resource, then uses the String overload, so the null rule below
        // applies to both.
        return setTitle(mContext.getString(title));
    }

    @Override
    public PersonalToolBarManager setTitle(String title) {
        // For example, setTitle(null) hides the title view, while setTitle("") keeps it visible
        // with empty text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    @Override
    public PersonalToolBarManager clickTitle(View.OnClickListener mPresenter) {
        mTitleTv.setOnClickListener(mPresenter);

        return this;
    }

    @Override
    public PersonalToolBarManager showBookingRuleImg(boolean show) {
        mBookingRules.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PersonalToolBarManager clickBookingRuleImg(View.OnClickListener mPresenter) {
        mBookingRules.setOnClickListener(mPresenter);
        return this;
    }

    public PersonalToolBarManager showMembershipCardImg(boolean show) {
        mCicMemberQrDesc.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalToolBarManager clickMembershipCardImg(View.OnClickListener mPresenter) {
        mCicMemberQrDesc.setOnClickListener(mPresenter);
        return this;
    }

    public PersonalToolBarManager showDeleteImg(boolean show) {
        mDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalToolBarManager clickDeleteImg(View.OnClickListener mPresenter) {
        mDelete.setOnClickListener(mPresenter);
        return this;
    }

    public PersonalToolBarManager showSubmitTv(boolean show) {
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalToolBarManager clickSubmitTv(View.OnClickListener mPresenter) {
        mSubmit.setOnClickListener(mPresenter);
        return this;
    }

    @Override
    public PersonalToolBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
    @Override
    public PersonalToolBarManager clickSave(View.OnClickListener mPresenter) {
        mSave.setOnClickListener(mPresenter);
        return this;
    }
    /**
     * The email action is not supported here; the null return means nothing can be chained after
     * it.
     */
    @Override
    public PersonalToolBarManager clickEmail(View.OnClickListener presenter) {
        return null;
    }

    @Override
    public PersonalToolBarManager showEmail(boolean show) {
        return null;
    }

    /**
     * The info action touches no view but still returns this, so chaining continues.
     */
    @Override
    public ChbTitleBarView clickInfo(View.OnClickListener presenter) {
        return this;
    }

    @Override
    public ChbTitleBarView showInfo(boolean show) {
        return this;
    }

    /**
     * The QR-code action touches no view and returns null.
     */
    @Override
    public AnnounceToolBarManager clickQrCodeIv(View.OnClickListener presenter) {
        return null;
    }

    @Override
    public AnnounceToolBarManager showQrCodeIv(boolean show) {
        return null;
    }

    public PersonalToolBarManager showFavourite(boolean show) {
        mFavouriteCb.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A CheckBox also reports programmatic changes, so setFavouriteChecked fires this listener
     * when the state actually changes.
     */
    public PersonalToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener mPresenter) {
        mFavouriteCb.setOnCheckedChangeListener(mPresenter);

        return this;
    }

    public PersonalToolBarManager setFavouriteChecked(boolean checked){
        mFavouriteCb.setChecked(checked);

        return this;
    }

    public PersonalToolBarManager showIconImg(boolean show){
        mIconImg.setVisibility(show ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * Loads the image from the url only; the view stays hidden until showIconImg(true).
     */
    public PersonalToolBarManager setIconImg(String url){
        new ImageBuilder().display(mIconImg, url);

        return this;
    }

    /**
     * The share-file action touches no view and returns null, like the QR-code action.
     */
    @Override
    public AnnounceToolBarManager clickShareFile(View.OnClickListener presenter) {
        return null;
    }

    @Override
    public AnnounceToolBarManager showShareFile(boolean show) {
        return null;
    }

    /**
     * PersonalCenterActivity routes this click to its onBackPressed.
     */
    public void setNavigationOnClickListener(View.OnClickListener mPresenter) {
        mToolbar.setNavigationOnClickListener(mPresenter);
    }
}
