/*
 * Fills the eight view fields of one activity list row holder from the row layout, and releases
 * them. Each field takes two steps. findRequiredView locates the id inside source and reports the
 * quoted field name if it is missing. castView then converts the plain View to the field's type,
 * so a layout element of the wrong class fails here instead of at first use. unbind nulls the same
 * eight fields.
 */
package com.welbelia.fun.tbc.activityList.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class ActivityListMultiListFragment$ActivityListVh$$ViewBinder<T extends ActivityListMultiListFragment.ActivityListVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_activity_list_fragment_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_activity_list_fragment_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.dateTv_activity_list_fragment_item_list, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.dateTv_activity_list_fragment_item_list, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.timeTv_activity_list_fragment_item_list, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.timeTv_activity_list_fragment_item_list, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.objectTv_activity_list_fragment_item_list, "field 'mObjectTv'");
    target.mObjectTv = finder.castView(view, R.id.objectTv_activity_list_fragment_item_list, "field 'mObjectTv'");
    // The charge list is a nested RecyclerView; only the reference is stored here, and its layout
    // manager and adapter are set each time the row is bound to data.
    view = finder.findRequiredView(source, R.id.chargeRv_activity_list_fragment_item_list, "field 'mChargeRv'");
    target.mChargeRv = finder.castView(view, R.id.chargeRv_activity_list_fragment_item_list, "field 'mChargeRv'");
    view = finder.findRequiredView(source, R.id.numberTv_activity_list_fragment_item_list, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.numberTv_activity_list_fragment_item_list, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.chargeTv_activity_list_fragment_item_list, "field 'mChargeTv'");
    target.mChargeTv = finder.castView(view, R.id.chargeTv_activity_list_fragment_item_list, "field 'mChargeTv'");
    view = finder.findRequiredView(source, R.id.detailIv_activity_list_fragment_item_list, "field 'mDetailIv'");
    target.mDetailIv = finder.castView(view, R.id.detailIv_activity_list_fragment_item_list, "field 'mDetailIv'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field, so a field added to bind needs its null here too.
    target.mTitleTv = null;
    target.mDateTv = null;
    target.mTimeTv = null;
    target.mObjectTv = null;
    target.mChargeRv = null;
    target.mNumberTv = null;
    target.mChargeTv = null;
    target.mDetailIv = null;
  }
}
