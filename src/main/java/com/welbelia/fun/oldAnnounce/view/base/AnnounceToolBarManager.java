/*
 * Wraps a Toolbar and the title, save, share-file, email and QR-code views found inside it, with
 * chainable setters that show or hide each action and attach click handlers. init sets a white
 * title colour and then calls renew. renew restores the back icon and hides all four actions, and
 * AnnounceBaseFragment calls it for every new page so that buttons shown by one page do not carry
 * over to the next. Every setter returns this, so calls can be chained.
 */
package com.welbelia.fun.oldAnnounce.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class AnnounceToolBarManager implements AnnounceTitleBarView<AnnounceToolBarManager> {
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mSave;
    private ImageView qrCodeIv;
    private ImageView mShareFile;
    private TextView mEmail;
    private Context mContext;

    /**
     * The toolbar layout must contain all five ids. findViewById results are not checked here, so
     * a missing view surfaces as a NullPointerException when its show or click method runs.
     */
    public AnnounceToolBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_announce_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
        qrCodeIv = (ImageView) mToolbar.findViewById(R.id.qrCodeIv_committee_title_bar);
        mShareFile = (ImageView) mToolbar.findViewById(R.id.ShareFile_announce_title_bar);
        mEmail = (TextView) mToolbar.findViewById(R.id.mEmail_announce_title_bar);
    }

    @Override
    public AnnounceToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Only visibility and the navigation icon are reset. Click listeners set by a previous
        // page stay attached to the now hidden views.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showShareFile(false);
        showSave(false);
        showEmail(false);
        showQrCodeIv(false);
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
     * Same effect as showToolBarView.
     */
    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Same as showToolBarView, but returns this so it can start a chain.
     */
    public AnnounceToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public AnnounceToolBarManager setTitle(int resTitleId) {
        // A resolved string resource is never null, so this overload always leaves the title
        // visible.
        return setTitle(mContext.getString(resTitleId));
    }

    @Override
    public AnnounceToolBarManager setTitle(String title) {
        // A null title hides the view instead of showing empty text. For example, setTitle(null)
        // sets it to GONE, and a later setTitle("News") makes it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public AnnounceToolBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

//    分享文件
    @Override
    public AnnounceToolBarManager showShareFile(boolean isShow) {
        // GONE rather than INVISIBLE, so hidden actions give up their space in the toolbar.
        mShareFile.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AnnounceToolBarManager clickShareFile(View.OnClickListener onClickListener) {
        mShareFile.setOnClickListener(onClickListener);
        return this;
    }

//    保存
    @Override
    public AnnounceToolBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AnnounceToolBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

//邮件
    @Override
    public AnnounceToolBarManager showEmail(boolean isShow) {
        mEmail.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AnnounceToolBarManager clickEmail(final View.OnClickListener clickListener) {
        // Only the email button wraps its listener in OnDebouncedClickListener. The other click
        // setters install the passed listener directly.
        mEmail.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clickListener.onClick(v);
            }
        });
        return this;
    }

    //二维码
    @Override
    public AnnounceToolBarManager showQrCodeIv(boolean isShow) {
        qrCodeIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AnnounceToolBarManager clickQrCodeIv(View.OnClickListener onClickListener) {
        qrCodeIv.setOnClickListener(onClickListener);
        return this;
    }





}
