/*
 * Connects GuidancePageActivity to its two views by id: bind finds the pager and the circle
 * indicator in the source and stores them in the activity's fields, and unbind clears both fields
 * so the activity no longer refers to the views.
 */
package com.welbelia.basic.fun.main.view.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuidancePageActivity$$ViewBinder<T extends GuidancePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error that ButterKnife raises when no view with this id
    // exists in the source.
    view = finder.findRequiredView(source, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    // castView converts the found view to the type of the target field.
    target.mPagerVp = finder.castView(view, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    view = finder.findRequiredView(source, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after unbind means any later use of them fails with a
    // NullPointerException.
    target.mPagerVp = null;
    target.mCirclePageIndicator = null;
  }
}
