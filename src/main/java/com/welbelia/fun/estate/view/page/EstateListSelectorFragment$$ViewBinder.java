/*
 * Connects EstateListSelectorFragment's package-private view fields to the views in its inflated
 * layout, and releases them again. bind looks up each required id in the source view and casts it
 * to the field's type. unbind nulls the same five fields, so the two methods must stay in step
 * with the fragment's field list.
 */
package com.welbelia.fun.estate.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class EstateListSelectorFragment$$ViewBinder<T extends EstateListSelectorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error; castView likewise throws if the view has a different type.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_estate_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.SwipeRefreshLayout_estate_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_estate_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.list_rv_estate_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_estate_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.<ViewAnimator>castView(view, R.id.viewAnimator_estate_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_estate_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.<TextView>castView(view, R.id.emptyTv_estate_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_estate_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.<TextView>castView(view, R.id.failTv_estate_fragment_list, "field 'mFailTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the detached views be collected while the fragment object
    // itself lives on.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
