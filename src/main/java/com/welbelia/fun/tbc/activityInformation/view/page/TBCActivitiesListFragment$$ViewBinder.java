/*
 * Binds the activity list fragment's six views by id from its inflated layout: the refresh layout,
 * the recycler, the view animator, the empty and fail texts and the search button. bind must run
 * before the fragment touches any of them, and unbind sets every one of them back to null.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class TBCActivitiesListFragment$$ViewBinder<T extends TBCActivitiesListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.SwipeRefreshLayout_tbc_current_fragment_list, "field 'mSwipeRefreshLayout'"), R.id.SwipeRefreshLayout_tbc_current_fragment_list, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.list_rv_tbc_current_fragment_list, "field 'mRecyclerView'"), R.id.list_rv_tbc_current_fragment_list, "field 'mRecyclerView'");
        // The fragment relies on this animator's child order: child 0 shows the list, 1 loading, 2
        // the empty state and 3 the failure state.
        target.mViewAnimator = finder.castView((View) finder.findRequiredView(source, R.id.viewAnimator_tbc_current_fragment_list, "field 'mViewAnimator'"), R.id.viewAnimator_tbc_current_fragment_list, "field 'mViewAnimator'");
        target.mEmptyTv = finder.castView((View) finder.findRequiredView(source, R.id.emptyTv_tbc_current_fragment_list, "field 'mEmptyTv'"), R.id.emptyTv_tbc_current_fragment_list, "field 'mEmptyTv'");
        target.mFailTv = finder.castView((View) finder.findRequiredView(source, R.id.failTv_tbc_current_fragment_list, "field 'mFailTv'"), R.id.failTv_tbc_current_fragment_list, "field 'mFailTv'");
        // findRequiredView means a layout without any one of these ids makes binding fail instead
        // of leaving that field null.
        target.mSearchForBtn = finder.castView((View) finder.findRequiredView(source, R.id.searchForBtn_tbc_current_fragment_list, "field 'mSearchForBtn'"), R.id.searchForBtn_tbc_current_fragment_list, "field 'mSearchForBtn'");
    }

    @Override
    public void unbind(T target) {

        // The fragment calls ButterKnife.unbind in onDestroyView, which leads here, so these
        // fields are null from view destruction until onViewCreated binds them again.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mSearchForBtn = null;
    }
}
