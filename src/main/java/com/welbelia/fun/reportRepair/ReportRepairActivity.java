/*
 * Hosts several repair-request pages in a single activity. The static starters use the nested
 * ABuilder to put a page tag and one page builder into an Intent. onCreate reads the tag back,
 * picks the matching builder extra, and displays it on a cleared fragment stack. The activity
 * hands one toolbar manager to fragments as both title-bar views. It also keeps a weak reference
 * to the current fragment, so back presses and activity results reach that fragment first. Back
 * navigation finishes the activity once the fragment back stack is no deeper than
 * BACKSTACKENTRYCOUNT, and otherwise pops one entry.
 */
package com.welbelia.fun.reportRepair;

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

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.reportRepair.impl.state.view.page.RepairReqStateListFragment;
import com.welbelia.fun.reportRepair.impl.view.base.RepairRequestTitleBarManager;
import com.welbelia.fun.reportRepair.impl.view.page.MalfunctionDetailsFragment;
import com.welbelia.fun.reportRepair.impl.view.page.MalfunctionMultiListFragment;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.fun.reportRepair.malfunction.view.page.MalfunctionEditor1Fragment;
import com.welbelia.fun.reportRepair.malfunction.view.page.MalfunctionReviewListFragment;
import com.welbelia.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.fun.reportRepair.state.view.base.RepairReqStateBaseFragment;
import com.welbelia.fun.reportRepair.state.view.inter.RepairReqStateContainerView;
import com.welbelia.fun.reportRepair.state.view.inter.RepairReqStateTitleBarView;
import com.welbelia.utils.fragment.FragmentBuilder;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ReportRepairActivity extends AppBaseActivity
        implements MalfunctionContainerView, RepairReqStateContainerView {

    /**
     * Back-stack depth at or below which closeCurrentPage finishes the activity instead of
     * popping. It is public, static and non-final, so an assignment anywhere changes the threshold
     * for every instance.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private FragmentBuilder mMalfunctionFragmentBuilder;
    /**
     * Set by fragments through setCurrentFragment. It is held weakly so the activity does not keep
     * a removed fragment alive, and it stays null until the first fragment registers.
     */
    private WeakReference<MalfunctionBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Created in AfterViews and returned from both getRepairReqStateToolBarView and
     * getMalfunctionToolBarView, so both fragment families drive the same toolbar.
     */
    private RepairRequestTitleBarManager mToolBarManager;
    /**
     * Tag read from the launching Intent in initData; showFragmentUi uses it to decide which
     * builder extra to read.
     */
    private String mPageTag;

    /**
     * Starts the activity on the multi-list page, whose builder gets the context, the state bean
     * and the estate name.
     */
    public static void startMalfunctionMultiList(final Context context, final RepairReqStateBean stateBean, final String estateName) {
        new ABuilder(context, MalfunctionMultiListFragment.PAGE_TAG)
                .setMalfunctionListFragmentBuilder(new MalfunctionMultiListFragment.Builder(context, stateBean, estateName))
                .displayActivity();
    }

    /**
     * 跳转入我的申请列表
     *
     * @param context
     */
    public static void startRepairList(Context context) {
        // Starts the activity on the repair-request state list page with a builder that takes no
        // arguments.
        new ABuilder(context, RepairReqStateListFragment.PAGE_TAG)
                .setRepairReqStateListFragmentBuilder(new RepairReqStateListFragment.Builder())
                .displayActivity();
    }

    /**
     * Starts the activity on the details page for the given request id.
     */
    public static void startRepairDetails(Context context, String requestId) {
        new ABuilder(context, MalfunctionDetailsFragment.PAGE_TAG)
                .setMalfunctionDetailsFragmentBuilder(new MalfunctionDetailsFragment.Builder(context, requestId))
                .displayActivity();
    }

    /**
     * 跳转到开始评价的界面
     *
     * @param context
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionReviewList(final Context context, final T onActivityResultFragment, String applyDate, final String preMalfunctionId) {
        // Only builds the Intent here; the activity is started by RxActivityResult so the result
        // can come back to the caller.
        Intent intent = new ABuilder(context, MalfunctionReviewListFragment.PAGE_TAG).setMalfunctionReviewListFragmentBuilder(new MalfunctionReviewListFragment.Builder(context, applyDate, preMalfunctionId))
                .getIntent();

        // Launches from the given fragment and returns an Observable that delivers a Result when
        // the launched activity finishes.
        return RxActivityResult.on(onActivityResultFragment).startIntent(intent);
    }

    /**
     * 跳转到维修首页
     *
     * @param context
     */
    public static <T extends Fragment> Observable<Result<T>> startRepairHome(final Context context, final T onActivityResultFragment) {
        // Same state list page as startRepairList, but launched through RxActivityResult so the
        // calling fragment can observe the result.
        Intent intent = new ABuilder(context, RepairReqStateListFragment.PAGE_TAG)
                .setRepairReqStateListFragmentBuilder(new RepairReqStateListFragment.Builder())
                .getIntent();

        return RxActivityResult.on(onActivityResultFragment).startIntent(intent);
    }

    /**
     * 维修首页
     *
     * @param context
     */
    public static void startRepairHomeEditor(Context context) {
        new ABuilder(context, MalfunctionEditor1Fragment.PAGE_TAG)
                .setMalfunctionEditorFragmentBuilder(new MalfunctionEditor1Fragment.Builder(context, ""))
                .displayActivity();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If a launcher MAIN intent opens this activity in a task that already has a root, the
        // activity finishes before any layout is set and nothing else in onCreate runs. Any other
        // non-root launch is only logged and continues.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        // Only reached when the early finish above did not happen.
        setContentView(R.layout.repair_request_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The order matters: initData sets mPageTag, which showFragmentUi needs. initView finds
        // mToolbar, which AfterViews hands to the toolbar manager before the page is shown.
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
        mToolbar = (Toolbar) findViewById(R.id.toolbar_repairRequest_title_bar);

        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_repairRequest_activity_main);

    }

    void AfterViews() {
        mToolBarManager = new RepairRequestTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");

        // The toolbar's navigation icon goes through the same fragment-first back handling as the
        // hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the ViewAnimator to its child at index 1 before the page fragment is added.
        mViewAnimator.setDisplayedChild(1);

        // ABuilder.getIntent writes all five builder extras, and any builder that was not set goes
        // in as null. For this reason each branch reads only the key that matches the page tag.
        // For example, a tag equal to MalfunctionDetailsFragment.PAGE_TAG reads
        // EXTRA_MalfunctionDetailsFragmentBuilder.
        if (MalfunctionMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionListFragmentBuilder);
        }

        if (RepairReqStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RepairReqStateListFragmentBuilder);
        }

        if (MalfunctionEditor1Fragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionEditorFragmentBuilder);
        }

        if (MalfunctionDetailsFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionDetailsFragmentBuilder);
        }

        if (MalfunctionReviewListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionReviewListFragmentBuilder);
        }

        // Binds the builder to this activity, empties the fragment stack, then shows the chosen
        // page as the first entry.
        mMalfunctionFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance; a true return means it handled the back
        // press itself.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACKSTACKENTRYCOUNT at 1, a stack holding one entry finishes the activity. A stack
        // of two pops back to the first page through the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Passes the result to the framework first, then to the registered fragment as well.
        super.onActivityResult(requestCode, resultCode, data);

        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(final MalfunctionBaseFragment malfunctionBaseFragment) {
        // Each call replaces the previous registration, so only the most recently registered
        // fragment receives back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(malfunctionBaseFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {

        // Nothing has registered yet, so there is no fragment to forward to.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        // The weak reference may already be cleared, in which case the result is dropped.
        MalfunctionBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when no live fragment is registered, so onBackPressed falls through to
     * closeCurrentPage.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        MalfunctionBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) {
            return false;
        }

        return currentFragment.onBackPressed();
    }

    @Override
    public void pageBack() {
        // Lets pages close themselves through the container interface using the same depth rule as
        // the back key.
        closeCurrentPage();
    }

    @Override
    public RepairReqStateTitleBarView getRepairReqStateToolBarView() {
        return mToolBarManager;
    }

    //Malfunction********************************************************************************************************
    @Override
    public MalfunctionTitleBarView getMalfunctionToolBarView() {
        return mToolBarManager;
    }

    /**
     * Collects a page tag, an optional new-task flag and one page builder, then turns them into an
     * Intent that targets this activity.
     */
    public static class ABuilder {
        /**
         * Extra keys shared by getIntent, which writes them, and showFragmentUi, which reads them.
         */
        public static final String
                EXTRA_MalfunctionListFragmentBuilder = "EXTRA_OaHomeFragmentBuilder",
                EXTRA_RepairReqStateListFragmentBuilder = "EXTRA_RepairReqStateListFragmentBuilder",
                EXTRA_MalfunctionEditorFragmentBuilder = "EXTRA_MalfunctionEditorFragmentBuilder",
                EXTRA_MalfunctionDetailsFragmentBuilder = "EXTRA_MalfunctionDetailsFragmentBuilder",
                EXTRA_MalfunctionReviewListFragmentBuilder = "EXTRA_MalfunctionReviewListFragmentBuilder",
                EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        String mPageTag;
        private Context mContext;
        private MalfunctionMultiListFragment.Builder mMalfunctionListFragmentBuilder;
        private MalfunctionReviewListFragment.Builder mMalfunctionReviewListFragmentBuilder;
        private RepairReqStateListFragment.Builder mRepairReqStateListFragmentBuilder;
        private MalfunctionEditor1Fragment.Builder mMalfunctionEditorFragmentBuilder;
        private MalfunctionDetailsFragment.Builder mMalfunctionDetailsFragmentBuilder;
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * None of the starters in this class call this; it forces FLAG_ACTIVITY_NEW_TASK even when
         * the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();

            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, ReportRepairActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, so the flag is also added whenever mContext is not an
            // Activity.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // All builder extras are written every time, including the null ones. The page tag
            // alone tells the receiver which extra to read.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_MalfunctionListFragmentBuilder, mMalfunctionListFragmentBuilder);
            intent.putExtra(EXTRA_RepairReqStateListFragmentBuilder, mRepairReqStateListFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionEditorFragmentBuilder, mMalfunctionEditorFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionDetailsFragmentBuilder, mMalfunctionDetailsFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionReviewListFragmentBuilder, mMalfunctionReviewListFragmentBuilder);
            return intent;
        }

        public ABuilder setMalfunctionListFragmentBuilder(MalfunctionMultiListFragment.Builder builder) {
            mMalfunctionListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalfunctionReviewListFragmentBuilder(MalfunctionReviewListFragment.Builder builder) {
            mMalfunctionReviewListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setRepairReqStateListFragmentBuilder(RepairReqStateListFragment.Builder builder) {
            mRepairReqStateListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalfunctionEditorFragmentBuilder(MalfunctionEditor1Fragment.Builder builder) {
            mMalfunctionEditorFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalfunctionDetailsFragmentBuilder(MalfunctionDetailsFragment.Builder builder) {
            mMalfunctionDetailsFragmentBuilder = builder;
            return this;
        }
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRepairHomeHistoryPage(final Context context, final T onActivityResultFragment, String derSession) {
        // The derSession argument is not used; this opens the state list page for a result.
        return ReportRepairActivity.startRepairHome(context, onActivityResultFragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showHelpDeskAssignment(Context context, final T onActivityResultFragment, String malfunctionId, String derSession) {
        // This and the similar container callbacks below return an Observable that completes
        // without emitting, so subscribers receive no Result.
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showWorkLogPage(Context context, final T onActivityResultFragment, String derSession) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAddMaterialsPage(Context context, final T onActivityResultFragment) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showReviewPage(Context context, final T onActivityResultFragment, String derSession) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSignaturePage(Context context, final T onActivityResultFragment) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showChargePage(Context context, final T onActivityResultFragment, String derSession, String hdSession) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFinishWorkLog(Context context, final T onActivityResultFragment, String derSession, String hdSession) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showUploadExtraInfoPage(Context context, final T onActivityResultFragment, String derSession) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionReviewList(final Context context, final T onActivityResultFragment, String applyDate, final String PreMalfunctionNumber) {
        // Delegates to the static starter, passing the malfunction number as its preMalfunctionId.
        return ReportRepairActivity.startMalfunctionReviewList(context, onActivityResultFragment, applyDate, PreMalfunctionNumber);
    }

    @Override
    public void goBackPage(int step) {

    }

    @Override
    public void setCurrentFragment(RepairReqStateBaseFragment repairReqStateBaseFragment) {

    }

    @Override
    public void exitOtModule() {

    }
}
