/*
 * ButterKnife view binder for ActivityListTitleBarManager: bind looks up the title and save
 * TextViews by id inside the source view, which is the toolbar, and assigns them to the manager's
 * package-visible fields. findRequiredView fails when an id is absent, so both views must exist in
 * the toolbar layout; unbind clears both fields.
 */
package com.welbelia.fun.tbc.activityList.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class ActivityListTitleBarManager$$ViewBinder<T extends com.welbelia.fun.tbc.activityList.view.base.ActivityListTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_activity_list_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_activity_list_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_activity_list_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_activity_list_title_bar, "field 'mSave'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
  }
}
