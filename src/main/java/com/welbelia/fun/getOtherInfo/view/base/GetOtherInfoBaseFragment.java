/*
 * Base fragment for this module's pages that passes user-authority, login and date/time picker
 * requests to its host activity. onAttach requires the host to implement
 * GetOtherInfoContainerView, then keeps it along with the support FragmentManager. onViewCreated
 * takes the host's title bar, resets it and registers this fragment as the host's current one.
 * Every authority and picker method delegates to the stored container, so each depends on onAttach
 * having run first. Back presses are reported as not consumed.
 */
package com.welbelia.fun.getOtherInfo.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoBaseView;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoContainerView;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class GetOtherInfoBaseFragment extends CaBaseViewFragment implements
        GetOtherInfoBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    public static final String ARG_GetOtherInfoId = "ARG_GetOtherInfoId";

    protected GetOtherInfoContainerView mContainerView;
    protected GetOtherInfoTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without the container interface fails at attach time with a RuntimeException,
        // before any delegate method could use it.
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
        // The title bar is fetched again each time the view is created and reset with renew, so
        // buttons shown by an earlier page are hidden again; a null title bar is allowed.
        mToolBarManager = mContainerView.getGetOtherInfoToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // The fragment registers as current before the superclass's onViewCreated runs.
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
        // Returning false signals that this fragment does not consume the back press.
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Throws UserNotLoginException whenever the container does.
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
        // The returned observable is the container's own, so login results come from the host.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initialTime, DateTime
            minTime, DateTime maxTime) {
        // The initial, minimum and maximum times pass to the container unchanged; the picker
        // observables come straight from it.
        return mContainerView.showDatePickerUiAction(initialTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialTime, DateTime
            minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(initialTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialTime, DateTime
            minTime, DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(initialTime, minTime, maxTime);
    }
}
