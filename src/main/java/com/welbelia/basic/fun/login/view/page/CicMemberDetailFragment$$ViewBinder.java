/*
 * Looks up six views in the member detail layout by resource id and stores each one, cast to the
 * type of its field, on the target fragment. `unbind` clears the same six fields so the fragment
 * keeps no view references after its view is gone.
 */
package com.welbelia.basic.fun.login.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class CicMemberDetailFragment$$ViewBinder<T extends CicMemberDetailFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails with an error naming the quoted field when the id is absent
        // from the inflated layout. A layout that drops one of these ids therefore breaks binding
        // instead of leaving a null field.
        view = (View) finder.findRequiredView(source,
                R.id.NoTv_personal_center_fragment_cic_member_info, "field 'mNoTv'");
        target.mNoTv = finder.castView(view,
                R.id.NoTv_personal_center_fragment_cic_member_info, "field 'mNoTv'");
        view = (View) finder.findRequiredView(source,
                R.id.qrCodeIv_personal_center_fragment_cic_member_info, "field 'mQrCodeIv'");
        target.mQrCodeIv = finder.castView(view,
                R.id.qrCodeIv_personal_center_fragment_cic_member_info, "field 'mQrCodeIv'");
        view = (View) finder.findRequiredView(source,
                R.id.emptyTv_personal_center_fragment_cic_member_info, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view,
                R.id.emptyTv_personal_center_fragment_cic_member_info, "field 'mEmptyTv'");
        view = (View) finder.findRequiredView(source,
                R.id.failTv_personal_center_fragment_cic_member_info, "field 'mFailTv'");
        target.mFailTv = finder.castView(view,
                R.id.failTv_personal_center_fragment_cic_member_info, "field 'mFailTv'");
        // Despite its name, `mCardTv` is an `ImageView`, and its id follows a different layout
        // naming scheme from the others. `castView` converts the found view to the declared field
        // type.
        view = (View) finder.findRequiredView(source,
                R.id.cardBg_ecard_fragment_detail, "field 'mCardTv'");
        target.mCardTv = finder.castView(view, R.id.cardBg_ecard_fragment_detail, "field 'mCardTv'");
        view = (View) finder.findRequiredView(source,
                R.id.viewAnimator_personal_center_fragment_cic_member_info, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view,
                R.id.viewAnimator_personal_center_fragment_cic_member_info, "field 'mViewAnimator'");
    }

    @Override
    public void unbind(T target) {
        // This mirrors `bind`: every field set there is nulled here, so adding a binding means
        // adding a line in both methods.
        target.mNoTv = null;
        target.mQrCodeIv = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mCardTv = null;
        target.mViewAnimator = null;
    }
}
