/*
 * Binds and clears the title TextView of one search-list row holder; TBCVh's constructor calls
 * ButterKnife.bind on the row view, which fills mTitleTv here.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class TBCActivitiesToSearchListFragment$TBCVh$$ViewBinder<T extends TBCActivitiesToSearchListFragment.TBCVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_tbc_fragment_activity_to_search_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_tbc_fragment_activity_to_search_item_list, "field 'mTitleTv'");
  }

  @Override
  public void unbind(T target) {
    // Releases the row's only bound view reference.
    target.mTitleTv = null;
  }
}
