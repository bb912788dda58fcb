/*
 * Binds the five title bar child views of GetOtherInfoTitleBarManager by resource id, and clears
 * them again. bind finds each view under source with findRequiredView, which fails when an id is
 * absent, then castView casts it to the field's type; the quoted field names go into that
 * failure's description. unbind sets all five fields to null so the manager stops holding the
 * views.
 */
package com.welbelia.fun.getOtherInfo.view.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class GetOtherInfoTitleBarManager$$ViewBinder<T extends com.welbelia.fun.getOtherInfo
        .view.base.GetOtherInfoTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookup and cast use the same id, so a view of the wrong type fails at the cast with that
        // field's name.
        view = finder.findRequiredView(source, R.id.titleTv_registrationchecklist_title_bar, "field " +
                "'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.titleTv_registrationchecklist_title_bar, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.saveTv_registrationchecklist_title_bar, "field 'mSave'");
        target.mSave = finder.castView(view, R.id.saveTv_registrationchecklist_title_bar, "field 'mSave'");
        view = finder.findRequiredView(source, R.id.record_iv_registrationchecklist_title_bar, "field 'mRecordIv'");
        target.mRecordIv = finder.castView(view, R.id.record_iv_registrationchecklist_title_bar,
                "field 'mRecordIv'");
        view = finder.findRequiredView(source, R.id.info_iv_registrationchecklist_title_bar, "field 'mInfoIv'");
        target.mInfoIv = finder.castView(view, R.id.info_iv_registrationchecklist_title_bar, "field 'mInfoIv'");
        view = finder.findRequiredView(source, R.id.path_adviser_iv_registrationchecklist_title_bar,
                "field 'mPathAdviserIv'");
        target.mPathAdviserIv = finder.castView(view, R.id.path_adviser_iv_registrationchecklist_title_bar,
                "field 'mPathAdviserIv'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any manager method that touches these fields would hit a
        // NullPointerException until bind runs again.
        target.mTitleTv = null;
        target.mSave = null;
        target.mRecordIv = null;
        target.mInfoIv = null;
        target.mPathAdviserIv = null;
    }
}
