/*
 * Base class for the TBC pages that live inside TBCActivity, tying each fragment to its host
 * through the TBCContainerView interface. onAttach checks and stores the host and takes its
 * support FragmentManager. onViewCreated refreshes the shared title bar and registers the fragment
 * as current, which lets the host route back presses and activity results to it. Page navigation,
 * module exit and user-session UI calls are passed straight to the host.
 */
package com.welbelia.fun.tbc.activityInformation.view.base;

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
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCContainerView;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCPageStarterView;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * description：TBC模块内Fragment的基类
 */
public abstract class TBCBaseFragment<V extends BaseView, P extends BasePresenter<V>
        > extends CaBaseMvpFragment<V, P> implements TBCPageStarterView, UserBadAuthorityView<UserInterface> {

    protected TBCContainerView mContainerView;
    protected TBCTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement TBCContainerView or attaching fails with a RuntimeException; the
        // cast below also requires a FragmentActivity, which this check does not test.
        if (!(activity instanceof TBCContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现TBCContainerView接口");
        }
        mContainerView = (TBCContainerView) activity;
        // 在本Fragment的onCreateView()调用前就要使用FragmentActivity的FragmentManager
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host can return a null title bar (TBCActivity does so before AfterViews), so renew
        // runs only when a manager exists.
        mToolBarManager = mContainerView.getTBCToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registration happens before the parent class's onViewCreated runs, so the host already
        // treats this fragment as current during that setup.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public TBCContainerView getContainerView() {
        return mContainerView;
    }

    public TBCTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void exitOtModule() {
        mContainerView.exitOtModule();
    }

    @Override
    public void pageBack() {
        mContainerView.pageBack();
    }

    @Override
    public void goBackPage(int count) {
        mContainerView.goBackPage(count);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>>
    showTBCListPage(Context context, T fragment) {
        // The host starts a new TBCActivity, and the result arrives through the returned
        // Observable for the fragment passed in.
        return mContainerView.showTBCListPage(context, fragment);

    }

    @Override
    public <T extends Fragment> Observable<Result<T>>
    showTBCDetailPage(Context context, T fragment, String recordId) {
        return mContainerView.showTBCDetailPage(context, fragment, recordId);
    }


    @Override
    public P createPresenter() {
        // No presenter is created at this level; a subclass gets one only by overriding this
        // method.
        return null;
    }

    @Override
    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return null;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Session checks go to the host, so the TBC pages share the activity's user and login UI.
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
        // Presenters such as TBCOperationPresenter chain their server calls onto this Observable,
        // so a request runs only after the host emits a user.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * 子类返回true表示已处理back键，Activity不再关闭当前页
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
