/*
 * Abstract counterpart of LeaseObjBaseFragment with the same attach, view-creation and forwarding
 * steps, minus the date/time picker methods. It binds to a host activity that implements
 * LeaseObjContainerView, renews that host's title bar when its view is created, and marks itself
 * as the current fragment. It forwards every user-authority UI call to the host.
 */
package com.welbelia.fun.lease.leaseobj.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjBaseView;
import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjContainerView;
import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjTitleBarView;

import rx.Observable;

public  abstract class LeaseObjBaseViewFragment extends CaBaseViewFragment
        implements LeaseObjBaseView,
                UserBadAuthorityView<UserInterface> {
    protected LeaseObjContainerView mContainerView;
    protected LeaseObjTitleBarView mToolBarManager;

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not a LeaseObjContainerView is rejected here; otherwise the forwarding
        // methods below would hit a null mContainerView.
        if (!(activity instanceof LeaseObjContainerView)) {
            throw new RuntimeException(LeaseObjContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        } else {
            mContainerView = (LeaseObjContainerView) activity;
            // This stores the host's support fragment manager in the inherited field; a host that
            // is not a FragmentActivity throws ClassCastException here.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is fetched again on every view creation and reset with renew. In
        // LeaseObjTitleBarManager, renew restores the back icon and hides the save button, so a
        // previous page's save state does not carry over.
        mToolBarManager = mContainerView.getLeaseObjToolBarView();
        if (mToolBarManager != null) mToolBarManager
                .renew();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public LeaseObjContainerView getContainerView() {
        return mContainerView;
    }

    public LeaseObjTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    /**
     * 以下方法均转交给所在的容器 activity 处理
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String userName) {
        mContainerView.showKickOutUiAction(  userName);
    }
    @Override
    public void showPermissionRejectUiAction(String userName) {
        mContainerView.showPermissionRejectUiAction(  userName);
    }

    @Override
    public void showIdentityInvalidationUiAction(String userName) {
        mContainerView.showIdentityInvalidationUiAction(  userName);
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
