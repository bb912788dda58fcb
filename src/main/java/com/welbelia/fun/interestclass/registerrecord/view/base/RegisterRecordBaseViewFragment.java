/*
 * Abstract base fragment for register-record screens. It has the same container binding, title-bar
 * reset and login/authority forwarding as RegisterRecordBaseFragment, but it does not implement
 * the date/time picker view. onAttach binds the host activity as the container. onViewCreated
 * renews the container's title bar and registers this fragment as the current one. The forwarding
 * methods depend on the container set in onAttach.
 */
package com.welbelia.fun.interestclass.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordTitleBarView;

import rx.Observable;

public abstract class RegisterRecordBaseViewFragment extends CaBaseViewFragment implements RegisterRecordBaseView, UserBadAuthorityView<UserInterface> {

    protected RegisterRecordContainerView mContainerView;
    /**
     * The instanceof check throws a RuntimeException for hosts that are not containers. The
     * FragmentActivity cast that follows throws a ClassCastException for other hosts.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof RegisterRecordContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
        }
        mContainerView = (RegisterRecordContainerView) activity;
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    protected RegisterRecordTitleBarView mToolBarManager;

    /**
     * This resets the shared title bar, if the container has one, before super.onViewCreated, then
     * marks this fragment as the container's current one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        if(mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Always returns false unless a subclass overrides it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public RegisterRecordContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * 获取fragment所在activity的toolbar管理器
     */
    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Each method from here on calls mContainerView directly, so calling one before onAttach
     * throws a NullPointerException.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String s) {
        mContainerView.showKickOutUiAction(s);
    }

    @Override
    public void showPermissionRejectUiAction(String s) {
        mContainerView.showPermissionRejectUiAction(s);
    }

    @Override
    public void showIdentityInvalidationUiAction(String s) {
        mContainerView.showIdentityInvalidationUiAction(s);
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
