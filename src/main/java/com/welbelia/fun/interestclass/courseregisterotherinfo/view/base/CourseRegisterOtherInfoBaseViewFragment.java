/*
 * Abstract variant of CourseRegisterOtherInfoBaseFragment with the same attach and view-created
 * lifecycle, but without date/time-picker forwarding or the record-id key. onAttach requires a
 * host that implements CourseRegisterOtherInfoContainerView and caches it along with its support
 * fragment manager. onViewCreated renews the shared title bar and registers this fragment as
 * current before calling super. The UserBadAuthorityView methods all delegate to the cached
 * container, so they depend on onAttach having run first.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoBaseView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoContainerView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoTitleBarView;

import rx.Observable;

/**
 * 可监听Fragment创建时期的fragment，公共类
 */
public abstract class CourseRegisterOtherInfoBaseViewFragment extends CaBaseViewFragment implements CourseRegisterOtherInfoBaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Null until onAttach; the delegating methods below need it to be set.
     */
    protected CourseRegisterOtherInfoContainerView mContainerView;
    protected CourseRegisterOtherInfoTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof CourseRegisterOtherInfoContainerView)) {
            // Fails at attach time when the host is not a container, using the interface's warning
            // message.
            throw new RuntimeException(CourseRegisterOtherInfoContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (CourseRegisterOtherInfoContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This can yield null, hence the check; renew resets whatever settings the previous page
        // left on the bar.
        mToolBarManager = mContainerView.getCourseRegisterOtherInfoToolBarView();
        if (mToolBarManager != null)
            mToolBarManager.renew();

        // Done before super.onViewCreated, so the container already holds this page as current
        // when the base handler runs.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public CourseRegisterOtherInfoContainerView getContainerView() {
        return mContainerView;
    }

    public CourseRegisterOtherInfoTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false by default; subclasses override it to consume the back key.
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Any UserNotLoginException from the container propagates to the caller.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String connectorMsg) {
        mContainerView.showKickOutUiAction(connectorMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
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
