/*
 * Base fragment for merchant-module MVP pages that share their host activity's title bar. In
 * onAttach it registers itself as the host's current fragment and keeps the host's support
 * fragment manager, but only when the host implements CbMerchantContainerView. onViewCreated then
 * takes the title bar from that host, and onDestroyView renews it.
 */
package com.welbelia.fun.cbMerchant.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantBaseView;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantContainerView;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class RcBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements CbMerchantBaseView {

    protected CbMerchantContainerView mContainerView;
    protected CbMerchantTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onViewCreated reads the title bar through mContainerView, so a host activity must
        // implement CbMerchantContainerView for these fragments to work.
        if (activity instanceof CbMerchantContainerView) {
            mContainerView = (CbMerchantContainerView) activity;
            mContainerView.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before super.onViewCreated, so anything that runs inside the superclass call
        // already sees the title bar.
        mToolBarManager = mContainerView.getCbMerchantToolBarView();
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public CbMerchantContainerView getContainerView() {
        return mContainerView;
    }

    public CbMerchantTitleBarView getToolBarManager() {
        return mToolBarManager;
    }
}
