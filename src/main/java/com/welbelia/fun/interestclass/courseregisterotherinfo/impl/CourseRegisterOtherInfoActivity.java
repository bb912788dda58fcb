/*
 * Shows one of three course registration pages (declaration, pay description or success) inside a
 * single activity, chosen by a page tag carried in the launching Intent. The static start methods
 * fill an ABuilder, which puts the tag and the page's fragment builder into the Intent as extras.
 * The Intent is then either started directly or handed to RxActivityResult. On creation the
 * activity reads the tag, binds the toolbar and ViewAnimator, and showFragmentUi unpacks the
 * matching builder to display the page. Back presses and activity results go first to the fragment
 * registered through setCurrentFragment, which is held weakly.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.impl;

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
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.base.CourseRegisterOtherInfoBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.base.CourseRegisterOtherInfoTitleBarManager;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoBaseView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoContainerView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoTitleBarView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.page.CoursePayDescriptionFragment;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.page.CourseRegisterDeclarationFragment;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.page.CourseRegisterSuccessFragment;
import com.welbelia.fun.interestclass.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class CourseRegisterOtherInfoActivity extends AppBaseActivity implements CourseRegisterOtherInfoContainerView {

    /**
     * Back-stack size at or below which closeCurrentPage finishes the activity instead of popping
     * a fragment. It is static and not final, so a change applies to every instance.
     */
    static public int BACK_STACK_ENTRY_COUNT = 1;

    public static void startCourseRegisterDeclarationFragmentPage(Context context, String source) {

        // The source string reaches the page only inside the fragment builder, not as its own
        // Intent extra.
        new ABuilder(context, CourseRegisterDeclarationFragment.PAGE_TAG)
                .setCourseRegisterOtherInfoDetailFragmentBuilder(new CourseRegisterDeclarationFragment.Builder( context, source))
                .displayActivity();
    }

    public static void startCoursePayDescriptionFragmentPage(Context context) {

        new ABuilder(context, CoursePayDescriptionFragment.PAGE_TAG)
                .setCoursePayDescriptionFragmentBuilder(new CoursePayDescriptionFragment.Builder( context))
                .displayActivity();
    }

    /**
     * Builds the same Intent as the declaration starter above but does not call startActivity;
     * RxActivityResult, bound to startingFragment, starts it, and the result reaches the caller
     * through the returned Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startCourseRegisterDeclarationFragmentPage(Context context, T startingFragment, String source) {

        Intent intent = new ABuilder(context, CourseRegisterDeclarationFragment.PAGE_TAG)
                .setCourseRegisterOtherInfoDetailFragmentBuilder(new CourseRegisterDeclarationFragment.Builder( context, source))
                .getIntent();

        return RxActivityResult.on(startingFragment).startIntent(intent);
    }

    public static void startCourseRegisterSuccessPage(Context context, String source, double amount) {

        // The amount travels inside the success fragment builder along with source.
        new ABuilder(context, CourseRegisterSuccessFragment.PAGE_TAG)
                .setCourseRegisterSuccessFragmentBuilder(new CourseRegisterSuccessFragment.Builder( context, source, amount))
                .displayActivity();
    }

    /**
     * Each static starter sets exactly one fragment builder; getIntent still writes all three
     * builder extras, so the unset ones are stored as null.
     */
    public static class ABuilder {
        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when mContext is an Activity; none of the starters in
         * this class call it.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        private boolean mFlagActivityNewTask;

        private Context mContext;

        String mPageTag;
        private CourseRegisterDeclarationFragment.Builder mCourseRegisterOtherInfoDetailFragmentBuilder;
        private CourseRegisterSuccessFragment.Builder mCourseRegisterSuccessFragmentBuilder;
        private CoursePayDescriptionFragment.Builder mCoursePayDescriptionFragmentBuilder;

        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_CourseRegisterOtherInfoListFragmentBuilder = "EXTRA_CourseRegisterOtherInfoListFragmentBuilder";
        static final String EXTRA_CourseRegisterOtherInfoDetailFragmentBuilder = "EXTRA_CourseRegisterOtherInfoDetailFragmentBuilder";
        static final String EXTRA_CourseRegisterSuccessFragmentBuilder = "EXTRA_CourseRegisterSuccessFragmentBuilder";
        static final String EXTRA_CoursePayDescriptionFragmentBuilder = "EXTRA_CoursePayDescriptionFragmentBuilder";

        ABuilder(Context context, String pageTag) {

            mContext = context;
            mPageTag = pageTag;
        }

        void displayActivity() {

            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * The new-task flag is added when it was requested or when mContext is not an Activity;
         * with an Activity context and no request, no flags are set.
         */
        private Intent getIntent() {

            Intent intent = new Intent(mContext, CourseRegisterOtherInfoActivity.class);

            // 一个Intent的Extra数据对象是键-值对的Bundle,并可以通过putExtra()方法放置到Intent中.

            if ( mFlagActivityNewTask || !(mContext instanceof Activity)) {

                // 从非Activity的Context启动Activity时需要新的任务栈
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The builders are read back with getParcelableExtra in showFragmentUi, so they travel
            // as Parcelable extras.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_CourseRegisterOtherInfoDetailFragmentBuilder, mCourseRegisterOtherInfoDetailFragmentBuilder);
            intent.putExtra(EXTRA_CourseRegisterSuccessFragmentBuilder, mCourseRegisterSuccessFragmentBuilder);
            intent.putExtra(EXTRA_CoursePayDescriptionFragmentBuilder, mCoursePayDescriptionFragmentBuilder);

            return intent;
        }

        ABuilder setCourseRegisterOtherInfoDetailFragmentBuilder(CourseRegisterDeclarationFragment.Builder CourseRegisterOtherInfoDetailFragmentBuilder) {
            mCourseRegisterOtherInfoDetailFragmentBuilder = CourseRegisterOtherInfoDetailFragmentBuilder;
            return this;
        }

        ABuilder setCourseRegisterSuccessFragmentBuilder(CourseRegisterSuccessFragment.Builder CourseRegisterSuccessFragmentBuilder) {
            mCourseRegisterSuccessFragmentBuilder = CourseRegisterSuccessFragmentBuilder;
            return this;
        }

        ABuilder setCoursePayDescriptionFragmentBuilder(CoursePayDescriptionFragment.Builder CoursePayDescriptionFragmentBuilder) {
            mCoursePayDescriptionFragmentBuilder = CoursePayDescriptionFragmentBuilder;
            return this;
        }
    }

    private CourseRegisterOtherInfoTitleBarManager mToolBarManager;

    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    /**
     * A weak reference keeps this activity from holding a fragment alive after it is gone; get()
     * can return null, and both callers check for that.
     */
    private WeakReference<CourseRegisterOtherInfoBaseView> mCurrentFragmentWeakRef;
    private CourseRegisterOtherInfoBaseFragmentBuilder mCourseRegisterOtherInfoFragmentBuilder;
    private String mPageTag;

    /**
     * The task-root check runs before setContentView so a rejected launch does no layout work.
     * initData must run before afterViews because showFragmentUi reads mPageTag.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 如果不是任务栈的根且由启动器启动，则直接结束
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            // The activity finishes only when it is not the task root and was started by a
            // launcher MAIN intent. Any other non-root launch is logged and goes on normally.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        setContentView(R.layout.courseregisterotherinfo_activity_main);

        // Locks the screen to portrait for every page hosted here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initData();
        initView();
        afterViews();
    }

    protected void onDestroy() {

        super.onDestroy();
    }

    private void initData() {

        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar_courseregisterotherinfo_title_bar);

        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_courseregisterotherinfo_activity_main);
    }

    void afterViews() {
        // The manager wraps mToolbar; fragments reach it through
        // getCourseRegisterOtherInfoToolBarView.
        mToolBarManager = new CourseRegisterOtherInfoTitleBarManager(this, mToolbar);

        mToolBarManager.init().setTitle("");

        // The navigation icon goes through onBackPressed, so the current fragment gets first
        // chance to handle it, as with the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {

        // Switches the ViewAnimator to its child at index 1.
        mViewAnimator.setDisplayedChild(1);

        // mPageTag must equal one of the three PAGE_TAG values, and the extra read here must be
        // the one ABuilder filled for that tag. For example, a success-page tag reads
        // EXTRA_CourseRegisterSuccessFragmentBuilder.
        if (CourseRegisterDeclarationFragment.PAGE_TAG.equals(mPageTag)) {

            mCourseRegisterOtherInfoFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CourseRegisterOtherInfoDetailFragmentBuilder);
        }

        if (CourseRegisterSuccessFragment.PAGE_TAG.equals(mPageTag)) {

            mCourseRegisterOtherInfoFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CourseRegisterSuccessFragmentBuilder);
        }

        if (CoursePayDescriptionFragment.PAGE_TAG.equals(mPageTag)) {

            mCourseRegisterOtherInfoFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CoursePayDescriptionFragmentBuilder);
        }

        // The unpacked builder gets this activity as its context before clearFragmentStack and
        // display are chained on it.
        mCourseRegisterOtherInfoFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    /**
     * If the current fragment returns true from its own onBackPressed, the back press stops there.
     * Otherwise the page is closed.
     */
    public void onBackPressed() {

        if(callOnBackPressed()) {
           return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {

        // With the limit at 1: one back-stack entry means the activity finishes, while two entries
        // make super.onBackPressed pop the top fragment and stay open.
        if (getSupportFragmentManager().getBackStackEntryCount()<=BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Results are passed to the current fragment after the base class has handled them.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callOnActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentFragment(CourseRegisterOtherInfoBaseView view) {

        // Replaces any earlier registration, so only the most recently set fragment receives back
        // presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(view);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {

        // Before any fragment registers, results are dropped here.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        CourseRegisterOtherInfoBaseView baseView = mCurrentFragmentWeakRef.get();
        if (baseView != null) {
            baseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {

        if (mCurrentFragmentWeakRef != null) {
            CourseRegisterOtherInfoBaseView baseView = mCurrentFragmentWeakRef.get();
            if (baseView != null) {
                // Returns true only when a live registered fragment consumed the back press; a
                // missing or collected fragment yields false.
                if (baseView.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as a back press that no fragment handled: it pops a fragment or finishes the activity.
     */
    public void pageBack() {
        closeCurrentPage();
    }

    public CourseRegisterOtherInfoTitleBarView getCourseRegisterOtherInfoToolBarView() {
        return mToolBarManager;
    }

    // Called by fragment
    public void showRegisterRecordDetailPage(Context context, String source) {
        // Uses the caller's context rather than this activity to start the register record detail
        // page.
        RegisterRecordActivity.startRegisterRecordDetailPage(context, source);
    }

    /**
     * Delegates to RegisterRecordActivity with the caller's context and source.
     */
    public void showRegisterRecordSubmitPage(Context context, String source) {
        RegisterRecordActivity.startRegisterRecordSubmitPage(context, source);
    }

    public void exitCourseRegisterOtherInfoModule() {
        // Starts MainActivity from this activity; this activity itself is not finished here.
        MainActivity.start(this);
    }

    public void goBackPage(int nPage) {

        // Delegates to AppApplication with the page count nPage.
        AppApplication.goBackPage(nPage);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseRegisterOtherInfoListPage(Context context, T fragment) {
        // Starts no page; the returned Observable completes without emitting a Result.
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseRegisterOtherInfoDetailPage(Context context, T fragment, String source) {
        // Maps the detail page onto the declaration page, returning its result Observable bound to
        // the given fragment.
        return startCourseRegisterDeclarationFragmentPage(context, fragment, source);
    }
}
