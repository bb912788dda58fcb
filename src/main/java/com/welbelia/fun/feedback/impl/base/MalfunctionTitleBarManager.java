/*
 * Wraps a toolbar and six text views found inside it, and gives chainable calls to show, hide,
 * enable or attach click listeners to each view. The constructor only binds the views. init must
 * run before use: it sets the white title color and calls renew, which hides every optional action
 * and leaves submit enabled. Callers can call renew again to reset the bar for another screen,
 * then turn on only the actions that screen needs.
 */
package com.welbelia.fun.feedback.impl.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.view.inter.MalfunctionTitleBarView;

public class MalfunctionTitleBarManager implements MalfunctionTitleBarView {

    /**
     * Used only for resource lookups: the white color in init and string ids in setTitle(int).
     */
    private Context mContext;
    private Toolbar mToolbar;

    private TextView mTitleTv;
    private TextView mSave;
    private final TextView mConfirmTv;
    private final TextView mSubmit;
    private final TextView mNext;
    private final TextView mMyList;

    /**
     * Each lookup searches only inside the given toolbar, so the layout placed in it must contain
     * all six ids. findViewById yields null for a missing id, and any later call on that view then
     * throws NullPointerException.
     */
    public MalfunctionTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_malfunction_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_malfunction_title_bar);
        mConfirmTv = (TextView) mToolbar.findViewById(R.id.Confirm_malfunction_title_bar);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_malfunction_title_bar);
        mNext = (TextView) mToolbar.findViewById(R.id.next_malfunction_title_bar);
        mMyList = (TextView) mToolbar.findViewById(R.id.myList_malfunction_title_bar);

    }

    @Override
    public MalfunctionTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Submit is enabled here even though it is then hidden, so a later showSubmitTv(true)
        // shows a clickable button even if an earlier screen disabled it.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showConfirmTv(false);
        enableSubmit(true);
        showSubmitTv(false);
        showNext(false);
        showMyList(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    /**
     * Only undoes removeToolBarManager; titles, buttons and listeners keep whatever state they
     * had.
     */
    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }


   /**
    * GONE rather than INVISIBLE, so the toolbar also gives up its layout space.
    */
   public  void removeToolBarManager(){
       mToolbar.setVisibility(View.GONE);
   }

    @Override
    public void dismissToolBarView() {

    }

    @Override
    public void showToolBarView() {

    }

    @Override
    public MalfunctionTitleBarManager setTitle(int resId) {
        // Resolves the string from the held context and hands it to setTitle(String), so both
        // overloads follow the same null rule.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public MalfunctionTitleBarManager setTitle(String title) {
        // Null hides the title view entirely, while an empty string keeps it visible with no text,
        // so pass null to drop the title.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }



    @Override
    public MalfunctionTitleBarManager showSave(boolean visible) {
        // Every show method follows this pattern: false maps to GONE, so a hidden action frees its
        // slot and the views beside it shift.
        mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }


    @Override
    public MalfunctionTitleBarManager showConfirmTv(boolean visible) {
        mConfirmTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickConfirmTv(View.OnClickListener listener) {
        mConfirmTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showSubmitTv(boolean visible) {
        mSubmit.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public MalfunctionTitleBarView enableSubmit(boolean enable) {
        // Changes only clickability, not visibility.
        mSubmit.setEnabled(enable);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showNext(boolean visible) {
        mNext.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickNext(View.OnClickListener listener) {
        mNext.setOnClickListener(listener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showMyList(boolean visible) {
        mMyList.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickMyList(View.OnClickListener listener) {
        mMyList.setOnClickListener(listener);
        return this;
    }

    @Override
    public MalfunctionTitleBarView showHistory(boolean enable) {
        return this;
    }

    @Override
    public MalfunctionTitleBarView clickHistory(View.OnClickListener listener) {
        return null;
    }


}
