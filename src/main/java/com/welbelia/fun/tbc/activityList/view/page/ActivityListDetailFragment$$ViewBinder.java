/*
 * Binds and clears the six view fields of ActivityListDetailFragment using ButterKnife's finder.
 * bind looks up each view by its resource id as a required view, then casts it to the field's
 * type. Each lookup passes a field description that ButterKnife uses in its error messages. unbind
 * nulls the same six fields, so the fragment stops holding these views once its view is gone.
 */
package com.welbelia.fun.tbc.activityList.view.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ActivityListDetailFragment$$ViewBinder<T extends ActivityListDetailFragment> implements ButterKnife.ViewBinder<T>
    {
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
        {
          // One local is reused for every lookup, each time immediately before the cast.
          View view;
          // findRequiredView throws when the id is absent instead of returning null, so after bind
          // completes every field is set.
          view = finder.findRequiredView(source, R.id.printVp_activity_list_fragment_list, "field 'mPrintVp'");
          target.mPrintVp = (ViewPager) finder.castView(view, R.id.printVp_activity_list_fragment_list, "field 'mPrintVp'");
          view = finder.findRequiredView(source, R.id.printIv_activity_list_fragment_list, "field 'mEmptyPrintIv'");
          target.mEmptyPrintIv = (ImageView) finder.castView(view, R.id.printIv_activity_list_fragment_list, "field 'mEmptyPrintIv'");
          view = finder.findRequiredView(source, R.id.printCpi_activity_list_fragment_list, "field 'mPrintCpi'");
          target.mPrintCpi = (CirclePageIndicator) finder.castView(view, R.id.printCpi_activity_list_fragment_list, "field 'mPrintCpi'");
          view = finder.findRequiredView(source, R.id.emptyTv_activity_list_fragment_list, "field 'mEmptyTv'");
          target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_activity_list_fragment_list, "field 'mEmptyTv'");
          view = finder.findRequiredView(source, R.id.failTv_activity_list_fragment_list, "field 'mFailTv'");
          target.mFailTv = (TextView) finder.castView(view, R.id.failTv_activity_list_fragment_list, "field 'mFailTv'");
          view = finder.findRequiredView(source, R.id.viewAnimator_activity_list_fragment_list, "field 'mViewAnimator'");
          target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_activity_list_fragment_list, "field 'mViewAnimator'");
        }

      /**
       * Must list the same fields as bind; any field bound there but left out here would keep its
       * view after unbinding.
       */
      @Override public void unbind(T target)
        {
          target.mPrintVp = null;
          target.mEmptyPrintIv = null;
          target.mPrintCpi = null;
          target.mEmptyTv = null;
          target.mFailTv = null;
          target.mViewAnimator = null;
        }
    }
