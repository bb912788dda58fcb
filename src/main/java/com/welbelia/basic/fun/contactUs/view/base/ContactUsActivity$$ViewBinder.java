/*
 * Binds the title-bar toolbar of a ContactUsActivity to its mToolbar field, and clears that field
 * again on unbind.
 */
package com.welbelia.basic.fun.contactUs.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.fun.goShop.R;

public class ContactUsActivity$$ViewBinder<T extends com.welbelia.basic.fun.contactUs.view.base.ContactUsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming mToolbar, when the layout lacks this id, so a successful bind
    // never leaves the toolbar null.
    view = finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
  }
}
