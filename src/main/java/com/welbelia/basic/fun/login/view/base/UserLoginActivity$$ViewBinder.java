/*
 * Binds the toolbar and view animator from the inflated layout into a UserLoginActivity's fields;
 * findRequiredView fails if either id is absent. Unbinding clears both fields. It runs when the
 * activity calls ButterKnife.bind after setContentView.
 */
package com.welbelia.basic.fun.login.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class UserLoginActivity$$ViewBinder<T extends UserLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_user_title_bar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar_user_title_bar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.ViewAnimator_user_activity_main, "field 'mViewAnimator'");
        target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.ViewAnimator_user_activity_main, "field 'mViewAnimator'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mViewAnimator = null;
    }
}
