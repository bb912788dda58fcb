/*
 * Generic MVP base fragment for pages hosted by an ActivityListContainerView. When attached, it
 * requires its Activity to implement that interface, and keeps it along with the support
 * FragmentManager. Each time its view is created, it resets the shared toolbar and registers
 * itself as the container's current fragment. It passes the login and authority UI actions and the
 * date and time pickers on to the container, and by default does not consume back presses.
 */
package com.welbelia.fun.tbc.activityList.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListBaseView;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListContainerView;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

public class ActivityListBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements ActivityListBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    protected ActivityListContainerView mContainerView;
    protected ActivityListTitleBarView mToolBarManager;

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast to FragmentActivity on the next line also requires the host to be a
        // FragmentActivity, as the exception message states.
        if(activity instanceof ActivityListContainerView){
            mContainerView = (ActivityListContainerView)activity;
            mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        }else{
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现ActivityListContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is shared by every page, so renew sets it back to its default state each
        // time a new view appears.
        mToolBarManager = mContainerView.getActivityListToolBarView();
        if(mToolBarManager != null){
            mToolBarManager.renew();
        }
        // Registration happens before super.onViewCreated, so the container already targets this
        // fragment for back presses and results while the subclass sets up its view.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ActivityListContainerView getContainerView(){
        return mContainerView;
    }

    public ActivityListTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String errorMsg) {
        mContainerView.showKickOutUiAction(errorMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        mContainerView.showPermissionRejectUiAction(errorMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        mContainerView.showIdentityInvalidationUiAction(errorMsg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime initDateTime) {
        return mContainerView.showDatePickerUiAction(minDateTime, maxDateTime, initDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime initDateTime) {
        return mContainerView.showTimePickerUiAction(minDateTime, maxDateTime, initDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime initDateTime) {
        return mContainerView.showDateTimePickerUiAction(minDateTime, maxDateTime, initDateTime);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
