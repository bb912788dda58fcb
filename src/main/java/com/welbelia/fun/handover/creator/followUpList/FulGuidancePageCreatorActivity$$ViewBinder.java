/*
 * Assigns the three @Bind fields of FulGuidancePageCreatorActivity from views found under source,
 * and clears them again in unbind. Each lookup uses findRequiredView, which fails with the quoted
 * field description when the id is absent. castView converts the view to ViewPager or
 * CirclePageIndicator for the typed fields.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;
import com.viewpagerindicator.CirclePageIndicator;

public class FulGuidancePageCreatorActivity$$ViewBinder<T extends com.welbelia.fun.handover.creator.followUpList.FulGuidancePageCreatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backView_ful_fragment_guidance_page, "field 'mBackView'");
    // mBackView is declared as a plain View, so it is assigned without castView.
    target.mBackView = view;
    view = finder.findRequiredView(source, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    // The id and description are repeated here so that a type mismatch names the same field in its
    // error.
    target.mPagerVp = finder.castView(view, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    view = finder.findRequiredView(source, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields means the activity no longer holds the views after unbinding.
    target.mBackView = null;
    target.mPagerVp = null;
    target.mCirclePageIndicator = null;
  }
}
