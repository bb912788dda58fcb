/*
 * Fills EstateVh's title TextView from the row layout on bind and clears it on unbind; the lookup
 * throws if the id is missing from the row.
 */
package com.welbelia.fun.estate.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class EstateListSelectorFragment$EstateVh$$ViewBinder<T extends EstateListSelectorFragment.EstateVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv_estate_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.<TextView>castView(view, R.id.title_tv_estate_item_list, "field 'mTitleTv'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
  }
}
