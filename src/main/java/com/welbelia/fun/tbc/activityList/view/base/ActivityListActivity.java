/*
 * Hosts the activity-list module in a single Activity that shows either the multi-page list or the
 * detail page as a fragment inside one container. Callers start it through the static start
 * methods, which use ABuilder to put a page tag and a fragment builder into the Intent. On
 * creation the Activity reads the tag back, picks the matching builder and has it display the
 * fragment. Fragments register with setCurrentFragment as their views are created; the Activity
 * keeps them through a weak reference and gives the registered one the first chance at back
 * presses and activity results. The interface methods give fragments the toolbar and module
 * navigation.
 */
package com.welbelia.fun.tbc.activityList.view.base;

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
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.tbc.activityList.model.bean.ActivityListBean;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListBaseView;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListContainerView;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListTitleBarView;
import com.welbelia.fun.tbc.activityList.view.page.ActivityListDetailFragment;
import com.welbelia.fun.tbc.activityList.view.page.ActivityListMultiListFragment;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ActivityListActivity extends AppBaseActivity implements ActivityListContainerView {

    /**
     * Back-stack size at or below which a back press closes the Activity instead of popping a
     * fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    /**
     * Either ActivityListMultiListFragment.PAGE_TAG or ActivityListDetailFragment.PAGE_TAG, read
     * from the launching Intent in initData.
     */
    private String mPageTag;
    private ActivityListFragmentBuilder mActivityListFragmentBuilder;
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    private ActivityListTitleBarManager mToolBarManager;
    /**
     * Set by the most recently created fragment view; it is weak, so this reference alone does not
     * keep a discarded fragment in memory.
     */
    private WeakReference<ActivityListBaseView> mCurrentFragmentWeakRef;

    /**
     * Collects a page tag and at most one fragment builder, then turns them into the Intent that
     * starts ActivityListActivity.
     */
    public static class ABuilder {

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_ActivityListListFragmentBuilder = "EXTRA_ActivityListListFragmentBuilder";
        public static final String EXTRA_ActivityListDetailFragmentBuilder = "EXTRA_ActivityListDetailFragmentBuilder";

        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;
        private ActivityListMultiListFragment.Builder mActivityListListFragmentBuilder;
        private ActivityListDetailFragment.Builder mActivityListDetailFragmentBuilder;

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

        private Intent getIntent() {
            Intent intent = new Intent(mContext, ActivityListActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a context
            // that is not an Activity, such as an application context or a service.
            if (mFlagActivityNewTask ||
                    !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builder extras are always written; the one not set for this page is put as
            // null, and showFragmentUi reads only the extra that matches the page tag.
            intent.putExtra(EXTRA_ActivityListListFragmentBuilder, this.mActivityListListFragmentBuilder);
            intent.putExtra(EXTRA_ActivityListDetailFragmentBuilder, this.mActivityListDetailFragmentBuilder);
            return intent;
        }

        public ABuilder setActivityListListFragmentBuilder(ActivityListMultiListFragment.Builder b) {
            this.mActivityListListFragmentBuilder = b;
            return this;
        }

        public ABuilder setActivityListDetailFragmentBuilder(ActivityListDetailFragment.Builder b) {
            this.mActivityListDetailFragmentBuilder = b;
            return this;
        }

    }

    public static void startActivityListListPage(Context context, String dateBeg, String dateEnd, String ActivityList, String merchant) {
        new ABuilder(context, ActivityListMultiListFragment.PAGE_TAG)
                .setActivityListListFragmentBuilder(new ActivityListMultiListFragment.Builder(context, dateBeg, dateEnd, ActivityList, merchant))
                .displayActivity();
    }

    /**
     * Starts the list page through RxActivityResult so that the caller fragment gets the returned
     * result as an Observable instead of through onActivityResult.
     */
    public static <T extends Fragment> Observable<Result<T>> startActivityListListPage(Context context, T fragment, String dateBeg, String dateEnd, String ActivityList, String merchant) {
        Intent intent = new ABuilder(context, ActivityListMultiListFragment.PAGE_TAG)
                .setActivityListListFragmentBuilder(new ActivityListMultiListFragment.Builder(context, dateBeg, dateEnd, ActivityList, merchant))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startActivityListDetailPage(Context context, ActivityListBean ActivityListBean) {
        new ABuilder(context, ActivityListDetailFragment.PAGE_TAG)
                .setActivityListDetailFragmentBuilder(new ActivityListDetailFragment.Builder(context, ActivityListBean))
                .displayActivity();
    }

    /**
     * Detail-page version of the result-returning start: the same Intent as the plain start
     * method, delivered through RxActivityResult.
     */
    public static <T extends Fragment> Observable<Result<T>> startActivityListDetailPage(Context context, T fragment, ActivityListBean ActivityListBean) {
        Intent intent = new ABuilder(context, ActivityListDetailFragment.PAGE_TAG)
                .setActivityListDetailFragmentBuilder(new ActivityListDetailFragment.Builder(context, ActivityListBean))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance that is not the task root is closed only when it was started as a
        // launcher MAIN entry; any other start is logged and goes on to build the page.
        if (!isTaskRoot()) {
            // 如果重复打开，则结束该activity
            final Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        setContentView(R.layout.activity_list_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏使用
        // This order matters: initData sets mPageTag and initView finds the toolbar and
        // ViewAnimator, and AfterViews needs both before it can show a fragment.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_activity_list_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_activity_list_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new ActivityListTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The toolbar's navigation button takes the same path as a hardware back press, so the
        // current fragment can intercept it first.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // 显示ui
        mViewAnimator.setDisplayedChild(1);
        // The page tag must equal one of the two PAGE_TAG values, because the builder is then used
        // without a null check.
        if (ActivityListMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mActivityListFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ActivityListListFragmentBuilder);
        }
        if (ActivityListDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mActivityListFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ActivityListDetailFragmentBuilder);
        }
        // The builder comes out of the Intent without a context, so setContext must be called
        // before display; the fragment stack is cleared first so that the chosen page starts the
        // stack.
        mActivityListFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With the default threshold of 1, a stack of one entry finishes the Activity, and a stack
        // of two pops back to the first page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand to the registered fragment after the framework's own
        // handling.
        this.callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from the base fragments' onViewCreated, so the latest fragment to create its view
     * replaces the earlier one as the target.
     */
    @Override
    public void setCurrentFragment(ActivityListBaseView newwithdrawble_baseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(newwithdrawble_baseFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before any fragment has registered, or after the fragment has been
        // collected, are dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        ActivityListBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a live registered fragment reports that it consumed the press.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        ActivityListBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            if (fragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public ActivityListTitleBarView getActivityListToolBarView() {
        // Created in AfterViews, so it is null if a fragment asks before AfterViews has run.
        return mToolBarManager;
    }

    @Override
    public void exitActivityListModule() {
        // Leaves the module by delegating to the application's return to the main Activity.
        AppApplication.back2MainActivity();
    }

    @Override
    public void goBackPage(int pop) {
        AppApplication.goBackPage(pop);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showActivityListListPage(Context context, T fragment, String dateBeg, String dateEnd, String ActivityList, String merchant) {
        return startActivityListListPage(context, fragment, dateBeg, dateEnd, ActivityList, merchant);
    }
}
