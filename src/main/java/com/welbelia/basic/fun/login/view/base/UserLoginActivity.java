/*
 * Hosts the login page in the same layout and fragment container as UserActivity. Callers start it
 * with the login page tag in EXTRA_page, either directly or through RxActivityResult from an
 * activity or a fragment. onCreate binds the views, sets up the toolbar and shows the page named
 * by that tag. As in UserActivity, the fragment registered through setCurrentFragment gets back
 * presses and activity results first, and the activity finishes once its back stack is down to one
 * entry.
 */
package com.welbelia.basic.fun.login.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.login.view.inter.UserContainerView;
import com.welbelia.basic.fun.login.view.inter.UserTitleBarView;
import com.welbelia.basic.fun.login.view.page.UserLoginFragment;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class UserLoginActivity extends AppBaseActivity implements UserContainerView {

	public static final String EXTRA_page = "EXTRA_page";

	public static int BACK_STACK_ENTRY_COUNT = 1;

	@Bind(R.id.toolbar_user_title_bar)
	Toolbar mToolbar;

	@Bind(R.id.ViewAnimator_user_activity_main)
	ViewAnimator mViewAnimator;

	private UserTitleBarManager mToolBarManager;

	private String mGo_to;

	private UserBaseFragment mCurrentFragment;

	private WeakReference<UserBaseFragment> mCurrentFragmentWeakRef;

	/**
	 * A non-Activity context has no task of its own, so NEW_TASK is added; an Activity context
	 * keeps the launch in its own task.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(EXTRA_page, UserLoginFragment.PAGE_TAG);
		new Throwable().printStackTrace();
		context.startActivity(intent);
	}


	/**
	 * No flag is needed here because the caller is always an Activity; the Observable emits when
	 * the login page returns.
	 */
	public static <T extends Activity> Observable<Result<T>> start(T result) {
		Intent intent = new Intent(result, UserLoginActivity.class);
		intent.putExtra(EXTRA_page, UserLoginFragment.PAGE_TAG);

		return RxActivityResult.on(result).startIntent(intent);
	}

	/**
	 * The result is delivered to the given fragment, while context only builds the Intent and
	 * decides the flag.
	 */
	public static <T extends Fragment> Observable<Result<T>> start(Context context, T result) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(EXTRA_page, UserLoginFragment.PAGE_TAG);


		return RxActivityResult.on(result).startIntent(intent);
	}

	public UserTitleBarManager getToolBarManager() {
		return mToolBarManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_main);
		// Binding must follow setContentView, because the binder looks up the toolbar and animator
		// in the inflated layout; initUi then uses both.
		ButterKnife.bind(this);
		initArgs();
		initUi();
	}

	private void initArgs() {
		mGo_to = getIntent().getStringExtra(EXTRA_page);
	}

	private void initUi() {
		mToolBarManager = new UserTitleBarManager(this, mToolbar);
		mToolBarManager.init();
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserLoginActivity.this.onBackPressed();
			}
		});


		goToFragment();
	}


	/**
	 * Only the login tag shows a page; any other tag leaves the container empty, though the
	 * animator still switches to its second child.
	 */
	private void goToFragment() {
		mViewAnimator.setDisplayedChild(1);

		if (mGo_to.equals(UserLoginFragment.PAGE_TAG)) {
			new UserLoginFragment.Builder(this)
					.display();
		}


	}

	@Override
	public void onBackPressed() {

		if (callOnBackPressed()) {
			return;
		}
		closeCurrentPage();
	}

	/**
	 * One back-stack entry or fewer finishes the activity; two or more pop one fragment through
	 * super.onBackPressed.
	 */
	public void closeCurrentPage() {
		if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
			finish();
		} else
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		callOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setCurrentFragment(UserBaseFragment fragment) {
		mCurrentFragmentWeakRef = new WeakReference<>(fragment);
	}

	private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (mCurrentFragmentWeakRef == null) {
			return;
		}
		UserBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	private boolean callOnBackPressed() {
		if (mCurrentFragmentWeakRef != null) {
			UserBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
			if (currentFragment != null) {
				if (currentFragment.onBackPressed()) {
					return true;
				}
			}
		}
		return false;
	}


	@Override
	public void pageBack() {
		closeCurrentPage();
	}

	@Override
	public UserTitleBarView getUserToolBarView() {
		return mToolBarManager;
	}

	@Override
	public void exitOtModule(){
		MainActivity.start(this);
	}

	@Override
	public void goBackPage(int position){
		AppApplication.goBackPage(position);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showUserListPage(Context context , T result) {
		return Observable.empty();
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showUserRegisterPage(Context context , T result) {
		return Observable.empty();
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showUserDetailPage(Context context , T result, String detailUserId) {
		// Detail pages open in UserActivity, since this activity hosts only login.
		return UserActivity.startUserDetailPage(context , result, detailUserId);
	}

}
