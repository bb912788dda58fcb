/*
 * Binds the six child views of one account row into the fields of a UserVh and nulls them again on
 * unbind: the swipe menu container, its content area, the delete button, the name, the type label
 * and the avatar. The row holder calls bind from its constructor with its own item view as source,
 * so each inflated row gets its own set of references.
 */
package com.welbelia.basic.fun.login.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class UserLocalAccountListFragment$UserVh$$ViewBinder<T extends UserLocalAccountListFragment.UserVh> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // All lookups are required, so a row layout lacking any of these ids throws while the
        // holder is being built.
        view = finder.findRequiredView(source, R.id.SwipeMenuLayout_user_item_list, "field 'mSwipeMenuLayout'");
        target.mSwipeMenuLayout = finder.castView(view, R.id.SwipeMenuLayout_user_item_list, "field 'mSwipeMenuLayout'");
        view = finder.findRequiredView(source, R.id.userTypeTv_user_item_list, "field 'mUserTypeTv'");
        target.mUserTypeTv = finder.castView(view, R.id.userTypeTv_user_item_list, "field 'mUserTypeTv'");
        // The delete button and the content area are separate views. A tap on the content selects
        // the account, while the button, revealed by swiping, deletes it.
        view = finder.findRequiredView(source, R.id.DeleteBtn_user_item_list, "field 'mDeleteBtn'");
        target.mDeleteBtn = finder.castView(view, R.id.DeleteBtn_user_item_list, "field 'mDeleteBtn'");
        view = finder.findRequiredView(source, R.id.ContentLl_user_item_list, "field 'mContentLl'");
        target.mContentLl = finder.castView(view, R.id.ContentLl_user_item_list, "field 'mContentLl'");
        view = finder.findRequiredView(source, R.id.nameTv_user_item_list, "field 'mNameTv'");
        target.mNameTv = finder.castView(view, R.id.nameTv_user_item_list, "field 'mNameTv'");
        view = finder.findRequiredView(source, R.id.avatarIv_user_item_list, "field 'mAvatarIv'");
        target.mAvatarIv = finder.castView(view, R.id.avatarIv_user_item_list, "field 'mAvatarIv'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeMenuLayout = null;
        target.mUserTypeTv = null;
        target.mDeleteBtn = null;
        target.mContentLl = null;
        target.mNameTv = null;
        target.mAvatarIv = null;
    }
}
