/*
 * Base fragment for course pages that binds to its host activity as a CourseContainerView and
 * forwards every user-authority and date/time-picker request to that container. onAttach captures
 * the container and the support FragmentManager. onViewCreated then fetches the shared title bar,
 * resets it with renew() and registers this fragment as the container's current page. Every
 * forwarding method dereferences mContainerView, so none of them may run before onAttach.
 */
package com.welbelia.fun.interestclass.course.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.course.view.inter.CourseBaseView;
import com.welbelia.fun.interestclass.course.view.inter.CourseContainerView;
import com.welbelia.fun.interestclass.course.view.inter.CourseTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class CourseBaseFragment extends CaBaseViewFragment implements CourseBaseView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    public final static String ARG_CourseId = "ARG_CourseId";


    /**
     * Host activity seen as the container; set in onAttach and null before it.
     */
    protected CourseContainerView mContainerView;
    protected CourseTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement CourseContainerView, or attaching throws a RuntimeException with
        // the container's warning message instead of failing later at the first forwarded call.
        if (!(activity instanceof CourseContainerView))
            throw new RuntimeException(CourseContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        mContainerView = (CourseContainerView) activity;

        // Fills the inherited mFragmentManager field; the host must also be a FragmentActivity, or
        // this cast throws ClassCastException.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The container may return no title bar; a null result skips renew() and leaves
        // getToolBarManager returning null.
        mToolBarManager = mContainerView.getCourseToolBarView();
        if (mToolBarManager != null)
            mToolBarManager.renew();
        // Hands this fragment to the container as its current CourseBaseView, the type that
        // declares onActivityResult and onBackPressed.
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
        // UserNotLoginException from the container's getUser_2 propagates unchanged; nothing is
        // caught here.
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


    //--------------------
    // DateTimePickerView1

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime) {
        // Returns the container's Observable as is, so subscribers receive whatever the
        // container's picker emits.
        return mContainerView.showDatePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }


    /**
     * Default answer for a back press is false; subclasses may override it.
     */
    @Override
    public boolean onBackPressed() {
        return  false;
    }
}
