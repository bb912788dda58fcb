/*
 * Binds the contact list RecyclerView inside a ContactUsFragment's inflated view to mContactRv,
 * and clears it on unbind.
 */
package com.welbelia.basic.fun.contactUs.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class ContactUsFragment$$ViewBinder<T extends com.welbelia.basic.fun.contactUs.view.page.ContactUsFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails, naming mContactRv, when the id is missing, so initUi can set a layout manager on it
    // without a null check.
    view = finder.findRequiredView(source, R.id.lv_contact_us_fragment_main, "field 'mContactRv'");
    target.mContactRv = finder.<RecyclerView>castView(view, R.id.lv_contact_us_fragment_main, "field 'mContactRv'");
  }

  @Override
  public void unbind(T target) {
    target.mContactRv = null;
  }
}
