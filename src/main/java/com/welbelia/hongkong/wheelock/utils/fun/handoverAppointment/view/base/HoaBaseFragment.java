/*
 * Base for the handover pages, which must be hosted by an activity that implements
 * HoaContainerView. onAttach takes the host and its support fragment manager. onViewCreated
 * registers the page with the host and renews the shared title bar before the base class's setup
 * runs. Each user lookup and each login, kick-out, permission and identity action is passed
 * straight to the host, so all pages share one user and one set of prompts.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx_activity_result.Result;

/**
 * Base of the handover appointment pages, hosted by an activity that is a HoaContainerView. It
 * gives them the host's user, title bar and page starters.
 */
public abstract class HoaBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements HoaUserView, UserBadAuthorityView<UserInterface> {

    /**
     * The activity that hosts the handover appointment pages.
     */
    public interface HoaContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, HoaUserView {
        /**
         * Message of the IllegalStateException that onAttach throws when the host does not
         * implement this interface.
         */
        String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "The fragment's activity must be a FragmentActivity implementing HoaContainerView";

        /**
         * Layout id that the handover pages are placed in; HoaFragmentBuilder returns it as its
         * container.
         */
        int mContainerResID = R.id.container_fl_main_hoa;

        void setCurrentFragment(HoaBaseFragment fragment);

        FulTitleBarView getHoaToolBarView();

        /**
         * Leaves the handover appointment pages.
         */
        void exitHoaModule();

        /**
         * Opens the choice of day and slot again (e.g. to see the new booking).
         */
        void showHoaSelection(Activity activity, Fragment fragment);

        <T extends Fragment> Observable<Result<T>> showHoaTipsPage(Activity activity, T fragment, String title, String content, int type);

        void showWebURl(Context context, String url);
    }

    /**
     * Host activity, set in onAttach and null before it, so the user and action methods below need
     * the page to be attached.
     */
    protected HoaContainerView mContainerView;
    protected FulTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HoaContainerView) {
            mContainerView = (HoaContainerView) activity;
            // The cast requires the host to also be a FragmentActivity; a host that implements
            // HoaContainerView but is not one fails here with a ClassCastException.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new IllegalStateException(HoaContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is fetched again on each view creation and may be null. The page registers
        // itself as current and the bar is renewed before super.onViewCreated runs.
        mToolBarManager = mContainerView.getHoaToolBarView();
        mContainerView.setCurrentFragment(this);
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public HoaContainerView getContainerView() {
        return mContainerView;
    }

    public FulTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Each user and authority call from here on goes unchanged to the host.
     */
    @Override
    public Observable<HoaUserInterface> getHoaUser() {
        return mContainerView.getHoaUser();
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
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
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    /**
     * Subclasses may override this; the base returns false for every back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
