/*
 * Wraps a toolbar holding a title text, a save text, an invalidate text and a trade-record image,
 * and exposes them through TradeTitleBarView. The child views are looked up once, in the
 * constructor. init colours the title and calls renew, which restores the back icon and hides the
 * save button. The setters return this so calls can be chained.
 */
package com.welbelia.fun.trademoudle.trade.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.trade.impl.R;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeTitleBarView;

public class TradeTitleBarManager implements TradeTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;
    TextView mInvalidateTv;
    ImageView tradeRecordIV;

    /**
     * Each child must exist in the toolbar layout; findViewById returns null for a missing ID, and
     * later setter calls on that view would throw NullPointerException.
     */
    public TradeTitleBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;
        this.mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_trade_title_bar);
        this.mSave = (TextView) mToolbar.findViewById(R.id.saveTv_trade_title_bar);
        this.mInvalidateTv = (TextView) mToolbar.findViewById(R.id.invalidateTv_trade_title_bar);
        this.tradeRecordIV = (ImageView) mToolbar.findViewById(R.id.tradeRecordIV_title_bar);
    }

    @Override
    public TradeTitleBarManager init() {
        // The title colour is set only here, so a bar that never gets init keeps the toolbar's
        // default colour.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        // Only the save button is reset; the invalidate and trade-record views keep whatever
        // visibility they had.
        showSave(false);
    }

    /**
     * @return 返回顶部tool bar
     */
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
    public TradeTitleBarManager setTitle(int strId) {
        // Resolves the string resource and delegates, so both overloads share the null handling
        // below.
        return setTitle(mContext.getString(strId));
    }

    /**
     * 设置标题文字
     */
    @Override
    public TradeTitleBarManager setTitle(String title) {
        // null hides the title view, while an empty string keeps it visible with no text.
        if (title == null)
            mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    /**
     * 点击标题的响应事件
     */
    @Override
    public TradeTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public TradeTitleBarManager showSave(boolean flag) {
        mSave.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public TradeTitleBarManager showmInvalidateTv(boolean flag) {
        mInvalidateTv.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Returns the interface type rather than TradeTitleBarManager, so calls chained after this one
     * only see TradeTitleBarView methods.
     */
    @Override
    public TradeTitleBarView clickInvalidate(View.OnClickListener listener) {
        mInvalidateTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public TradeTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public TradeTitleBarView showTradeRecord(boolean flag) {
        tradeRecordIV.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public TradeTitleBarView clickTradeRecord(View.OnClickListener listener) {
        tradeRecordIV.setOnClickListener(listener);
        return this;
    }
}
