/*
 * Base for the company pages that ties each fragment to its hosting activity. On attach it checks
 * that the activity implements CompanyContainerView and keeps it. Once the view exists, it resets
 * the shared title bar and registers itself as the current page, and only then runs the parent's
 * onViewCreated.
 */
package com.welbelia.fun.companyList.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.fun.companyList.view.inter.CompanyContainerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the company directory pages; the hosting activity must implement CompanyContainerView.
 */
public abstract class CompanyBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {

    protected CompanyContainerView mContainerView;
    protected CompanyTitleBarManager mToolBarManager;
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time with a clear message; the cast that follows relies on this check.
        if (!(activity instanceof CompanyContainerView)) {
            throw new RuntimeException("The activity of a company page must implement CompanyContainerView");
        }
        mActivity = activity;
        mContainerView = (CompanyContainerView) activity;
        // Also assumes the activity is a FragmentActivity, which the interface check alone doesn't
        // ensure.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getCompanyToolBarView();
        // A null title bar is allowed; the reset is then skipped and getToolBarManager returns
        // null.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public CompanyContainerView getContainerView() {
        return mContainerView;
    }

    public CompanyTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }
}
