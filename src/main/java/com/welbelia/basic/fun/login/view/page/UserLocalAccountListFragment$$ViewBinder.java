/*
 * Looks up the seven views of the local account list page inside a given root and stores each one
 * in the matching field of the fragment, then clears those fields again on unbind. bind must run
 * after the layout holding these ids has been inflated, because every lookup is required. unbind
 * sets the same seven fields back to null, so the fragment keeps no references to a destroyed view
 * tree.
 */
package com.welbelia.basic.fun.login.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class UserLocalAccountListFragment$$ViewBinder<T extends UserLocalAccountListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws an exception naming the quoted field if the id is missing
        // from source, so binding stops at that step. castView then converts the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_user_fragment_list, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_user_fragment_list, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_rv_user_fragment_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list_rv_user_fragment_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.avatarTv_user_fragment_local_account_list, "field 'mAvatarIv'");
        target.mAvatarIv = finder.castView(view, R.id.avatarTv_user_fragment_local_account_list, "field 'mAvatarIv'");
        view = finder.findRequiredView(source, R.id.nameTv_user_fragment_local_account_list, "field 'mNameTv'");
        target.mNameTv = finder.castView(view, R.id.nameTv_user_fragment_local_account_list, "field 'mNameTv'");
        view = finder.findRequiredView(source, R.id.userTypeTv_user_fragment_local_account_list, "field 'mUserTypeTv'");
        target.mUserTypeTv = finder.castView(view, R.id.userTypeTv_user_fragment_local_account_list, "field 'mUserTypeTv'");
        // The add-account and my-account rows are LinearLayouts, and the fragment attaches its
        // click listeners to them after this method returns.
        view = finder.findRequiredView(source, R.id.userAddLl_user_fragment_local_account_list, "field 'mAddAccountLl'");
        target.mAddAccountLl = finder.castView(view, R.id.userAddLl_user_fragment_local_account_list, "field 'mAddAccountLl'");
        view = finder.findRequiredView(source, R.id.myAccountLl_user_fragment_local_account_list, "field 'mMyAccountLl'");
        target.mMyAccountLl = finder.castView(view, R.id.myAccountLl_user_fragment_local_account_list, "field 'mMyAccountLl'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind filled, so any access to them before the next bind
        // sees null.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mAvatarIv = null;
        target.mNameTv = null;
        target.mUserTypeTv = null;
        target.mAddAccountLl = null;
        target.mMyAccountLl = null;
    }
}
