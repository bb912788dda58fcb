package com.welbelia.fun.lease.leaserecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordBaseView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Base fragment for this module. It must be hosted by an activity that implements
 * LeaseRecordContainerView, and it hands every user-authority and date-picker action to that
 * activity.
 */
public class LeaseRecordBaseFragment extends CaBaseViewFragment
        implements LeaseRecordBaseView,
                DateTimePickerView1,
                UserBadAuthorityView<UserInterface> {
    protected LeaseRecordContainerView mContainerView;
    protected LeaseRecordTitleBarView mToolBarManager;


    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This check fails on attach, not at the first forwarded call. The host must also be a
        // FragmentActivity, or the cast below throws ClassCastException.
        if (!(activity instanceof LeaseRecordContainerView)) {
            throw new RuntimeException(LeaseRecordContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        } else {
            mContainerView = (LeaseRecordContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null toolbar view is allowed and the reset is skipped. Otherwise renew() restores the
        // defaults, so settings left by the previous fragment do not carry over.
        mToolBarManager = mContainerView.getLeaseRecordToolBarView();
        if (mToolBarManager != null) mToolBarManager
                .renew();
        // Registering as the current fragment lets the container pass back presses and activity
        // results to this fragment.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // False means the back press is not consumed and the activity handles it. Subclasses
        // override this to intercept it.
        return false;
    }

    public LeaseRecordContainerView getContainerView() {
        return mContainerView;
    }

    public LeaseRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    /**
     * 以下方法均转交给所在的容器 activity 处理
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // mContainerView is set only in onAttach. Calling any of these forwarders before the first
        // attach throws NullPointerException.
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

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTimeDefault, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDatePickerUiAction(  dateTimeDefault, minTime, maxTime);
    }
    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTimeDefault, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(  dateTimeDefault, minTime, maxTime);
    }
    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTimeDefault, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(  dateTimeDefault, minTime, maxTime);
    }

}
