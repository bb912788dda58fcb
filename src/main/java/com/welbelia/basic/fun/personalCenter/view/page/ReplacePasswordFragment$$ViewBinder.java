/*
 * Binds the six view fields of the password-replacement fragment from an inflated view tree, and
 * clears them again. bind finds each widget by resource ID through the finder and then casts it to
 * the field's type. unbind sets those same six fields back to null. bind must run before the
 * fragment touches any of these fields, and unbind runs once the fragment no longer needs them.
 */
package com.welbelia.basic.fun.personalCenter.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class ReplacePasswordFragment$$ViewBinder<T extends ReplacePasswordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the ID is not in the tree, naming the field by the quoted
        // text, and castView throws when the view's class does not match the field, so a layout
        // mismatch fails here rather than later.
        view = finder.findRequiredView(source, R.id.userAvatarIv_personal_center_fragment_replace_password, "field 'mUserPictureIv'");
        target.mUserPictureIv = finder.castView(view, R.id.userAvatarIv_personal_center_fragment_replace_password, "field 'mUserPictureIv'");
        view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_replace_password, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_replace_password, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.oldPasswordTv_personal_center_fragment_replace_password, "field 'mUserPassword'");
        target.mUserPassword = finder.castView(view, R.id.oldPasswordTv_personal_center_fragment_replace_password, "field 'mUserPassword'");
        view = finder.findRequiredView(source, R.id.newPasswordTv_personal_center_fragment_replace_password, "field 'mNewPassword'");
        target.mNewPassword = finder.castView(view, R.id.newPasswordTv_personal_center_fragment_replace_password, "field 'mNewPassword'");
        view = finder.findRequiredView(source, R.id.newPasswordAgainTv_personal_center_fragment_replace_password, "field 'mNewPasswordAgain'");
        target.mNewPasswordAgain = finder.castView(view, R.id.newPasswordAgainTv_personal_center_fragment_replace_password, "field 'mNewPasswordAgain'");
        view = finder.findRequiredView(source, R.id.SubmitBtn_personal_center_fragment_replace_password, "field 'mSubmitBtn'");
        target.mSubmitBtn = finder.castView(view, R.id.SubmitBtn_personal_center_fragment_replace_password, "field 'mSubmitBtn'");
    }

    @Override
    public void unbind(T target) {
        // unbind must null every field set in bind; a field added above without a line here keeps
        // its view referenced after unbind.
        target.mUserPictureIv = null;
        target.mUserName = null;
        target.mUserPassword = null;
        target.mNewPassword = null;
        target.mNewPasswordAgain = null;
        target.mSubmitBtn = null;
    }
}
