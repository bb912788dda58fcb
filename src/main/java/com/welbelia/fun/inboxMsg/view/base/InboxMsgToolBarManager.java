/*
 * Implements the inbox title bar over a Toolbar. It finds the title, edit and finish TextViews
 * once in the constructor, then sets their visibility, text and click listeners. Setters return
 * this so calls can be chained. init and renew both hide the edit and finish buttons, which leaves
 * each page to show the ones it needs.
 */
package com.welbelia.fun.inboxMsg.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.inboxMsg.R;

/**
 * The inbox title bar on a toolbar that holds the title and the edit / finish texts
 * (layout inbox_msg_activity_main).
 */
public class InboxMsgToolBarManager implements InboxMsgBaseFragment.InboxMsgTitleBarView {
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mEditionTv;
    private final TextView mFinishTv;

    /**
     * The toolbar must already contain the three view ids; a missing one leaves its field null,
     * and the first call that uses it throws NullPointerException.
     */
    public InboxMsgToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.pageTitleTv_inbox_msg_title_bar);
        mEditionTv = (TextView) toolbar.findViewById(R.id.editionTv_inbox_msg_title_bar);
        mFinishTv = (TextView) toolbar.findViewById(R.id.finishTv_inbox_msg_title_bar);
    }

    @Override
    public InboxMsgBaseFragment.InboxMsgTitleBarView init() {
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Only the visibility of the two buttons is reset; the title and any listeners stay as
        // they were.
        showEdition(false);
        showFinish(false);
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
        // GONE rather than INVISIBLE, so the toolbar also gives up its layout space.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public InboxMsgBaseFragment.InboxMsgTitleBarView setTitle(int resTitleId) {
        // Resolves the string resource with the constructor's context, then hands it to
        // setTitle(String).
        return setTitle(mContext.getString(resTitleId));
    }

    @Override
    public InboxMsgBaseFragment.InboxMsgTitleBarView setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public InboxMsgBaseFragment.InboxMsgTitleBarView clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public InboxMsgBaseFragment.InboxMsgTitleBarView showEdition(boolean isShow) {
        // A hidden button uses GONE so the other views in the toolbar can take its space.
        mEditionTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgBaseFragment.InboxMsgTitleBarView clickEdition(View.OnClickListener onClickListener) {
        // Replaces any earlier listener, since a view holds only one click listener.
        mEditionTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public InboxMsgBaseFragment.InboxMsgTitleBarView showFinish(boolean isShow) {
        mFinishTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgBaseFragment.InboxMsgTitleBarView clickFinish(View.OnClickListener onClickListener) {
        mFinishTv.setOnClickListener(onClickListener);
        return this;
    }
}
