/*
 * Binds each view field of a UserLoginFragment to the view with the matching resource id under a
 * given source, and clears those fields again on unbind. The fragment calls bind and unbind
 * through ButterKnife.bind and ButterKnife.unbind, so the fields exist only between those two
 * calls.
 */
package com.welbelia.basic.fun.login.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

// Generated code from Butter Knife. Do not modify!
public class UserLoginFragment$$ViewBinder<T extends UserLoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup takes two steps: findRequiredView fails if the id is missing from the source, and
   * castView checks the view against the field's type. The quoted field name appears only in the
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_login_fragment_add_account, "field 'mUserNameEt'");
    target.mUserNameEt = (EditText) finder.castView(view, R.id.username_login_fragment_add_account, "field 'mUserNameEt'");
    view = finder.findRequiredView(source, R.id.password_login_fragment_add_account, "field 'mPasswordEt'");
    target.mPasswordEt = (EditText) finder.castView(view, R.id.password_login_fragment_add_account, "field 'mPasswordEt'");
    // The id is cast to Button, so the layout must give this id a Button or a subclass of it, or
    // the cast fails when the fragment binds.
    view = finder.findRequiredView(source, R.id.logoutTv_login_fragment_add_account, "field 'mLoginBtn'");
    target.mLoginBtn = (Button) finder.castView(view, R.id.logoutTv_login_fragment_add_account, "field 'mLoginBtn'");
    view = finder.findRequiredView(source, R.id.login_close_image_login_fragment_add_account, "field 'mCloseIv'");
    target.mCloseIv = (ImageView) finder.castView(view, R.id.login_close_image_login_fragment_add_account, "field 'mCloseIv'");
    view = finder.findRequiredView(source, R.id.forget_password_login_fragment_add_account, "field 'mForgetPassword'");
    target.mForgetPassword = (TextView) finder.castView(view, R.id.forget_password_login_fragment_add_account, "field 'mForgetPassword'");
    view = finder.findRequiredView(source, R.id.remember_username_login_fragment_add_account, "field 'mRememberUserName'");
    target.mRememberUserName = (CheckBox) finder.castView(view, R.id.remember_username_login_fragment_add_account, "field 'mRememberUserName'");
    view = finder.findRequiredView(source, R.id.remember_password_login_fragment_add_account, "field 'mRememberPassWord'");
    target.mRememberPassWord = (CheckBox) finder.castView(view, R.id.remember_password_login_fragment_add_account, "field 'mRememberPassWord'");
    view = finder.findRequiredView(source, R.id.login_tips_login_fragment_add_account, "field 'mLoginTipsTv'");
    target.mLoginTipsTv = (TextView) finder.castView(view, R.id.login_tips_login_fragment_add_account, "field 'mLoginTipsTv'");
  }

  /**
   * Every field set in bind is nulled here, so the fragment must not touch these views after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.mUserNameEt = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;
    target.mCloseIv = null;
    target.mForgetPassword = null;
    target.mRememberUserName = null;
    target.mRememberPassWord = null;
    target.mLoginTipsTv = null;
  }
}
