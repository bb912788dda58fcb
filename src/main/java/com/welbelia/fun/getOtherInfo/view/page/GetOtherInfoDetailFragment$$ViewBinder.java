/*
 * Binds the detail fragment's view for ButterKnife. bind finds the ViewAnimator by id in the
 * source, casts it and stores it in the fragment's mViewAnimator field. unbind sets that field
 * back to null so the fragment keeps no view reference.
 */
package com.welbelia.fun.getOtherInfo.view.page;

import com.welbelia.kwah.solaria.R;

@SuppressWarnings({ "unchecked", "UnusedParameters" })
public class GetOtherInfoDetailFragment$$ViewBinder<T extends com.welbelia.fun.getOtherInfo.view.page.GetOtherInfoDetailFragment>
      implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder,
      final T getOtherInfoDetailFragment, Object source) {
    android.view.View view;
    // The quoted field name is used in the error if the view is absent or of the wrong type.
    view = finder.findRequiredView(source, R.id.viewAnimator_getWeb_url_fragment, "field 'mViewAnimator'");
    getOtherInfoDetailFragment.mViewAnimator
          = (android.widget.ViewAnimator) finder.castView(view, R.id.viewAnimator_getWeb_url_fragment, "field 'mViewAnimator'");
  }

  @Override public void unbind(T getOtherInfoDetailFragment) {
    getOtherInfoDetailFragment.mViewAnimator = null;
  }
}
