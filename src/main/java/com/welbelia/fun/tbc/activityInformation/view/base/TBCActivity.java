/*
 * Hosts every TBC page as a fragment inside one activity and chooses the page from the intent that
 * started it. The static start methods use the nested ABuilder to pack a page tag and that page's
 * Parcelable fragment builder into an intent. They either start the activity directly or go
 * through RxActivityResult, so the result comes back to a calling fragment. On creation the
 * activity reads the tag, sets up the toolbar, and displays the page using the builder extra that
 * matches the tag. Back presses and activity results are first offered to the fragment last
 * registered through setCurrentFragment, which is held by a weak reference.
 */
package com.welbelia.fun.tbc.activityInformation.view.base;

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
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCContainerView;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCTitleBarView;
import com.welbelia.fun.tbc.activityInformation.view.page.TBCActivitiesListFragment;
import com.welbelia.fun.tbc.activityInformation.view.page.TBCActivitiesToSearchListFragment;
import com.welbelia.fun.tbc.activityInformation.view.page.TBCDetailFragment;
import com.welbelia.fun.tbc.activityInformation.view.page.TBCHotNewsFragment;
import com.welbelia.fun.tbc.activityInformation.view.page.TBCMultiListFragment;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * description：TBC活动记录功能模块的主调Activity，所有其他子页面都要放在本Activity的子Fragment中，
 * 如果想要跳转到别的子页面就需要建立一个子Fragment来实现.
 */
public class TBCActivity extends AppBaseActivity implements TBCContainerView {

    /**
     * Back-stack size at or below which closing a page finishes the whole activity instead of
     * popping one fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    //当前正在显示的Fragment的弱引用
    private WeakReference<TBCBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Title bar wrapper that fragments fetch through getTBCToolBarView; it stays null until
     * onCreate reaches AfterViews.
     */
    private TBCTitleBarManager mToolBarManager;
    /**
     * Page tag read from the launching intent; it selects which fragment builder extra
     * showFragmentUi uses.
     */
    private String mPageTag;
    private TBCFragmentBuilder mTBCFragmentBuilder;

    /**
     * 展示TBC热门资讯单页
     */
    public static void startTBCHotNewsListPage(Context context) {
        // Uses displayActivity, so nothing is returned to the caller, unlike the fragment-based
        // start methods below.
        new ABuilder(context, TBCHotNewsFragment.PAGE_TAG)
                .setTBCHotNewsListFragmentBuilder(new TBCHotNewsFragment.Builder())
                .displayActivity();
    }

    /**
     * 展示TBC多条记录的单页
     */
    public static <T extends Fragment> Observable<Result<T>>
    startTBCListPage(Context context, T fragment) {
        // The intent is started for the given fragment through RxActivityResult, so the returned
        // Observable delivers this activity's result to that fragment.
        Intent intent = new ABuilder(context, TBCMultiListFragment.PAGE_TAG)
                .setTBCListFragmentBuilder(new TBCMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * 展示TBC当前活动页，
     */
    public static <T extends Fragment> Observable<Result<T>>
    startTBCCurrentPage(Context context, T fragment, int page) {
        // The page number is handed to the fragment builder rather than put on the intent
        // directly.
        Intent intent = new ABuilder(context, TBCActivitiesListFragment.PAGE_TAG)
                .setTBCCurrentFragmentBuilder(new TBCActivitiesListFragment.Builder(context, page))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }
    /**
     * 展示TBC活动搜索列表页
     */
    public static <T extends Fragment> Observable<Result<T>>
    startTBCActivitiesToSearchListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, TBCActivitiesToSearchListFragment.PAGE_TAG)
                .setTBCActivitiesToSearchListFragmentBuilder(new TBCActivitiesToSearchListFragment.Builder(context))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * 展示TBC单个记录的详情单页
     */
    public static void startTBCDetailPage(Context context, String recordId) {
        // Two overloads exist: this one only starts the activity, while the one below returns an
        // Observable carrying the result to the given fragment.
        new ABuilder(context, TBCDetailFragment.PAGE_TAG)
                .setTBCDetailFragmentBuilder(new TBCDetailFragment.Builder(context, recordId))
                .displayActivity();
    }

    /**
     * 展示TBC单个记录的详情单页
     */
    public static <T extends Fragment> Observable<Result<T>>
    startTBCDetailPage(Context context, T fragment, String recordId) {
        Intent intent = new ABuilder(context, TBCDetailFragment.PAGE_TAG)
                .setTBCDetailFragmentBuilder(new TBCDetailFragment.Builder(context, recordId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is not the root of its task and was opened by a launcher MAIN intent, it
        // finishes at once instead of stacking a second copy on an existing task; any other intent
        // is only logged and carries on.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        setContentView(com.welbelia.kwah.solaria.R.layout.tbc_activity_main);
        // 不允许切换竖横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 进入本Activity需要的外部参数
        initData();
        // initData must run first because showFragmentUi, reached from AfterViews, reads mPageTag.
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

        mToolbar = (Toolbar) findViewById(com.welbelia.kwah.solaria.R.id.toolbar_tbc_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.kwah.solaria.R.id.ViewAnimator_tbc_activity_main);

    }

    void AfterViews() {

        // Created before showFragmentUi so that getTBCToolBarView, which fragments call in
        // onViewCreated, has a manager to return.
        mToolBarManager = new TBCTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("")
        ;
        // toolBar上面的返回键的监听
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow takes the same path as the hardware back key, so the
                // current fragment can intercept it.
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * 可调用以重新显示ui
     */
    public void showFragmentUi() {

        mViewAnimator.setDisplayedChild(1);
        // 显示不同的主页
        if (TBCMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mTBCFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TBCListFragmentBuilder);
        }

        if (TBCDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mTBCFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TBCDetailFragmentBuilder);
        }

        if (TBCHotNewsFragment.PAGE_TAG.equals(mPageTag)) {
            mTBCFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TBCHotNewsListFragmentBuilder);
        }
        if (TBCActivitiesListFragment.PAGE_TAG.equals(mPageTag)) {
            mTBCFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TBCCurrentFragmentBuilder);
        }

        if (TBCActivitiesToSearchListFragment.PAGE_TAG.equals(mPageTag)) {
            mTBCFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TBCActivitiesToSearchListFragmentBuilder);
        }

