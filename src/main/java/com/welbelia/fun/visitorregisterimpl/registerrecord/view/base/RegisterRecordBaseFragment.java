/*
 * Shared base of the registration pages. onAttach checks that the host is RegisterRecordActivity,
 * keeps it and takes its support fragment manager. onViewCreated then fetches the host's title bar
 * and resets it before the page sets its own state. The login, authority and picker methods add no
 * logic of their own and return or forward straight to the host, so every page shows these screens
 * the same way the activity does.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Base of the visitor registration pages. Login, authority errors and the date/time pickers are
 * passed on to the host RegisterRecordActivity.
 */
public class RegisterRecordBaseFragment extends CaBaseViewFragment implements UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Set in onAttach, so it is null before the fragment is attached; every delegating method
     * below depends on that having happened.
     */
    protected RegisterRecordActivity mContainerView;

    protected RegisterRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at once with any other host, since all the delegation below casts to and calls
        // RegisterRecordActivity.
        if (!(activity instanceof RegisterRecordActivity)) {
            throw new RuntimeException("The activity of this fragment must be RegisterRecordActivity");
        }
        mContainerView = (RegisterRecordActivity) activity;
        // Fills the fragment manager field inherited from the base fragment with the host's
        // support manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar belongs to the activity and is shared by its pages, so renewing it clears
        // what the previous page set. It runs before super so the base sees a reset bar, and a
        // host without a bar is skipped.
        mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public RegisterRecordActivity getContainerView() {
        return mContainerView;
    }

    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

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

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initialDay, DateTime minDay, DateTime maxDay) {
        return mContainerView.showDatePickerUiAction(initialDay, minDay, maxDay);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialDay, DateTime minDay, DateTime maxDay) {
        return mContainerView.showTimePickerUiAction(initialDay, minDay, maxDay);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialDay, DateTime minDay, DateTime maxDay) {
        return mContainerView.showDateTimePickerUiAction(initialDay, minDay, maxDay);
    }
}
