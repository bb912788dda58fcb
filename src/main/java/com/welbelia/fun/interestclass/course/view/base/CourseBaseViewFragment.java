/*
 * Abstract counterpart of CourseBaseFragment with the same lifecycle wiring and user-authority
 * forwarding, but without the date/time-picker methods. onAttach checks the host and stores it
 * with its support FragmentManager. onViewCreated resets the shared title bar and registers the
 * fragment as the container's current page. All forwarding methods need onAttach to have run
 * first.
 */
package com.welbelia.fun.interestclass.course.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.course.view.inter.CourseBaseView;
import com.welbelia.fun.interestclass.course.view.inter.CourseContainerView;
import com.welbelia.fun.interestclass.course.view.inter.CourseTitleBarView;

import rx.Observable;

public abstract class CourseBaseViewFragment extends CaBaseViewFragment implements CourseBaseView,
        UserBadAuthorityView<UserInterface> {
    protected CourseContainerView mContainerView;
    protected CourseTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws a RuntimeException as soon as the host turns out not to be a CourseContainerView.
        if (!(activity instanceof CourseContainerView))
            throw new RuntimeException(CourseContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        mContainerView = (CourseContainerView) activity;

        // The host must also be a FragmentActivity, or this cast throws ClassCastException.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getCourseToolBarView();
        // renew() restores the title bar's defaults for this page; it is skipped when the
        // container has no title bar.
        if (mToolBarManager != null)
            mToolBarManager.renew();
        // Makes this fragment the container's current CourseBaseView.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public CourseContainerView getContainerView() {
        return mContainerView;
    }

    public CourseTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    //-----------------
    // UserBadAuthorityView
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // UserNotLoginException from the container propagates unchanged.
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
