/*
 * Wires the personal-center layout's views into the fragment's package-visible fields and clears
 * them again. bind looks up each of the six views by resource id in the given source and casts it
 * to the field's type. unbind nulls the same six fields, so the fragment keeps no view references
 * after its view is torn down.
 */
package com.welbelia.basic.fun.personalCenter.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // source, so every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.personalInformationBtn_personal_center_fragment_main, "field 'mPersonalInformation'");
    // castView converts to the declared field type, here a Button; a view of another type under
    // this id fails at this point.
    target.mPersonalInformation = finder.castView(view, R.id.personalInformationBtn_personal_center_fragment_main, "field 'mPersonalInformation'");
    view = finder.findRequiredView(source, R.id.changePasswordBtn_personal_center_fragment_main, "field 'mChangePassword'");
    target.mChangePassword = finder.castView(view, R.id.changePasswordBtn_personal_center_fragment_main, "field 'mChangePassword'");
    view = finder.findRequiredView(source, R.id.changeImageIconIv_personal_center_fragment_main, "field 'mChangeImage'");
    target.mChangeImage = finder.castView(view, R.id.changeImageIconIv_personal_center_fragment_main, "field 'mChangeImage'");
    view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_main, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_main, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.userAvatarIv_personal_center_fragment_main, "field 'mUserPicture'");
    target.mUserPicture = finder.castView(view, R.id.userAvatarIv_personal_center_fragment_main, "field 'mUserPicture'");
    view = finder.findRequiredView(source, R.id.eresidentcardBtn_personal_center_fragment_main, "field 'mEresidentcardBtn'");
    target.mEresidentcardBtn = finder.castView(view, R.id.eresidentcardBtn_personal_center_fragment_main, "field 'mEresidentcardBtn'");
  }

  @Override public void unbind(T target) {
    target.mPersonalInformation = null;
    target.mChangePassword = null;
    target.mChangeImage = null;
    target.mUserName = null;
    target.mUserPicture = null;
    target.mEresidentcardBtn = null;
  }
}
