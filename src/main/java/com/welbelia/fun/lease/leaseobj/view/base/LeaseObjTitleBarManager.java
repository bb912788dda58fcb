/*
 * Title bar wrapper around a Toolbar that holds a title TextView and a save TextView. init must
 * run first: it looks up both views and calls renew, and every setter called before that would hit
 * null views. Setters return this so calls can be chained.
 */
package com.welbelia.fun.lease.leaseobj.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjTitleBarView;

public class LeaseObjTitleBarManager implements LeaseObjTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    /**
     * Both text views stay null until init runs.
     */
    TextView mTitleTv;
    TextView mSave;

    public LeaseObjTitleBarManager(Context mContext, Toolbar mToolbar) {
        this.mContext = mContext;
        this.mToolbar = mToolbar;
    }


    @Override
    public LeaseObjTitleBarManager init() {
        // The title colour is forced to white from the platform colour resource.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_leaseobj_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_leaseobj_title_bar);
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        // Save stays hidden until a page calls showSave(true), so each renew clears the previous
        // page's save button.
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
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public LeaseObjTitleBarManager setTitle(int titleResID) {
        // This resolves the string resource and reuses the String overload.
        return setTitle(mContext.getString(titleResID));
    }
    @Override
    public LeaseObjTitleBarManager setTitle(String title) {
        // A null title hides the title view; any non-null string, even an empty one, makes it
        // visible.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public LeaseObjTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
     }


    @Override
    public LeaseObjTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        mSave.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }
    @Override
    public LeaseObjTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
     }

}
