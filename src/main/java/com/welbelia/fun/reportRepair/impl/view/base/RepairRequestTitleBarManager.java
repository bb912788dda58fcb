/*
 * Wraps a Toolbar to manage its title text, save label and history icon, serving both the
 * malfunction and the repair-request-state title bar interfaces. The constructor looks up the
 * three child views once. init then sets the title colour and calls renew, which resets the back
 * icon and hides save and history. Setters return this so calls can be chained.
 */
package com.welbelia.fun.reportRepair.impl.view.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.reportRepair.impl.R;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.fun.reportRepair.state.view.inter.RepairReqStateTitleBarView;

public class RepairRequestTitleBarManager implements MalfunctionTitleBarView, RepairReqStateTitleBarView{

    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;

    TextView mSave;

    ImageView mHistory;

    /**
     * The toolbar must contain the three ids below, because findViewById returns null otherwise
     * and later calls on that view would throw. ButterKnife.bind runs first, and the views are
     * then assigned by explicit lookup.
     */
    public RepairRequestTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        ButterKnife.bind(this, toolbar);

        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_repairRequest_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_repairRequest_title_bar);
        mHistory = (ImageView) toolbar.findViewById(R.id.HistoryTv_repairRequest_title_bar);
    }

    @Override
    public RepairRequestTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Returns the bar to its default look, so calling it after a screen has shown save or history
     * hides both again.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.mipmap.pub_ic_back);

        showSave(false);
        showHistory(false);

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
    public RepairRequestTitleBarManager setTitle(@StringRes int titleResId) {
        // Resolves the resource to text with the stored context and delegates to the String
        // overload.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public RepairRequestTitleBarManager setTitle(String title) {
        // A null title hides the view instead of showing empty text, while an empty string still
        // leaves it visible.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public RepairRequestTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RepairRequestTitleBarManager showSave(boolean visible) {
        mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RepairRequestTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Declared to return MalfunctionTitleBarView, so a chain that continues after this call only
     * sees that interface's methods.
     */
    @Override
    public MalfunctionTitleBarView showHistory(boolean visible) {
        mHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionTitleBarView clickHistory(View.OnClickListener onClickListener) {
        mHistory.setOnClickListener(onClickListener);
        return this;
    }
}
