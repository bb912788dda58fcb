/*
 * Binds the label and value TextViews of a contact-entry row holder to mNameTv and mContentTv, and
 * clears both on unbind.
 */
package com.welbelia.basic.fun.contactUs.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class ContactUsFragment$ItemContentVh$$ViewBinder<T extends com.welbelia.basic.fun.contactUs.view.page.ContactUsFragment.ItemContentVh> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming its field, when the id is missing from the row layout, so
    // onBindViewHolder can set text on both without null checks.
    view = finder.findRequiredView(source, R.id.nameTv_contact_us_item_item_content, "field 'mNameTv'");
    target.mNameTv = finder.<TextView>castView(view, R.id.nameTv_contact_us_item_item_content, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.contentTv_contact_us_item_item_content, "field 'mContentTv'");
    target.mContentTv = finder.<TextView>castView(view, R.id.contentTv_contact_us_item_item_content, "field 'mContentTv'");
  }

  @Override
  public void unbind(T target) {
    target.mNameTv = null;
    target.mContentTv = null;
  }
}
