/*
 * Fills the six text fields of one ticket row holder from its inflated row view, and nulls them on
 * unbind. bind runs once per holder, from the holder's constructor, so a recycled row keeps
 * reusing the same looked-up views instead of searching the view tree on every bind. A missing id
 * makes findRequiredView fail with the quoted field name, and castView fails if the view found is
 * not a TextView.
 */
package com.welbelia.basic.fun.mymonthlyticket.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class MyMonthlyTicketMultiListFragment$MyMonthlyTicketVh$$ViewBinder<T extends MyMonthlyTicketMultiListFragment.MyMonthlyTicketVh> implements ButterKnife.ViewBinder<T> {
  /**
   * The source here is the holder's itemView, handed in by ButterKnife.bind in the holder
   * constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purchase_time_item_mymonthlyticket_item_list, "field 'mPurchaseTime'");
    target.mPurchaseTime = (TextView) finder.castView(view, R.id.purchase_time_item_mymonthlyticket_item_list, "field 'mPurchaseTime'");
    view = finder.findRequiredView(source, R.id.product_name_item_mymonthlyticket_item_list, "field 'mProductName'");
    target.mProductName = (TextView) finder.castView(view, R.id.product_name_item_mymonthlyticket_item_list, "field 'mProductName'");
    view = finder.findRequiredView(source, R.id.validity_priod_item_mymonthlyticket_item_list, "field 'mValidityPriod'");
    target.mValidityPriod = (TextView) finder.castView(view, R.id.validity_priod_item_mymonthlyticket_item_list, "field 'mValidityPriod'");
    view = finder.findRequiredView(source, R.id.amount_item_mymonthlyticket_item_list, "field 'mAmount'");
    target.mAmount = (TextView) finder.castView(view, R.id.amount_item_mymonthlyticket_item_list, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.pyment_mthod_item_mymonthlyticket_item_list, "field 'mPymentMthod'");
    target.mPymentMthod = (TextView) finder.castView(view, R.id.pyment_mthod_item_mymonthlyticket_item_list, "field 'mPymentMthod'");
    view = finder.findRequiredView(source, R.id.purchase_status_item_mymonthlyticket_item_list, "field 'mPurchasestatus'");
    target.mPurchasestatus = (TextView) finder.castView(view, R.id.purchase_status_item_mymonthlyticket_item_list, "field 'mPurchasestatus'");
  }

  /**
   * Clearing the six references lets a holder drop its row views; after this, binding row data to
   * the holder would fail until bind runs again.
   */
  @Override public void unbind(final T target) {
    target.mPurchaseTime = null;
    target.mProductName = null;
    target.mValidityPriod = null;
    target.mAmount = null;
    target.mPymentMthod = null;
    target.mPurchasestatus = null;
  }
}