        // The builder was read from a parcel, which cannot carry a Context, so this activity is
        // attached with setContext before the stack is cleared and the page is displayed.
        mTBCFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {

        // 提供当前的fragment拦截back按键的机会
        boolean b1 = callOnBackPressed();
        if (b1) {
            return;
        } else {
            closeCurrentPage();
        }
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, a back stack holding only the first page finishes the
        // activity; with three entries, super.onBackPressed pops the top one and leaves two.
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (stackCount <= BACK_STACK_ENTRY_COUNT) {
            // 当前处于Activity的最底层
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the normal dispatch in super, the result is also passed to the fragment last
        // registered through setCurrentFragment.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(TBCBaseFragment fragment) {
        // Called from TBCBaseFragment.onViewCreated; the weak reference keeps this activity from
        // holding a removed fragment in memory.
        mCurrentFragmentWeakRef = new WeakReference<TBCBaseFragment>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        // The referent may already have been cleared by garbage collection, in which case the
        // result is simply dropped.
        TBCBaseFragment topFragment = mCurrentFragmentWeakRef.get();
        if (topFragment != null) {
            topFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            TBCBaseFragment topFragment = mCurrentFragmentWeakRef.get();
            // Returns true only when a live current fragment reports that it handled the key;
            // otherwise the caller closes the page.
            if (topFragment != null && topFragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Shares closeCurrentPage with the back key but gives the fragment no chance to intercept.
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int count) {
    }

    @Override
    public TBCTitleBarView getTBCToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitOtModule() {
        AppApplication.back2MainActivity();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showTBCListPage(Context context, T fragment) {

        return startTBCListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showTBCDetailPage(Context context, T fragment, String recordId) {
        return startTBCDetailPage(context, fragment, recordId);
    }


    /**
     * Collects the page tag and at most one builder per page type, then turns them into an intent
     * for TBCActivity; unset builders are still written as null extras under their keys.
     */
    public static class ABuilder {

        /**
         * These keys are read back in initData and showFragmentUi, so both sides must use the same
         * strings.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_TBCListFragmentBuilder = "EXTRA_TBCListFragmentBuilder";
        public static final String EXTRA_TBCDetailFragmentBuilder = "EXTRA_TBCDetailFragmentBuilder";
        public static final String EXTRA_TBCHotNewsListFragmentBuilder = "EXTRA_TBCHotNewsListFragmentBuilder";
        public static final String EXTRA_TBCCurrentFragmentBuilder = "EXTRA_TBCCurrentFragmentBuilder";
        public static final String EXTRA_TBCActivitiesToSearchListFragmentBuilder = "EXTRA_TBCActivitiesToSearchListFragmentBuilder";

        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;
        private TBCMultiListFragment.Builder mTBCListFragmentBuilder;
        private TBCHotNewsFragment.Builder mTBCHotNewsFragmentBuilder;
        private TBCDetailFragment.Builder mTBCDetailFragmentBuilder;
        private TBCActivitiesListFragment.Builder mTBCCurrentFragmentBuilder;
        private TBCActivitiesToSearchListFragment.Builder mTBCActivitiesToSearchListFragmentBuilder;


        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {

            Intent intent = getIntent();
            // Starts with no result callback; the static start methods that need a result call
            // getIntent instead.
            mContext.startActivity(intent);
        }

        private Intent getIntent() {

            Intent intent = new Intent(mContext, TBCActivity.class);
            // A non-Activity context has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any existing flags rather than adding to
            // them.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All five builder slots are written, usually with only one of them set;
            // showFragmentUi reads just the one that matches the page tag.
            intent.putExtra(EXTRA_TBCListFragmentBuilder, mTBCListFragmentBuilder);
            intent.putExtra(EXTRA_TBCDetailFragmentBuilder, mTBCDetailFragmentBuilder);
            intent.putExtra(EXTRA_TBCHotNewsListFragmentBuilder, mTBCHotNewsFragmentBuilder);
            intent.putExtra(EXTRA_TBCCurrentFragmentBuilder, mTBCCurrentFragmentBuilder);
            intent.putExtra(EXTRA_TBCActivitiesToSearchListFragmentBuilder, mTBCActivitiesToSearchListFragmentBuilder);
            return intent;
        }

        public ABuilder setTBCListFragmentBuilder(TBCMultiListFragment.Builder builder) {
            mTBCListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setTBCCurrentFragmentBuilder(TBCActivitiesListFragment.Builder builder) {
            mTBCCurrentFragmentBuilder = builder;
            return this;
        }

        public ABuilder setTBCActivitiesToSearchListFragmentBuilder(TBCActivitiesToSearchListFragment.Builder builder) {
            mTBCActivitiesToSearchListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setTBCHotNewsListFragmentBuilder(TBCHotNewsFragment.Builder builder) {
            mTBCHotNewsFragmentBuilder = builder;
            return this;
        }

        public ABuilder setTBCDetailFragmentBuilder(TBCDetailFragment.Builder builder) {
            mTBCDetailFragmentBuilder = builder;
            return this;
        }
    }
}
