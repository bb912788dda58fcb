/*
 * Connects the personal-information layout's views to the fragment's five package-visible fields
 * and releases them again. bind finds each view by resource id in the source and casts it to its
 * field's type, failing with the quoted field description if the view is missing or has the wrong
 * type. unbind sets all five fields back to null.
 */
package com.welbelia.basic.fun.personalCenter.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class PersonalInformationFragment$$ViewBinder<T extends PersonalInformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userAccountTv_personal_center_fragment_information, "field 'mUserAccount'");
    target.mUserAccount = finder.castView(view, R.id.userAccountTv_personal_center_fragment_information, "field 'mUserAccount'");
    view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_information, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_information, "field 'mUserName'");
    // The mobile phone and email are the editable fields; the fragment reads them back when
    // saving.
    view = finder.findRequiredView(source, R.id.mobilePhoneEt_personal_center_fragment_information, "field 'mMobilePhone'");
    target.mMobilePhone = finder.castView(view, R.id.mobilePhoneEt_personal_center_fragment_information, "field 'mMobilePhone'");
    view = finder.findRequiredView(source, R.id.emailAddressEt_personal_center_fragment_information, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.emailAddressEt_personal_center_fragment_information, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.saveBtn_personal_center_fragment_information, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.saveBtn_personal_center_fragment_information, "field 'mSaveBtn'");
  }

  /**
   * After this runs, the fragment's view fields are null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.mUserAccount = null;
    target.mUserName = null;
    target.mMobilePhone = null;
    target.mEmail = null;
    target.mSaveBtn = null;
  }
}
