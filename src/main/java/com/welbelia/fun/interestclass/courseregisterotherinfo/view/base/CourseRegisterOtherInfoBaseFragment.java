/*
 * Base fragment for the course register other-info pages. It binds itself to its host activity and
 * forwards user-authority and date/time-picker requests to that activity. onAttach checks that the
 * activity implements CourseRegisterOtherInfoContainerView, keeps it in mContainerView and takes
 * the support fragment manager. onViewCreated then fetches and renews the shared title bar and
 * registers this fragment as the container's current fragment. Every UserBadAuthorityView and
 * DateTimePickerView1 method here is a direct call on mContainerView, so these methods may only be
 * called after onAttach has run.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoBaseView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoContainerView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 可监听Fragment创建时期的fragment，公共类
 */
public class CourseRegisterOtherInfoBaseFragment extends CaBaseViewFragment implements CourseRegisterOtherInfoBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Host activity seen through its container interface; it is null until onAttach, and every
     * forwarding method below dereferences it.
     */
    protected CourseRegisterOtherInfoContainerView mContainerView;
    /**
     * Title bar shared through the container; it can be null if the container returns none, which
     * is why onViewCreated checks it before renewing.
     */
    protected CourseRegisterOtherInfoTitleBarView mToolBarManager;

    public static final String ARG_RegisterRecordId = "ARG_RegisterRecordId";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that lacks the container interface fails here with the shared warning text,
        // rather than later on a null container.
        if (!(activity instanceof CourseRegisterOtherInfoContainerView)) {
            throw new RuntimeException(CourseRegisterOtherInfoContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (CourseRegisterOtherInfoContainerView) activity;
        // The cast to FragmentActivity relies on the host also extending it, as the warning text
        // requires.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is shared by all pages in the activity, so each new page renews it; with
        // CourseRegisterOtherInfoTitleBarManager this restores the back icon and hides the save
        // button.
        mToolBarManager = mContainerView.getCourseRegisterOtherInfoToolBarView();
        if (mToolBarManager != null)
            mToolBarManager.renew();

        // Registers this page with the container as its current CourseRegisterOtherInfoBaseView;
        // both this step and the title bar renew run before super.onViewCreated, so they are in
        // place when the base class handler runs.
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
        // Returns false by default; subclasses that consume the back key override this.
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Login state comes from the container, and any UserNotLoginException it throws passes
        // through unchanged.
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

    //===============================================================================DateTimePickerView1
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime selectDateTime, DateTime minDateTime, DateTime maxDateTime) {
        // The picker result arrives as the container's Observable; the selected, minimum and
        // maximum DateTime values are passed on as given.
        return mContainerView.showDatePickerUiAction(selectDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime selectDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(selectDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime selectDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(selectDateTime, minDateTime, maxDateTime);
    }
    //===============================================================================DateTimePickerView1
}
