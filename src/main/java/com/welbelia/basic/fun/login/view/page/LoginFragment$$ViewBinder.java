/*
 * Binds ten view fields of a LoginFragment to views in an inflated layout, and later clears them.
 * ButterKnife.bind in the fragment's onCreateView reaches bind with the inflated root as source.
 * Each field is found by resource id, cast to the field's declared type and assigned directly, so
 * the fragment's fields must not be private. unbind sets the same fields back to null, so the
 * fragment keeps no views after it runs.
 */
package com.welbelia.basic.fun.login.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class LoginFragment$$ViewBinder<T extends com.welbelia.basic.fun.login.view.page.LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Each pair of lines finds the view and then casts it. The quoted
        // text names the field in the exception ButterKnife raises when the id is missing from the
        // layout or the view has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.username, "field 'mEditUserName'");
        target.mEditUserName = finder.castView(view, R.id.username, "field 'mEditUserName'");
        view = finder.findRequiredView(source, R.id.password, "field 'mEditPassWord'");
        target.mEditPassWord = finder.castView(view, R.id.password, "field 'mEditPassWord'");
        // The login button field takes the view with id logoutTv_main_fragment_left_menu from this
        // layout.
        view = finder.findRequiredView(source, R.id.logoutTv_main_fragment_left_menu, "field 'mBtnLogin'");
        target.mBtnLogin = finder.castView(view, R.id.logoutTv_main_fragment_left_menu, "field 'mBtnLogin'");
        view = finder.findRequiredView(source, R.id.login_close_image, "field 'mCloseIv'");
        target.mCloseIv = finder.castView(view, R.id.login_close_image, "field 'mCloseIv'");
        view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword'");
        target.mForgetPassword = finder.castView(view, R.id.forget_password, "field 'mForgetPassword'");
        view = finder.findRequiredView(source, R.id.remember_username_Password_cb_login_fragment_main, "field 'mRememberUsernamePasswordCb'");
        target.mRememberUsernamePasswordCb = finder.castView(view, R.id.remember_username_Password_cb_login_fragment_main, "field 'mRememberUsernamePasswordCb'");
        view = finder.findRequiredView(source, R.id.helpTv_login_fragment_main, "field 'mHelpTv'");
        target.mHelpTv = finder.castView(view, R.id.helpTv_login_fragment_main, "field 'mHelpTv'");
        view = finder.findRequiredView(source, R.id.remember_username, "field 'mRememberUserName'");
        target.mRememberUserName = finder.castView(view, R.id.remember_username, "field 'mRememberUserName'");
        view = finder.findRequiredView(source, R.id.remember_password, "field 'mRememberPassWord'");
        target.mRememberPassWord = finder.castView(view, R.id.remember_password, "field 'mRememberPassWord'");
        view = finder.findRequiredView(source, R.id.login_tips, "field 'mLoginTipsTv'");
        target.mLoginTipsTv = finder.castView(view, R.id.login_tips, "field 'mLoginTipsTv'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the same order that bind assigned them. Any field added to bind
        // needs a matching line here.
        target.mEditUserName = null;
        target.mEditPassWord = null;
        target.mBtnLogin = null;
        target.mCloseIv = null;
        target.mForgetPassword = null;
        target.mRememberUsernamePasswordCb = null;
        target.mHelpTv = null;
        target.mRememberUserName = null;
        target.mRememberPassWord = null;
        target.mLoginTipsTv = null;
    }
}
