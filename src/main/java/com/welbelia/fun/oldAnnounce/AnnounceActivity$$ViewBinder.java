/*
 * Binds the view with id toolbar_announce_title_bar from the source into the activity's mToolbar
 * field, failing if that view is missing, and sets the field back to null on unbind.
 */
package com.welbelia.fun.oldAnnounce;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class AnnounceActivity$$ViewBinder<T extends AnnounceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_announce_title_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_announce_title_bar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
  }
}
