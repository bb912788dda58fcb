/*
 * Binds the activity's ViewAnimator and failure TextView from the inflated layout, and clears both
 * references again on unbind.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class FollowUpListCreatorActivity$$ViewBinder<T extends com.welbelia.fun.handover.creator.followUpList.FollowUpListCreatorActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent, and castView
        // then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.viewAnimator_ful_activity_main, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view, R.id.viewAnimator_ful_activity_main, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.failTv_ful_activity_main, "field 'mFailTv'");
        target.mFailTv = finder.castView(view, R.id.failTv_ful_activity_main, "field 'mFailTv'");
    }

    /**
     * Nulls both bound views so the activity no longer holds them after unbinding.
     */
    @Override public void unbind(T target) {
        target.mViewAnimator = null;
        target.mFailTv = null;
    }
}
