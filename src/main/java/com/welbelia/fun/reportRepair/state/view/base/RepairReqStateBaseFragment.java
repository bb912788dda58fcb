/*
 * Base for repair-order fragments hosted by an activity that implements
 * RepairReqStateContainerView. On attach the fragment registers itself as the container's current
 * fragment and takes the activity's support fragment manager. On view creation it fetches the
 * container's title bar and renews it before the superclass runs. Subclasses reach both through
 * getters.
 */
package com.welbelia.fun.reportRepair.state.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.fun.reportRepair.state.view.inter.RepairReqStateContainerView;
import com.welbelia.fun.reportRepair.state.view.inter.RepairReqStateTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 *维修工单Fragment基类
 */

public abstract class RepairReqStateBaseFragment<V extends BaseView,P extends BasePresenter<V>> extends CaBaseMvpFragment<V,P> {
    protected RepairReqStateContainerView mContainerView;
    protected RepairReqStateTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity is not a container, mContainerView stays null and onViewCreated throws
        // NullPointerException.
        if (activity instanceof RepairReqStateContainerView) {
            mContainerView = (RepairReqStateContainerView) activity;
            mContainerView.setCurrentFragment(this);
            // The cast requires the container activity to be a FragmentActivity.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getRepairReqStateToolBarView();

        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public RepairReqStateContainerView getContainerView() {
        return mContainerView;
    }

    public RepairReqStateTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
