/*
 * Hosts one fragment page of the user area, picked by a page tag carried in the launching Intent.
 * Static start methods fill an ABuilder with the tag and a parcelable fragment builder. They then
 * either start the activity directly or hand the Intent to RxActivityResult, so the calling
 * fragment can observe the result. On creation the activity reads the tag, finds the toolbar and
 * view animator, and displays the matching builder's fragment. That fragment registers itself
 * through setCurrentFragment and from then on gets back presses and activity results first; only
 * when it declines does the activity pop its back stack or finish.
 */
package com.welbelia.basic.fun.login.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.login.view.inter.UserContainerView;
import com.welbelia.basic.fun.login.view.inter.UserTitleBarView;
import com.welbelia.basic.fun.login.view.page.BookingServiceFragment;
import com.welbelia.basic.fun.login.view.page.MySolariaFragment;
import com.welbelia.basic.fun.login.view.page.UserLocalAccountListFragment;
import com.welbelia.basic.fun.login.view.page.UserPersonalCenterDetailFragment;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class UserActivity extends AppBaseActivity implements UserContainerView{

	/**
	 * Back-stack depth at or below which a back press finishes the activity instead of popping a
	 * fragment; with the default of 1, the last remaining page closes the whole screen.
	 */
	public static int BACK_STACK_ENTRY_COUNT = 1;

	public Toolbar mToolbar;

	public ViewAnimator mViewAnimator;

	private UserTitleBarManager mToolBarManager;

	private String mPageTag;

	private UserFragmentBuilder mUserFragmentBuilder;


	/**
	 * Set by the shown fragment when its view is created. It is a weak reference, so the activity
	 * does not keep a removed fragment alive, and a cleared reference simply skips forwarding.
	 */
	private WeakReference<UserBaseFragment> mCurrentFragmentWeakRef;


	/**
	 * Opens the detail page without waiting for a result; the user id travels inside the parcelled
	 * builder, not as an extra of its own.
	 */
	public static void startUserDetailPage(Context context , String detailUserId) {
		new ABuilder(context, UserPersonalCenterDetailFragment.PAGE_TAG)
				.setUserDetailFragmentBuilder(new UserPersonalCenterDetailFragment.Builder(context, detailUserId))
				.displayActivity();
	}

	/**
	 * Opens the same page through RxActivityResult on the given fragment, so the returned
	 * Observable emits when the page finishes. The event string goes where the other overload
	 * passes the user id.
	 */
	public static <T extends Fragment> Observable<Result<T>> startUserDetailPage(
			Context context, T result, String event) {

		Intent intent = new ABuilder(context, UserPersonalCenterDetailFragment.PAGE_TAG)
				.setUserDetailFragmentBuilder(new UserPersonalCenterDetailFragment.Builder(context, event))
				.getIntent();
		return RxActivityResult.on(result).startIntent(intent);
	}

	/**
	 * The remaining start pairs follow the same pattern: the tag picks the page, and the matching
	 * setter stores the builder that showFragmentUi later reads back.
	 */
	public static void startUserLocalAccountList(Context context) {
		new ABuilder(context, UserLocalAccountListFragment.PAGE_TAG)
				.setUserLocalAccountListFragmentBuilder(new UserLocalAccountListFragment.Builder(context))
				.displayActivity();
	}

	public static <T extends Fragment> Observable<Result<T>> startUserLocalAccountList(
			Context context, T result) {

		Intent intent = new ABuilder(context, UserLocalAccountListFragment.PAGE_TAG)
				.setUserLocalAccountListFragmentBuilder(new UserLocalAccountListFragment.Builder(context))
				.getIntent();
		return RxActivityResult.on(result).startIntent(intent);
	}

	public static void startMySolaria(Context context) {
		new ABuilder(context, MySolariaFragment.PAGE_TAG)
				.setMySolariaFragmentBuilder(new MySolariaFragment.Builder(context))
				.displayActivity();
	}

	public static <T extends Fragment> Observable<Result<T>> startMySolaria(
			Context context, T result) {

		Intent intent = new ABuilder(context, MySolariaFragment.PAGE_TAG)
				.setMySolariaFragmentBuilder(new MySolariaFragment.Builder(context))
				.getIntent();
		return RxActivityResult.on(result).startIntent(intent);
	}


	public static void startBookingService(Context context) {
		new ABuilder(context, BookingServiceFragment.PAGE_TAG)
				.setBookingServiceFragmentBuilder(new BookingServiceFragment.Builder(context))
				.displayActivity();
	}

	public static <T extends Fragment> Observable<Result<T>> startBookingService(
			Context context, T result) {

		Intent intent = new ABuilder(context, BookingServiceFragment.PAGE_TAG)
				.setBookingServiceFragmentBuilder(new BookingServiceFragment.Builder(context))
				.getIntent();
		return RxActivityResult.on(result).startIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// When a launcher MAIN intent lands on a task that already holds activities, this copy
		// finishes at once and returns before any layout or fragment setup.
		if (!isTaskRoot()) {
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN))) {
				Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
				finish();
				return;
			}
			Log.w("test", "Main Activity is not the root. " + (intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction()));
		}

		// The layout must be set before initView, since both views are looked up in it; AfterViews
		// then relies on the toolbar found there.
		setContentView(R.layout.user_activity_main);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		initData();

		initView();

		AfterViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData() {
		Intent intent = getIntent();
		// This is null when the Intent did not come from ABuilder, and showFragmentUi then matches
		// no tag.
		mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
	}

	private void initView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar_user_title_bar);
		mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_user_activity_main);
	}


	void AfterViews() {

		mToolBarManager = new UserTitleBarManager(this, mToolbar);
		mToolBarManager.init()
				.setTitle("");
		// The toolbar's navigation button goes through onBackPressed, so it gets the same
		// fragment-first handling as the system back key.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserActivity.this.onBackPressed();
			}
		});
		showFragmentUi();
	}

	/**
	 * Switches the animator to its second child, then reads back only the builder stored under the
	 * extra that matches mPageTag. For example, the BookingServiceFragment tag loads
	 * EXTRA_BookingServiceFragmentBuilder. The unparcelled builder is given this activity as its
	 * context, clears earlier fragments and shows its page. An unknown or missing tag leaves the
	 * builder null, so no fragment is added.
	 */
	public void showFragmentUi() {
		mViewAnimator.setDisplayedChild(1);

		if (UserPersonalCenterDetailFragment.PAGE_TAG.equals(mPageTag)) {
			mUserFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_UserDetailFragmentBuilder);
		}
		if (UserLocalAccountListFragment.PAGE_TAG.equals(mPageTag)) {
			mUserFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_UserLocalAccountListFragmentBuilder);
		}
		if (MySolariaFragment.PAGE_TAG.equals(mPageTag)) {
			mUserFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MySolariaFragmentBuilder);
		}


		if (BookingServiceFragment.PAGE_TAG.equals(mPageTag)) {
			mUserFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_BookingServiceFragmentBuilder);
		}


		if (mUserFragmentBuilder != null) {
			mUserFragmentBuilder.setContext(this)
					.clearFragmentStack()
					.display();
		}
	}

	@Override
	//fragment 在处理 返回时 选择 向上传递 back事件，或自己处理back事件，这里要介绍，如果当前fragment要处理自己的back事件，需要在 宿主类 onBackPressed（）中
	// 添加  if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) finish()
	public void onBackPressed() {

		// The current fragment gets the first chance; if its onBackPressed returns true, the press
		// is consumed here.
		if (callOnBackPressed()) {
			return;
		}

		closeCurrentPage();
	}

	/**
	 * Shared by the back key and pageBack. Example: with one back-stack entry, 1 <= 1 finishes the
	 * activity; with three entries, super.onBackPressed pops to the previous fragment and leaves
	 * two.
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

		// Results that reach the activity are also handed to the current fragment, if it is still
		// reachable.
		callOnActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Called from UserBaseFragment.onViewCreated, so the most recently created page view wins and
	 * the previous reference is simply replaced.
	 */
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

	/**
	 * Returns false when no fragment has registered, when it has been collected, or when it
	 * declines the press.
	 */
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
		// Leaves this module by starting MainActivity; this activity is not finished here.
		MainActivity.start(this);
	}

	@Override
	public void goBackPage(int position){
		AppApplication.goBackPage(position);
	}

	/**
	 * Completes at once without emitting, so subscribers never receive a list-page result from
	 * this container.
	 */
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
		// Delegates to the static Rx overload, passing detailUserId as its event argument.
		return startUserDetailPage(context , result, detailUserId);
	}


	/**
	 * Collects the page tag, the new-task choice and one builder field per page type, then turns
	 * them into an Intent for UserActivity.
	 */
	public static class ABuilder {

		public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

		public static final String EXTRA_UserDetailFragmentBuilder = "EXTRA_UserDetailFragmentBuilder";

		public static final String EXTRA_UserLocalAccountListFragmentBuilder = "EXTRA_UserLocalAccountListFragmentBuilder";

		public static final String EXTRA_UserHoaFulPropertyListFragmentBuilder = "EXTRA_UserHoaFulPropertyListFragmentBuilder";

		public static final String EXTRA_MySolariaFragmentBuilder = "EXTRA_MySolariaFragmentBuilder";

		public static final String EXTRA_BookingServiceFragmentBuilder = "EXTRA_BookingServiceFragmentBuilder";

		private Context mContext;

		private boolean mFlagActivityNewTask;

		private UserPersonalCenterDetailFragment.Builder mUserDetailFragmentBuilder;

		private UserLocalAccountListFragment.Builder mUserLocalAccountListFragmentBuilder;
		private MySolariaFragment.Builder mMySolariaFragmentBuilder;
		private BookingServiceFragment.Builder mBookingServiceFragmentBuilder;


		String mPageTag;

		public ABuilder(Context context, String pageTag) {
			mContext = context;
			mPageTag = pageTag;
		}


		public ABuilder setFlagActivityNewTask() {
			this.mFlagActivityNewTask = true;
			return this;
		}


		public void displayActivity() {
			Intent intent = getIntent();
			mContext.startActivity(intent);
		}

		/**
		 * Private, yet the outer class's static start methods can call it because they share the
		 * enclosing top-level class. Every builder field is written, null or not, and the
		 * receiving side reads only the extra matching the tag. NEW_TASK is forced for a
		 * non-Activity context because Android requires it when an activity is started from
		 * outside an Activity. setFlags replaces any flags on the fresh Intent.
		 */
		private Intent getIntent() {
			Intent intent = new Intent(mContext, UserActivity.class);
			if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(ABuilder.EXTRA_PAGE_TAG, mPageTag);

			intent.putExtra(ABuilder.EXTRA_UserDetailFragmentBuilder, mUserDetailFragmentBuilder);

			intent.putExtra(ABuilder.EXTRA_UserLocalAccountListFragmentBuilder, mUserLocalAccountListFragmentBuilder);

			intent.putExtra(ABuilder.EXTRA_MySolariaFragmentBuilder, mMySolariaFragmentBuilder);



			intent.putExtra(ABuilder.EXTRA_BookingServiceFragmentBuilder, mBookingServiceFragmentBuilder);


			return intent;
		}



		public ABuilder setUserDetailFragmentBuilder(UserPersonalCenterDetailFragment.Builder userDetailFragmentBuilder) {
			mUserDetailFragmentBuilder = userDetailFragmentBuilder;
			return this;
		}

		public ABuilder setUserLocalAccountListFragmentBuilder(UserLocalAccountListFragment.Builder userLocalAccountListFragmentBuilder) {
			mUserLocalAccountListFragmentBuilder = userLocalAccountListFragmentBuilder;
			return this;
		}



		public ABuilder setMySolariaFragmentBuilder(MySolariaFragment.Builder mySolariaFragmentBuilder) {
			mMySolariaFragmentBuilder = mySolariaFragmentBuilder;
			return this;
		}

		public ABuilder setBookingServiceFragmentBuilder(BookingServiceFragment.Builder bookingServiceFragmentBuilder) {
			mBookingServiceFragmentBuilder = bookingServiceFragmentBuilder;
			return this;
		}

	}
}
