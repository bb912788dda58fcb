/*
 * Binds and releases the single text view of one fee row; the id must exist in the fee row layout
 * or binding fails with the quoted field name.
 */
package com.welbelia.fun.tbc.activityList.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class ActivityListMultiListFragment$SampleVh$$ViewBinder<T extends ActivityListMultiListFragment.SampleVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chargeTv_activity_list_charge_item_list, "field 'mChargeTv'");
    target.mChargeTv = finder.castView(view, R.id.chargeTv_activity_list_charge_item_list, "field 'mChargeTv'");
  }

  @Override
  public void unbind(T target) {
    target.mChargeTv = null;
  }
}
