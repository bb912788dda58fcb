/*
 * Base for pages hosted by a UserContainerView activity. On attach it keeps the host as its
 * container; when its view is created it renews the shared toolbar and registers itself as the
 * host's current fragment, which routes back presses and activity results to it. Login and
 * authorization callbacks are passed straight to the container.
 */
package com.welbelia.basic.fun.login.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.login.view.inter.UserContainerView;
import com.welbelia.basic.fun.login.view.inter.UserTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class UserBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V,P> implements UserBadAuthorityView<UserInterface> {

	protected UserContainerView mContainerView;
	protected UserTitleBarView mToolBarManager;


	/**
	 * Throws unless the host implements UserContainerView; the following cast to FragmentActivity
	 * also assumes that type, so any other host fails with ClassCastException.
	 */
	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		if (!(context instanceof UserContainerView)) {
			throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现UserContainerView接口");
		}
		mContainerView = (UserContainerView) context;
		mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		// Runs on each view creation, so a page shown again from the back stack re-registers
		// itself; if the host returns no toolbar view, the toolbar is left untouched.
		mToolBarManager = mContainerView.getUserToolBarView();
		if(mToolBarManager != null)
		mToolBarManager.renew();
		mContainerView.setCurrentFragment(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public P createPresenter() {
		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}



	/**
	 * Returning false lets the host pop or finish; a page returns true to keep the press for
	 * itself.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

	public UserContainerView getContainerView() {
		return mContainerView;
	}

	public UserTitleBarView getToolBarManager() {
		return mToolBarManager;
	}

	/**
	 * The container supplies the user, and any UserNotLoginException it raises propagates
	 * unchanged.
	 */
	@Override
	public UserInterface getUser_2() throws UserNotLoginException {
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
}
