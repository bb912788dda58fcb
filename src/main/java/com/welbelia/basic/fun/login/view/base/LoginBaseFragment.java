/*
 * Base for the MVP fragments shown inside LoginActivity. On attach to a LoginActivity it stores
 * the activity, registers itself as the current fragment so activity results are forwarded to it,
 * and keeps the support fragment manager. Its view callbacks then borrow the activity's toolbar
 * manager, and onDestroyView calls renew on that manager after the view is torn down.
 */
package com.welbelia.basic.fun.login.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.basic.pub.view.base.AppBaseMvpFragment;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.serverrequest.TranProgressDialog;

public abstract class LoginBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends AppBaseMvpFragment<V, P> {
    protected LoginActivity mContainerView;
    protected PubToolBarManager mToolBarManager;
    private TranProgressDialog mTranProgressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginActivity) {

            mContainerView = (LoginActivity) activity;
            mContainerView.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getToolBarManager();
        super.onViewCreated(view, savedInstanceState);
    }

    public LoginActivity getContainerView() {
        return mContainerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both view callbacks read mContainerView, so the fragment must have been attached to a
        // LoginActivity; otherwise that field is null.
        mToolBarManager = mContainerView.getToolBarManager();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public PubToolBarManager getToolBarManager() {

        return mToolBarManager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mToolBarManager.renew();
    }
}
