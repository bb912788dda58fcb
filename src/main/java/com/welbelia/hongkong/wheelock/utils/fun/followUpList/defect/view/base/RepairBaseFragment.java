package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the defect pages hosted by a RepairContainerView activity: it gives them the host, the
 * host's title bar and the defect id of their arguments.
 */
public abstract class RepairBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {
    /**
     * Argument keys of the defect id: DefectDetailFragment's builder writes "ARG_DefectBean",
     * DefectDetailListFragment's writes "ARG_DefectId".
     */
    public static final String ARG_DefectBean = "ARG_DefectBean";
    public static final String ARG_DefectId_Key = "ARG_DefectId";

    protected RepairContainerView mContainerView;
    protected RepairTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RepairContainerView) {
            mContainerView = (RepairContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new IllegalStateException(RepairContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getRepairToolBarView();
        mContainerView.setCurrentFragment(this);
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public RepairContainerView getContainerView() {
        return mContainerView;
    }

    public RepairTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    protected String getDefectId() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        String defectId = arguments.getString(ARG_DefectBean);
        return defectId != null ? defectId : arguments.getString(ARG_DefectId_Key);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
