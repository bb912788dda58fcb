/*
 * Connects the search-list fragment's nine view fields to views in its inflated layout, and later
 * drops those references. bind runs when the fragment calls ButterKnife.bind after its view
 * exists. unbind runs from ButterKnife.unbind in onDestroyView. Both methods touch the same nine
 * fields, so a field added to one must be added to the other.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class TBCActivitiesToSearchListFragment$$ViewBinder<T extends TBCActivitiesToSearchListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each field gets a find step followed by a cast
    // step on the same id.
    View view;
    // findRequiredView reports a missing id as an error, and the quoted field description names
    // the field in that error, so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.DateSpinner_tbc_hot_news_fragment_activities_to_search_list, "field 'mDateSpinner'");
    // castView converts the found View to the field's declared type, here Spinner; a layout view
    // of another type makes this cast fail rather than leave a wrong object in the field.
    target.mDateSpinner = finder.castView(view, R.id.DateSpinner_tbc_hot_news_fragment_activities_to_search_list, "field 'mDateSpinner'");
    view = finder.findRequiredView(source, R.id.list_rv_tbc_hot_news_fragment_activities_to_search_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_tbc_hot_news_fragment_activities_to_search_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.searchForBtn_tbc_hot_news_fragment_activities_to_search_list, "field 'mSearchForBtn'");
    target.mSearchForBtn = finder.castView(view, R.id.searchForBtn_tbc_hot_news_fragment_activities_to_search_list, "field 'mSearchForBtn'");
    view = finder.findRequiredView(source, R.id.emptyTv_tbc_hot_news_fragment_activities_to_search_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_tbc_hot_news_fragment_activities_to_search_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_tbc_hot_news_fragment_activities_to_search_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_tbc_hot_news_fragment_activities_to_search_list, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.viewAnimator_tbc_hot_news_fragment_activities_to_search_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_tbc_hot_news_fragment_activities_to_search_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.startTimeTv_tbc_hot_news_fragment_activities_to_search_list, "field 'mStartTimeTv'");
    target.mStartTimeTv = finder.castView(view, R.id.startTimeTv_tbc_hot_news_fragment_activities_to_search_list, "field 'mStartTimeTv'");
    view = finder.findRequiredView(source, R.id.endTimeTv_tbc_hot_news_fragment_activities_to_search_list, "field 'mEndTimeTv'");
    target.mEndTimeTv = finder.castView(view, R.id.endTimeTv_tbc_hot_news_fragment_activities_to_search_list, "field 'mEndTimeTv'");
    view = finder.findRequiredView(source, R.id.customLl_tbc_hot_news_fragment_activities_to_search_list, "field 'mCustomLl'");
    target.mCustomLl = finder.castView(view, R.id.customLl_tbc_hot_news_fragment_activities_to_search_list, "field 'mCustomLl'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field stops the fragment from holding the destroyed view hierarchy; the
    // fields stay null until the next bind.
    target.mDateSpinner = null;
    target.mRecyclerView = null;
    target.mSearchForBtn = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mCustomLl = null;
  }
}
