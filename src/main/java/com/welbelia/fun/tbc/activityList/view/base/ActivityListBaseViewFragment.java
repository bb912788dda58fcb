/*
 * Base for presenter-less pages in the activity-list module, following the same lifecycle contract
 * as ActivityListBaseFragment. On attach it requires and stores an ActivityListContainerView host
 * and its support FragmentManager. Each time its view is created, it renews the shared toolbar and
 * registers itself as the container's current fragment. It passes the login and authority UI
 * actions on to the container but, unlike the MVP base, not the date pickers.
 */
package com.welbelia.fun.tbc.activityList.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListBaseView;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListContainerView;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListTitleBarView;

import rx.Observable;

public abstract class ActivityListBaseViewFragment extends CaBaseViewFragment
        implements ActivityListBaseView, UserBadAuthorityView<UserInterface> {

    protected ActivityListContainerView mContainerView;
    protected ActivityListTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ActivityListContainerView and also be a FragmentActivity, since
        // the next line casts it to one.
        if(activity instanceof ActivityListContainerView){
            mContainerView = (ActivityListContainerView)activity;
            mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        }else{
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现ActivityListContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getActivityListToolBarView();
        if(mToolBarManager != null){
            mToolBarManager.renew();
        }
        // Registering here means the latest fragment to create its view receives back presses and
        // activity results from ActivityListActivity.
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
    public boolean onBackPressed() {
        return false;
    }
}
