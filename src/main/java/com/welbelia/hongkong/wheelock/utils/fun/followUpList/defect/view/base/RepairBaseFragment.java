/*
 * onAttach requires the host activity to be a RepairContainerView and takes its support
 * FragmentManager. onViewCreated registers this fragment as the host's current one and renews the
 * host's title bar, both before the subclass setup that runs through super. The user and
 * bad-authority methods delegate to the host, so every defect page shares the host's login state.
 * getDefectId accepts either argument key.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base of the defect pages hosted by a RepairContainerView activity: it gives them the host, the
 * host's title bar, the host's user (as UserBadAuthorityView and FulUserView) and the defect id of
 * their arguments.
 */
public abstract class RepairBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {
    /**
     * Argument keys of the defect id: DefectDetailFragment's builder writes "ARG_DefectBean",
     * DefectDetailListFragment's writes "ARG_DefectId".
     */
    public static final String ARG_DefectBean = "ARG_DefectBean";
    /**
     * Read only when ARG_DefectBean is absent.
     */
    public static final String ARG_DefectId_Key = "ARG_DefectId";

    /**
     * Set in onAttach. The delegating methods below throw NullPointerException if called before
     * the fragment is attached.
     */
    protected RepairContainerView mContainerView;
    protected RepairTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RepairContainerView) {
            mContainerView = (RepairContainerView) activity;
            // The cast assumes the host is a support FragmentActivity. A RepairContainerView that
            // is not one throws ClassCastException here.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            // A host that is not a container fails at attach time, not later on the first
            // delegated call.
            throw new IllegalStateException(RepairContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, so anything that call runs already finds the title bar,
        // and the host already knows the current fragment.
        mToolBarManager = mContainerView.getRepairToolBarView();
        mContainerView.setCurrentFragment(this);
        // The host may have no title bar, in which case renewing is skipped.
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
        // No arguments at all gives a null defect id.
        if (arguments == null) {
            return null;
        }
        String defectId = arguments.getString(ARG_DefectBean);
        // For example, ARG_DefectBean "D1" gives "D1"; only ARG_DefectId "D2" gives "D2"; with
        // both set, "D1" wins.
        return defectId != null ? defectId : arguments.getString(ARG_DefectId_Key);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every defect page unless a subclass overrides it.
        return false;
    }

    /**
     * The user observable comes straight from the host, so all pages share one source of the
     * current user.
     */
    public Observable<FulUserInterface> getFulUser() {
        return mContainerView.getFulUser();
    }

    public void toSaveUser(String userBeanStr) {
        mContainerView.toSaveUser(userBeanStr);
    }

    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }
}
