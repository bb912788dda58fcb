/*
 * Fills the nine view fields of TBCHotNewsFragment from an inflated layout and clears them again.
 * bind looks up each view by id in the source through ButterKnife's Finder and casts it to its
 * field's type, and unbind sets the same nine fields back to null. ButterKnife.bind and
 * ButterKnife.unbind in the fragment reach these methods through this class.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class TBCHotNewsFragment$$ViewBinder<T extends com.welbelia.fun.tbc.activityInformation.view.page.TBCHotNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, so every id
    // here must exist in the layout that the fragment binds.
    view = finder.findRequiredView(source, R.id.viewAnimator_tbc_news_list_fragment, "field 'mViewAnimator'");
    // The fields are assigned directly, so they must stay non-private in the fragment, which sits
    // in this same package.
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_tbc_news_list_fragment, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_tbc_news_list_fragment, "field 'mEmptyTv'");
    // mEmptyTv is declared as a plain View, so the found view is stored without a cast.
    target.mEmptyTv = view;
    view = finder.findRequiredView(source, R.id.failTv_tbc_news_list_fragment, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_tbc_news_list_fragment, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.printVp_tbc_news_list_fragment, "field 'mPrintVp'");
    target.mPrintVp = finder.castView(view, R.id.printVp_tbc_news_list_fragment, "field 'mPrintVp'");
    view = finder.findRequiredView(source, R.id.printIv_tbc_news_list_fragment, "field 'mEmptyPrintIv'");
    target.mEmptyPrintIv = finder.castView(view, R.id.printIv_tbc_news_list_fragment, "field 'mEmptyPrintIv'");
    view = finder.findRequiredView(source, R.id.printCpi_tbc_news_list_fragment, "field 'mPrintCpi'");
    target.mPrintCpi = finder.castView(view, R.id.printCpi_tbc_news_list_fragment, "field 'mPrintCpi'");
    view = finder.findRequiredView(source, R.id.beyondBtn_tbc_news_list_fragment, "field 'mBeyondBtn'");
    target.mBeyondBtn = finder.castView(view, R.id.beyondBtn_tbc_news_list_fragment, "field 'mBeyondBtn'");
    view = finder.findRequiredView(source, R.id.currentBtn_tbc_news_list_fragment, "field 'mCurrentBtn'");
    target.mCurrentBtn = finder.castView(view, R.id.currentBtn_tbc_news_list_fragment, "field 'mCurrentBtn'");
    view = finder.findRequiredView(source, R.id.forecastBtn_tbc_news_list_fragment, "field 'mForecastBtn'");
    target.mForecastBtn = finder.castView(view, R.id.forecastBtn_tbc_news_list_fragment, "field 'mForecastBtn'");
  }

  @Override public void unbind(T target) {
    // After these fields are nulled, any code that runs later and touches them must check them for
    // null first.
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mPrintVp = null;
    target.mEmptyPrintIv = null;
    target.mPrintCpi = null;
    target.mBeyondBtn = null;
    target.mCurrentBtn = null;
    target.mForecastBtn = null;
  }
}
