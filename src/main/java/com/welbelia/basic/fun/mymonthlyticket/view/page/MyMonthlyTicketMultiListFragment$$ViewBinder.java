/*
 * Wires the list fragment's five view fields to their layout views by resource id, and clears them
 * again. bind asks the finder for each id in the given source. findRequiredView fails with the
 * quoted field name when a view is absent, and castView fails when the view has the wrong type.
 * unbind sets the same five fields to null so the fragment keeps no references to a discarded view
 * hierarchy.
 */
package com.welbelia.basic.fun.mymonthlyticket.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMonthlyTicketMultiListFragment$$ViewBinder<T extends MyMonthlyTicketMultiListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the fragment's layout exists; until then every one of these fields is null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SmartRefreshLayout_test_fragment_list, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.SmartRefreshLayout_test_fragment_list, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_myproperty_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.list_rv_myproperty_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_mymonthlyticket_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_mymonthlyticket_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_mymonthlyticket_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_mymonthlyticket_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_mymonthlyticket_fragment_list, "field 'mFailTv'");
    target.mFailTv = (TextView) finder.castView(view, R.id.failTv_mymonthlyticket_fragment_list, "field 'mFailTv'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView; the fields must not be read
   * after it until bind runs again.
   */
  @Override public void unbind(final T target) {
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
