/*
 * Base fragment for the work log screens that ties each page to its host activity. In onAttach it
 * requires the activity to implement WorkLogContainerView, keeps it as mContainerView and takes
 * the activity's support fragment manager. In onViewCreated it refreshes the host's toolbar and
 * registers itself as the current fragment. Every navigation and user-authority method then
 * forwards straight to mContainerView, so subclasses can call them as if the fragment handled them
 * itself.
 */
package com.welbelia.fun.reportRepair.workLog.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.workLog.view.inter.WorkLogContainerView;
import com.welbelia.fun.reportRepair.workLog.view.inter.WorkLogPageStarterView;
import com.welbelia.fun.reportRepair.workLog.view.inter.WorkLogTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

import rx_activity_result.Result;

public class WorkLogBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements WorkLogPageStarterView,UserBadAuthorityView<UserInterface> {
    /**
     * Assigned in onAttach and not cleared here, so any forwarding method called before attach
     * would dereference a null field.
     */
    protected WorkLogContainerView mContainerView;
    /**
     * Read again from the container in every onViewCreated, and may be null when the host supplies
     * no toolbar.
     */
    protected WorkLogTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast with a RuntimeException carrying the interface's warning text when the host
        // does not implement WorkLogContainerView.
        if(!(activity instanceof WorkLogContainerView)) {
            throw new RuntimeException(WorkLogContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }

        mContainerView = (WorkLogContainerView) activity;
        // The cast also assumes a FragmentActivity, so any other host throws ClassCastException
        // here; the result fills the inherited mFragmentManager field.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getWorkLogToolBarView();

        // A host without a toolbar returns null, and the renew call is then skipped rather than
        // failing.
        if(mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // Registered before super.onViewCreated runs, so the container already points at this
        // fragment during the base class's view setup.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public WorkLogContainerView getContainerView() {
        return mContainerView;
    }

    public WorkLogTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /*-----------------------------------------------WorkLogPageStarterView---------------------------------------------------*/
    @Override
    public <T extends Fragment> Observable<Result<T>> showWorkLogListPage(Context context, T fragment, String sourceIdentifyId, String sourceIdentifyInfo) {
        // Passes the arguments through unchanged and returns the container's Observable of a
        // Result for the given fragment.
        return mContainerView.showWorkLogListPage(context, fragment, sourceIdentifyId, sourceIdentifyInfo);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showWorkLogDetailPage(Context context, T fragment, String WorkLogId, String WorkLogInfo) {
        return mContainerView.showWorkLogDetailPage(context, fragment, WorkLogId, WorkLogInfo);
    }

    @Override
    public void pageBack() {
        mContainerView.pageBack();
    }

    @Override
    public void goBackPage(int page) {
        mContainerView.goBackPage(page);
    }

    @Override
    public void exitOtModule() {
        mContainerView.exitOtModule();
    }

    /*UserBadAuthorityView*/
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Any UserNotLoginException thrown by the container reaches the caller unchanged.
        return mContainerView.getUser_2();
    }



    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
    /*UserBadAuthorityView*/

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; this base adds no back-press handling of its own.
        return false;
    }

}
