/*
 * Binds the title TextView of a section-heading row holder to mTv, and clears it on unbind.
 */
package com.welbelia.basic.fun.contactUs.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class ContactUsFragment$ClassTitleVh$$ViewBinder<T extends com.welbelia.basic.fun.contactUs.view.page.ContactUsFragment.ClassTitleVh> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the row's item view, which ClassTitleVh passes to ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.tv_contact_us_item_class_title, "field 'mTv'");
    target.mTv = finder.<TextView>castView(view, R.id.tv_contact_us_item_class_title, "field 'mTv'");
  }

  @Override
  public void unbind(T target) {
    target.mTv = null;
  }
}
