/*
 * Base fragment for register-record screens; its activity must implement
 * RegisterRecordContainerView. onAttach stores that activity as the container and takes its
 * support fragment manager. onViewCreated takes the container's title bar, resets it, and
 * registers this fragment as the container's current one. Every user, authority and date/time
 * picker method forwards straight to the container, so none of them works before onAttach.
 */
package com.welbelia.fun.interestclass.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class RegisterRecordBaseFragment  extends CaBaseViewFragment implements RegisterRecordBaseView, UserBadAuthorityView<UserInterface> ,DateTimePickerView1 {
    public static final String ARG_RegisterRecordId ="ARG_RegisterRecordId";
    protected RegisterRecordContainerView mContainerView;
    /**
     * A non-container activity fails here with a RuntimeException. A container that is not a
     * FragmentActivity fails on the cast below with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof RegisterRecordContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
        }
        mContainerView = (RegisterRecordContainerView) activity;
        // mFragmentManager is inherited from CaBaseViewFragment and is set from the host activity
        // here.
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    protected RegisterRecordTitleBarView mToolBarManager;

    /**
     * The title bar is renewed before super.onViewCreated runs, so subclasses that set a title in
     * their own setup work on a reset bar. If the container returns no title bar, the renew step
     * is skipped and mToolBarManager stays null.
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
     * Always returns false. Subclasses that need to act on back navigation override this.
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
     * Throws UserNotLoginException whenever the container does, because the call is passed through
     * unchanged.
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

    /**
     * Returns the container's observable unchanged. The presenter waits on it before sending a
     * request.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
    /**
     * The three picker methods pass their initial, max and min bounds to the container unchanged
     * and return its DateTime observable.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initialDay, DateTime maxDay, DateTime minDay) {
        return mContainerView.showDatePickerUiAction(initialDay, maxDay, minDay);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialDay, DateTime maxDay, DateTime minDay) {
        return mContainerView.showTimePickerUiAction(initialDay, maxDay, minDay);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialDay, DateTime maxDay, DateTime minDay) {
        return mContainerView.showDateTimePickerUiAction(initialDay, maxDay, minDay);
    }
}
