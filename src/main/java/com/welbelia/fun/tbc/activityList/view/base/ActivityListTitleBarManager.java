/*
 * Drives the module's shared toolbar: the title text, the save button, the navigation icon and the
 * toolbar's visibility. The constructor binds the title and save views from the toolbar, init sets
 * the title colour once, and renew sets the default state again; fragments call renew each time
 * their view is created. The setters return the manager, so calls can be chained.
 */
package com.welbelia.fun.tbc.activityList.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.tbc.activityList.view.inter.ActivityListTitleBarView;
import com.welbelia.pay.R;

/**
 * 标题栏控制器
 */
public class ActivityListTitleBarManager implements ActivityListTitleBarView {

    /**
     * Filled in by ButterKnife.bind in the constructor, so it must not be private.
     */
    TextView mTitleTv;
    TextView mSave;
    private Context mContext;
    private Toolbar mToolbar;

    public ActivityListTitleBarManager(Context context, Toolbar toolbar){
        mContext = context;
        mToolbar = toolbar;
        // Binding against the toolbar means both TextViews have to live inside the toolbar's own
        // layout.
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public ActivityListTitleBarManager init(){
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew(){
        // Each page starts with the back icon showing and the save button hidden, whatever the
        // previous page had set.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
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
    public void showToolBarView(){
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView(){
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public ActivityListTitleBarManager setTitle(int titleId){
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public ActivityListTitleBarManager setTitle(String title){
        // title 为null时，隐藏
        if(title == null){
            mTitleTv.setVisibility(View.GONE);
        }else {
            // An empty string still shows the title view with no text; ActivityListActivity sets
            // "" in AfterViews, leaving an empty but visible title.
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public ActivityListTitleBarManager clickTitle(View.OnClickListener listener){
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public ActivityListTitleBarManager showSave(boolean show){
        // Hidden with GONE, so the save button takes up no toolbar space when it is not shown.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ActivityListTitleBarManager clickSave(View.OnClickListener listener){
        mSave.setOnClickListener(listener);
        return this;
    }

}
