/*
 * Fills and clears the five view fields of TBCMultiListFragment. bind looks up each view by its
 * layout id, casts it to the field's type and stores it on the target, and unbind sets the same
 * five fields back to null.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class TBCMultiListFragment$$ViewBinder<T extends TBCMultiListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the inflated layout, and the description
        // string names the field in that error. The cast then checks the view against the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
        target.mFailTv = finder.castView(view, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references after the view is torn down keeps the fragment from holding
        // views of a destroyed layout.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
    }
}
