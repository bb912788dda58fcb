/*
 * Finds the view with the shared title bar id in the source, casts it to Toolbar, stores it in the
 * target's mToolbar, and clears that field on unbind.
 */
package com.welbelia.fun.oldMerchant;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.fun.goShop.R;

public class MerchantActivity$$ViewBinder<T extends com.welbelia.fun.oldMerchant.MerchantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
