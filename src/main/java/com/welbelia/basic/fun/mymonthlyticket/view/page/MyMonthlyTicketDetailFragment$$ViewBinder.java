/*
 * Binds the five views of the ticket detail layout to the matching fields of a
 * MyMonthlyTicketDetailFragment and clears them again. Each field is found by its resource id and
 * cast to its declared widget type, and unbind sets all five to null.
 */
package com.welbelia.basic.fun.mymonthlyticket.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class MyMonthlyTicketDetailFragment$$ViewBinder<T extends MyMonthlyTicketDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field in its message, if the id is absent from source, so
   * the detail layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconIv_mymonthlyticket_fragment_detail, "field 'mIconIv'");
    // castView casts to the field's type and reports the field name if the view has a different
    // type.
    target.mIconIv = (ImageView) finder.castView(view, R.id.iconIv_mymonthlyticket_fragment_detail, "field 'mIconIv'");
    view = finder.findRequiredView(source, R.id.titleTv_mymonthlyticket_fragment_detail, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.titleTv_mymonthlyticket_fragment_detail, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.emptyTv_mymonthlyticket_fragment_detail, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_mymonthlyticket_fragment_detail, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_mymonthlyticket_fragment_detail, "field 'mFailTv'");
    target.mFailTv = (TextView) finder.castView(view, R.id.failTv_mymonthlyticket_fragment_detail, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.viewAnimator_mymonthlyticket_fragment_detail, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_mymonthlyticket_fragment_detail, "field 'mViewAnimator'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the views once the fragment's view is destroyed; the fields must
    // not be used afterwards.
    target.mIconIv = null;
    target.mTitleTv = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
  }
}
