/*
 * Binds the title bar manager's title and save TextViews to the views with these ids inside the
 * given source, which must contain both because findRequiredView is used, and clears both fields
 * on unbind.
 */
package com.welbelia.fun.tbc.activityInformation.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class TBCTitleBarManager$$ViewBinder<T extends TBCTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.titleTv_tbc_title_bar, "field 'mTitleTv'"), R.id.titleTv_tbc_title_bar, "field 'mTitleTv'");
        target.mSave = finder.castView((View) finder.findRequiredView(source, R.id.saveTv_tbc_title_bar, "field 'mSave'"), R.id.saveTv_tbc_title_bar, "field 'mSave'");
    }

    @Override
    public void unbind(T target) {

        // Dropping both references leaves the fields null until the next bind, so the manager's
        // setters must not run in between.
        target.mTitleTv = null;
        target.mSave = null;
    }
}
