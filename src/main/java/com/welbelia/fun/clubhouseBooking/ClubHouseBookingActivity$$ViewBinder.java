/*
 * Binds the activity's toolbar. bind() finds the required view with the title-bar id in the given
 * source, casts it to Toolbar and stores it in mToolbar. unbind() sets the field back to null.
 */
package com.welbelia.fun.clubhouseBooking;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.fun.goShop.R;

public class ClubHouseBookingActivity$$ViewBinder<T extends ClubHouseBookingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
