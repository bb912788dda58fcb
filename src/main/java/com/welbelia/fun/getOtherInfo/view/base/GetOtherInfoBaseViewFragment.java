/*
 * Abstract base fragment for this module that forwards user-authority and login requests to its
 * host activity, without the date/time picker methods. onAttach checks that the host implements
 * GetOtherInfoContainerView, then stores it and the support FragmentManager. onViewCreated resets
 * the host's title bar and registers this fragment as the current one. All the delegating methods
 * below rely on that stored container.
 */
package com.welbelia.fun.getOtherInfo.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoBaseView;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoContainerView;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoTitleBarView;

import rx.Observable;

public abstract class GetOtherInfoBaseViewFragment extends CaBaseViewFragment implements
        GetOtherInfoBaseView, UserBadAuthorityView<UserInterface> {

    protected GetOtherInfoContainerView mContainerView;
    protected GetOtherInfoTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects an unsuitable host at attach time with a RuntimeException.
        if (!(activity instanceof GetOtherInfoContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，" +
                    "且实现GetOtherInfoContainerView接口");
        }
        mContainerView = (GetOtherInfoContainerView) activity;
        // 初始化 FragmentManager
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Re-reading and renewing the title bar on each view creation clears buttons shown by a
        // previous page; a null bar is skipped.
        mToolBarManager = mContainerView.getGetOtherInfoToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // The host learns of the new current fragment before the superclass's onViewCreated runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public GetOtherInfoContainerView getContainerView() {
        return mContainerView;
    }

    public GetOtherInfoTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not consume the back press.
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Any UserNotLoginException from the container propagates to the caller.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String reasonBecauseKickOut) {
        mContainerView.showKickOutUiAction(reasonBecauseKickOut);
    }

    @Override
    public void showPermissionRejectUiAction(String reasonBecausePermissionReject) {
        mContainerView.showPermissionRejectUiAction(reasonBecausePermissionReject);
    }

    @Override
    public void showIdentityInvalidationUiAction(String reasonBecauseIdentityInvalidation) {
        mContainerView.showIdentityInvalidationUiAction(reasonBecauseIdentityInvalidation);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
