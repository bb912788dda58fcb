/*
 * Copies the views of the fragment's menu layout into fields of a MenuLeftFragment, then clears
 * those fields again. bind receives a Finder and a source to search. For each required id it looks
 * the view up, casts it to the field's declared widget type and stores it on the target. unbind
 * sets the same 27 fields back to null. bind must run on the inflated menu layout before any of
 * these fields is read. unbind must run once that layout is no longer used, or the fragment keeps
 * holding views that are gone.
 */
package com.welbelia.basic.fun.main.view.page;

import com.welbelia.kwah.solaria.R;

/**
 * Silences unchecked and unused-parameter warnings for the whole class, so the repeated
 * lookup-and-cast code compiles quietly.
 */
@SuppressWarnings({ "unchecked", "UnusedParameters" })
public class MenuLeftFragment$$ViewBinder<T extends com.welbelia.basic.fun.main.view.page.MenuLeftFragment>
      implements butterknife.ButterKnife.ViewBinder<T> {
  // Each field follows the same two steps: findRequiredView, then castView, both given the same id
  // and a "field 'name'" description. A missing id or a view of the wrong class fails with an
  // exception naming that field. Binding stops at the first failure, so fields later in the list
  // stay unassigned.
  @Override public void bind(butterknife.ButterKnife.Finder finder,
      final T menuLeftFragment, Object source) {
    // One local variable is reused for every lookup. It only carries each found view into the cast
    // that comes right after it.
    android.view.View view;
    // This id sits on the booking-record label. The RelativeLayout row that holds the
    // booking-record entry is bound separately, under its own id, further down.
    view = finder.findRequiredView(source, R.id.booking_record_tv_main_fragment_left_menu, "field 'mBookingRecordTv'");
    menuLeftFragment.mBookingRecordTv
          = (android.widget.TextView) finder.castView(view, R.id.booking_record_tv_main_fragment_left_menu, "field 'mBookingRecordTv'");
    view = finder.findRequiredView(source, R.id.contact_us_tv_main_fragment_left_menu, "field 'mContactUsTv'");
    menuLeftFragment.mContactUsTv
          = (android.widget.TextView) finder.castView(view, R.id.contact_us_tv_main_fragment_left_menu, "field 'mContactUsTv'");
    // The ids linearLayout2 and scrollView2 carry no menu suffix. They must still exist in the
    // layout that source resolves to, because findRequiredView allows no absent view.
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'mLinearLayout2'");
    menuLeftFragment.mLinearLayout2
          = (android.widget.LinearLayout) finder.castView(view, R.id.linearLayout2, "field 'mLinearLayout2'");
    view = finder.findRequiredView(source, R.id.scrollView2, "field 'mScrollView2'");
    menuLeftFragment.mScrollView2
          = (android.widget.ScrollView) finder.castView(view, R.id.scrollView2, "field 'mScrollView2'");
    // layout_menu is stored as a RelativeLayout. If the layout declares it as another ViewGroup
    // type, castView fails here instead of failing at first use.
    view = finder.findRequiredView(source, R.id.layout_menu, "field 'mLayoutMenu'");
    menuLeftFragment.mLayoutMenu
          = (android.widget.RelativeLayout) finder.castView(view, R.id.layout_menu, "field 'mLayoutMenu'");
    // These three ids end in main_fragment_home rather than main_fragment_left_menu. Even so, they
    // are looked up in the same source, so the menu layout has to contain them too.
    view = finder.findRequiredView(source, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");
    menuLeftFragment.mInboxMsgLl
          = (android.widget.LinearLayout) finder.castView(view, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");
    view = finder.findRequiredView(source, R.id.InboxMsgCountRl_main_fragment_home, "field 'mInboxMsgCountRl'");
    menuLeftFragment.mInboxMsgCountRl
          = (android.widget.RelativeLayout) finder.castView(view, R.id.InboxMsgCountRl_main_fragment_home, "field 'mInboxMsgCountRl'");
    view = finder.findRequiredView(source, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");
    menuLeftFragment.mInboxMsgTv
          = (android.widget.TextView) finder.castView(view, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");
    view = finder.findRequiredView(source, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserPictureMenu'");
    menuLeftFragment.mUserPictureMenu
          = (android.widget.ImageView) finder.castView(view, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserPictureMenu'");
    view = finder.findRequiredView(source, R.id.uriRl_main_fragment_left_menu, "field 'mUriRl'");
    menuLeftFragment.mUriRl
          = (android.widget.RelativeLayout) finder.castView(view, R.id.uriRl_main_fragment_left_menu, "field 'mUriRl'");
    // Despite its field name, mCicMemberDetailBtn is cast to RelativeLayout, not to a Button. The
    // field's declared type has to stay RelativeLayout, or this cast fails.
    view = finder.findRequiredView(source, R.id.CicMemberBtn_main_layout_home, "field 'mCicMemberDetailBtn'");
    menuLeftFragment.mCicMemberDetailBtn
          = (android.widget.RelativeLayout) finder.castView(view, R.id.CicMemberBtn_main_layout_home, "field 'mCicMemberDetailBtn'");
    view = finder.findRequiredView(source, R.id.qrScanRl_main_fragment_left_menu, "field 'mQrScanRl'");
    menuLeftFragment.mQrScanRl
          = (android.widget.RelativeLayout) finder.castView(view, R.id.qrScanRl_main_fragment_left_menu, "field 'mQrScanRl'");
    view = finder.findRequiredView(source, R.id.shoppingCartRl_main_fragment_left_menu, "field 'mShoppingCartRl'");
    menuLeftFragment.mShoppingCartRl
          = (android.widget.RelativeLayout) finder.castView(view, R.id.shoppingCartRl_main_fragment_left_menu, "field 'mShoppingCartRl'");
    view = finder.findRequiredView(source, R.id.orderCenterRl_main_fragment_left_menu, "field 'mOrderCenterRl'");
    menuLeftFragment.mOrderCenterRl
          = (android.widget.RelativeLayout) finder.castView(view, R.id.orderCenterRl_main_fragment_left_menu, "field 'mOrderCenterRl'");
    view = finder.findRequiredView(source, R.id.MyIntegralRl_main_fragment_left_menu, "field 'mMyIntegralRl'");
    menuLeftFragment.mMyIntegralRl
          = (android.widget.RelativeLayout) finder.castView(view, R.id.MyIntegralRl_main_fragment_left_menu, "field 'mMyIntegralRl'");
    view = finder.findRequiredView(source, R.id.voucherRl_main_fragment_left_menu, "field 'mVoucherRl'");
    menuLeftFragment.mVoucherRl
          = (android.widget.RelativeLayout) finder.castView(view, R.id.voucherRl_main_fragment_left_menu, "field 'mVoucherRl'");
    view = finder.findRequiredView(source, R.id.booking_record_main_fragment_left_menu, "field 'mBookingRecord'");
    menuLeftFragment.mBookingRecord
          = (android.widget.RelativeLayout) finder.castView(view, R.id.booking_record_main_fragment_left_menu, "field 'mBookingRecord'");
    view = finder.findRequiredView(source, R.id.VisitorRegistration_main_fragment_left_menu, "field 'mVisitorRegistration'");
    menuLeftFragment.mVisitorRegistration
          = (android.widget.RelativeLayout) finder.castView(view, R.id.VisitorRegistration_main_fragment_left_menu, "field 'mVisitorRegistration'");
    view = finder.findRequiredView(source, R.id.contact_us_main_fragment_left_menu, "field 'mContactUs'");
    menuLeftFragment.mContactUs
          = (android.widget.RelativeLayout) finder.castView(view, R.id.contact_us_main_fragment_left_menu, "field 'mContactUs'");
    // The lower-case field names mmonthly_pass and msurvey_record match the description strings
    // exactly. Renaming a field means updating both the assignment and its description text.
    view = finder.findRequiredView(source, R.id.monthly_pass_main_fragment_left_menu, "field 'mmonthly_pass'");
    menuLeftFragment.mmonthly_pass
          = (android.widget.RelativeLayout) finder.castView(view, R.id.monthly_pass_main_fragment_left_menu, "field 'mmonthly_pass'");
    view = finder.findRequiredView(source, R.id.survey_record_main_fragment_left_menu, "field 'msurvey_record'");
    menuLeftFragment.msurvey_record
          = (android.widget.RelativeLayout) finder.castView(view, R.id.survey_record_main_fragment_left_menu, "field 'msurvey_record'");
    // mSetting, mLogout, mMonthtypass and mSurvey are cast to TextView. The rows above them are
    // cast to RelativeLayout containers.
    view = finder.findRequiredView(source, R.id.setting_main_fragment_left_menu, "field 'mSetting'");
    menuLeftFragment.mSetting
          = (android.widget.TextView) finder.castView(view, R.id.setting_main_fragment_left_menu, "field 'mSetting'");
    view = finder.findRequiredView(source, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
    menuLeftFragment.mLogout
          = (android.widget.TextView) finder.castView(view, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
    view = finder.findRequiredView(source, R.id.My_MonthlyTicket_tv_main_fragment_left_menu, "field 'mMonthtypass'");
    menuLeftFragment.mMonthtypass
          = (android.widget.TextView) finder.castView(view, R.id.My_MonthlyTicket_tv_main_fragment_left_menu, "field 'mMonthtypass'");
    view = finder.findRequiredView(source, R.id.survey_tv_main_fragment_left_menu, "field 'mSurvey'");
    menuLeftFragment.mSurvey
          = (android.widget.TextView) finder.castView(view, R.id.survey_tv_main_fragment_left_menu, "field 'mSurvey'");
    // Here the found view is stored without castView, so mSinoGroup accepts any View class. Only a
    // missing id can make this step fail.
    view = finder.findRequiredView(source, R.id.sinoGroup_main_fragment_left_menu, "field 'mSinoGroup'");
    menuLeftFragment.mSinoGroup
          = view;
    // The last binding, and likewise stored uncast. Any exception from bind therefore always comes
    // from a lookup or cast earlier in the method, or from this lookup.
    view = finder.findRequiredView(source, R.id.my_monthlyticket_main_fragment_left_menu, "field 'mMyMonthlyticket'");
    menuLeftFragment.mMyMonthlyticket
          = view;
  }

  // Clears every field that bind assigned, in the same order, so the target stops referencing the
  // old views. Calling it twice is harmless because it only writes nulls. A field added to bind
  // needs a matching line here, or its view stays referenced after unbind.
  @Override public void unbind(T target) {
    target.mBookingRecordTv = null;
    target.mContactUsTv = null;
    target.mLinearLayout2 = null;
    target.mScrollView2 = null;
    target.mLayoutMenu = null;
    target.mInboxMsgLl = null;
    target.mInboxMsgCountRl = null;
    target.mInboxMsgTv = null;
    target.mUserPictureMenu = null;
    target.mUriRl = null;
    target.mCicMemberDetailBtn = null;
    target.mQrScanRl = null;
    target.mShoppingCartRl = null;
    target.mOrderCenterRl = null;
    target.mMyIntegralRl = null;
    target.mVoucherRl = null;
    target.mBookingRecord = null;
    target.mVisitorRegistration = null;
    target.mContactUs = null;
    target.mmonthly_pass = null;
    target.msurvey_record = null;
    target.mSetting = null;
    target.mLogout = null;
    target.mMonthtypass = null;
    target.mSurvey = null;
    target.mSinoGroup = null;
    // mMyMonthlyticket is the final field set by bind. After this line none of the 27 bound fields
    // references a view, and a later bind must run before any of them is read again.
    target.mMyMonthlyticket = null;
  }
}
