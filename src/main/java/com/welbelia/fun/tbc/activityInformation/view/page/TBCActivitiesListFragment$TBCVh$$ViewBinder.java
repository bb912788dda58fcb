/*
 * Binds a list row holder's title TextView from its inflated item view, which the TBCVh
 * constructor triggers, and clears it on unbind. The adapter writes each TBCBean's name into this
 * view.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class TBCActivitiesListFragment$TBCVh$$ViewBinder<T extends TBCActivitiesListFragment.TBCVh> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.titleTv_tbc_news_fragment_current_item_list, "field 'mTitleTv'"), R.id.titleTv_tbc_news_fragment_current_item_list, "field 'mTitleTv'");
    }

    @Override
    public void unbind(T target) {

        target.mTitleTv = null;
    }
}
