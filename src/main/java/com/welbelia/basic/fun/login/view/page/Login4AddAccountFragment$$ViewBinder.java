/*
 * Connects the add-account login layout's widgets to the fragment's package-private fields and
 * clears them again. bind looks up each view by resource id and casts it to the field's declared
 * type. unbind nulls the same eight fields so the fragment stops holding those views.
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

public class Login4AddAccountFragment$$ViewBinder<T extends Login4AddAccountFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws if the id is absent from the inflated layout.
   * The quoted field description becomes part of that error message. The paired castView then
   * converts the found view to the field's type, such as EditText, Button or CheckBox.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field is bound in the same two-step pattern: find the required view by id, then cast
    // it and assign it to the target.
    view = finder.findRequiredView(source, R.id.username_login_fragment_add_account, "field 'mEditUserName'");
    target.mEditUserName = finder.castView(view, R.id.username_login_fragment_add_account, "field 'mEditUserName'");
    view = finder.findRequiredView(source, R.id.password_login_fragment_add_account, "field 'mEditPassWord'");
    target.mEditPassWord = finder.castView(view, R.id.password_login_fragment_add_account, "field 'mEditPassWord'");
    view = finder.findRequiredView(source, R.id.logoutTv_login_fragment_add_account, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.logoutTv_login_fragment_add_account, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.login_close_image_login_fragment_add_account, "field 'mCloseIv'");
    target.mCloseIv = finder.castView(view, R.id.login_close_image_login_fragment_add_account, "field 'mCloseIv'");
    view = finder.findRequiredView(source, R.id.forget_password_login_fragment_add_account, "field 'mForgetPassword'");
    target.mForgetPassword = finder.castView(view, R.id.forget_password_login_fragment_add_account, "field 'mForgetPassword'");
    view = finder.findRequiredView(source, R.id.remember_username_login_fragment_add_account, "field 'mRememberUserName'");
    target.mRememberUserName = finder.castView(view, R.id.remember_username_login_fragment_add_account, "field 'mRememberUserName'");
    view = finder.findRequiredView(source, R.id.remember_password_login_fragment_add_account, "field 'mRememberPassWord'");
    target.mRememberPassWord = finder.castView(view, R.id.remember_password_login_fragment_add_account, "field 'mRememberPassWord'");
    view = finder.findRequiredView(source, R.id.login_tips_login_fragment_add_account, "field 'mLoginTipsTv'");
    target.mLoginTipsTv = finder.castView(view, R.id.login_tips_login_fragment_add_account, "field 'mLoginTipsTv'");
  }

  /**
   * Nulls exactly the fields set in bind, so no widget reference outlives the view hierarchy it
   * came from.
   */
  @Override public void unbind(T target) {
    target.mEditUserName = null;
    target.mEditPassWord = null;
    target.mBtnLogin = null;
    target.mCloseIv = null;
    target.mForgetPassword = null;
    target.mRememberUserName = null;
    target.mRememberPassWord = null;
    target.mLoginTipsTv = null;
  }
}
