/*
 * Copies views from an inflated layout into the package-visible fields of a HomeFragment and
 * clears them again. bind looks up each of twenty-one resource ids in the given source and casts
 * the result to the type of the field it fills. unbind sets all twenty-one fields to null. The
 * ButterKnife.Finder decides how source is searched, so the same binder works for any source type
 * the finder supports. Binding has to happen before any of the fields are used; after unbind, any
 * further use of a field is a NullPointerException.
 */
package com.welbelia.basic.fun.main.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * T is bounded by HomeFragment so the generated assignments can reach its package-private fields
 * directly without reflection.
 */
public class HomeFragment$$ViewBinder<T extends com.welbelia.basic.fun.main.view.page.HomeFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Pairs a required lookup with a cast for each field, so a missing id or a view of the wrong
	 * class stops binding with an exception that quotes the field description string.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each value is only held until the cast on the next
		// line stores it in its field.
		View view;
		// The sliding panel is bound first. The fragment's click handlers and back handling all
		// depend on this field.
		view = finder.findRequiredView(source, R.id.slidingLayout_main_fragment_home, "field 'mSlidingUpPanelLayout'");
		target.mSlidingUpPanelLayout = finder.castView(view, R.id.slidingLayout_main_fragment_home, "field 'mSlidingUpPanelLayout'");
		// From here on, the ids come in pairs of a clickable container followed by its caption
		// TextView. The fragment later links each container to its caption in a touch listener.
		view = finder.findRequiredView(source, R.id.BgIv_main_fragment_home, "field 'mBgIv'");
		target.mBgIv = finder.castView(view, R.id.BgIv_main_fragment_home, "field 'mBgIv'");
		view = finder.findRequiredView(source, R.id.easyLivingLl_main_fragment_home, "field 'mEasyLivingLl'");
		target.mEasyLivingLl = finder.castView(view, R.id.easyLivingLl_main_fragment_home, "field 'mEasyLivingLl'");
		view = finder.findRequiredView(source, R.id.easyLivingChiTv_main_fragment_home, "field 'mEasyLivingChiTv'");
		target.mEasyLivingChiTv = finder.castView(view, R.id.easyLivingChiTv_main_fragment_home, "field 'mEasyLivingChiTv'");
		view = finder.findRequiredView(source, R.id.goShopLl_main_fragment_home, "field 'mGoShopLl'");
		target.mGoShopLl = finder.castView(view, R.id.goShopLl_main_fragment_home, "field 'mGoShopLl'");
		view = finder.findRequiredView(source, R.id.goShopChiTv_main_fragment_home, "field 'mGoShopChiTv'");
		target.mGoShopChiTv = finder.castView(view, R.id.goShopChiTv_main_fragment_home, "field 'mGoShopChiTv'");
		view = finder.findRequiredView(source, R.id.d1ShopLl_main_fragment_home, "field 'mD1ShopLl'");
		target.mD1ShopLl = finder.castView(view, R.id.d1ShopLl_main_fragment_home, "field 'mD1ShopLl'");
		view = finder.findRequiredView(source, R.id.d1ShopChiTv_main_fragment_home, "field 'mD1ShopChiTv'");
		target.mD1ShopChiTv = finder.castView(view, R.id.d1ShopChiTv_main_fragment_home, "field 'mD1ShopChiTv'");
		view = finder.findRequiredView(source, R.id.serviceLl_main_fragment_home, "field 'mServiceLl'");
		target.mServiceLl = finder.castView(view, R.id.serviceLl_main_fragment_home, "field 'mServiceLl'");
		view = finder.findRequiredView(source, R.id.serviceChiTv_main_fragment_home, "field 'mServiceChiTv'");
		target.mServiceChiTv = finder.castView(view, R.id.serviceChiTv_main_fragment_home, "field 'mServiceChiTv'");
		view = finder.findRequiredView(source, R.id.estatesInfoLl_main_fragment_home, "field 'mEstatesInfoLl'");
		target.mEstatesInfoLl = finder.castView(view, R.id.estatesInfoLl_main_fragment_home, "field 'mEstatesInfoLl'");
		view = finder.findRequiredView(source, R.id.estatesInfoChiTv_main_fragment_home, "field 'mEstatesInfoChiTv'");
		target.mEstatesInfoChiTv = finder.castView(view, R.id.estatesInfoChiTv_main_fragment_home, "field 'mEstatesInfoChiTv'");
		view = finder.findRequiredView(source, R.id.clubhouseBookingLl_main_fragment_home, "field 'mClubhouseBookingLl'");
		target.mClubhouseBookingLl = finder.castView(view, R.id.clubhouseBookingLl_main_fragment_home, "field 'mClubhouseBookingLl'");
		view = finder.findRequiredView(source, R.id.clubhouseBookingChiTv_main_fragment_home, "field 'mClubhouseBookingChiTv'");
		target.mClubhouseBookingChiTv = finder.castView(view, R.id.clubhouseBookingChiTv_main_fragment_home, "field 'mClubhouseBookingChiTv'");
		// These ids carry the left-menu suffix but are still searched in the same source. All of
		// them therefore have to be present in that one view tree, or binding fails here.
		view = finder.findRequiredView(source, R.id.HandoverAppointmentRl_main_fragment_left_menu, "field 'mHandoverAppointmentRl'");
		target.mHandoverAppointmentRl = finder.castView(view, R.id.HandoverAppointmentRl_main_fragment_left_menu, "field 'mHandoverAppointmentRl'");
		view = finder.findRequiredView(source, R.id.HandoverAppointmentTv_main_fragment_left_menu, "field 'mHandoverAppointmentTv'");
		target.mHandoverAppointmentTv = finder.castView(view, R.id.HandoverAppointmentTv_main_fragment_left_menu, "field 'mHandoverAppointmentTv'");
		view = finder.findRequiredView(source, R.id.FollowUpListRl_main_fragment_left_menu, "field 'mFollowUpListRl'");
		target.mFollowUpListRl = finder.castView(view, R.id.FollowUpListRl_main_fragment_left_menu, "field 'mFollowUpListRl'");
		view = finder.findRequiredView(source, R.id.FollowUpListTv_main_fragment_left_menu, "field 'mFollowUpListTv'");
		target.mFollowUpListTv = finder.castView(view, R.id.FollowUpListTv_main_fragment_left_menu, "field 'mFollowUpListTv'");
		// These last three menu views are bound but are not given any listeners in the fragment
		// code shown.
		view = finder.findRequiredView(source, R.id.tv_main_fragment_menu, "field 'mMenuTv'");
		target.mMenuTv = finder.castView(view, R.id.tv_main_fragment_menu, "field 'mMenuTv'");
		view = finder.findRequiredView(source, R.id.ll_main_fragment, "field 'mMenuLayout'");
		target.mMenuLayout = finder.castView(view, R.id.ll_main_fragment, "field 'mMenuLayout'");
		view = finder.findRequiredView(source, R.id.Rl_main_fragment, "field 'mMenuItem'");
		target.mMenuItem = finder.castView(view, R.id.Rl_main_fragment, "field 'mMenuItem'");
	}

	/**
	 * Releases every field set by bind so that the fragment no longer holds references to the old
	 * view tree.
	 */
	@Override
	public void unbind(T target) {
		// Each field is cleared in the same order it was bound, so that the two lists are easy to
		// compare when a field is added.
		target.mSlidingUpPanelLayout = null;
		target.mBgIv = null;
		target.mEasyLivingLl = null;
		target.mEasyLivingChiTv = null;
		target.mGoShopLl = null;
		target.mGoShopChiTv = null;
		target.mD1ShopLl = null;
		target.mD1ShopChiTv = null;
		target.mServiceLl = null;
		target.mServiceChiTv = null;
		target.mEstatesInfoLl = null;
		target.mEstatesInfoChiTv = null;
		target.mClubhouseBookingLl = null;
		target.mClubhouseBookingChiTv = null;
		target.mHandoverAppointmentRl = null;
		target.mHandoverAppointmentTv = null;
		target.mFollowUpListRl = null;
		target.mFollowUpListTv = null;
		target.mMenuTv = null;
		target.mMenuLayout = null;
		target.mMenuItem = null;
	}
}
