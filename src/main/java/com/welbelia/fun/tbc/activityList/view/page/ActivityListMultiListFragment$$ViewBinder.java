/*
 * Binds the five views of the activity list page layout to the fragment's package-visible fields
 * and clears them again. bind looks up each id inside source and casts it to the field's declared
 * type. unbind sets every field back to null so the fragment keeps no view references once its
 * view is gone.
 */
package com.welbelia.fun.tbc.activityList.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class ActivityListMultiListFragment$$ViewBinder<T extends ActivityListMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the fragment layout.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_activity_list_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_activity_list_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_activity_list_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_activity_list_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_activity_list_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_activity_list_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_activity_list_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_activity_list_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_activity_list_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_activity_list_fragment_list, "field 'mFailTv'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
