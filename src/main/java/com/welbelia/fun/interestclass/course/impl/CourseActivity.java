/*
 * Hosts one of three course pages (list, detail or description), chosen by a page tag carried in
 * the launching Intent. The static start methods fill an ABuilder with that tag and a fragment
 * builder, and ABuilder packs both into the Intent. onCreate reads the tag, inflates the layout,
 * sets up the toolbar and then displays the matching builder's fragment. The fragment given to
 * setCurrentFragment is held weakly and gets the first chance at back presses and activity
 * results. The Rx variants launch through RxActivityResult from a fragment and return an
 * Observable of the result.
 */
package com.welbelia.fun.interestclass.course.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragmentBuilder;
import com.welbelia.fun.interestclass.course.view.base.CourseTitleBarManager;
import com.welbelia.fun.interestclass.course.view.inter.CourseBaseView;
import com.welbelia.fun.interestclass.course.view.inter.CourseContainerView;
import com.welbelia.fun.interestclass.course.view.inter.CourseTitleBarView;
import com.welbelia.fun.interestclass.course.view.page.CourseDescriptionFragment;
import com.welbelia.fun.interestclass.course.view.page.CourseDetailFragment;
import com.welbelia.fun.interestclass.course.view.page.CourseMultiListFragment;
import com.welbelia.fun.interestclass.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class CourseActivity extends AppBaseActivity implements CourseContainerView{


    /**
     * Copied from the Intent in initData; it decides which builder extra showFragmentUi reads.
     */
    private String mPageTag;

    /*
     *    Views
     */

    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    private CourseTitleBarManager mToolBarManager;


    /*
     *    Fragments
     */

    private CourseBaseFragmentBuilder mCourseFragmentBuilder;


    /**
     * A weak reference, so this activity does not keep a replaced fragment alive. It is null until
     * setCurrentFragment is called, and get() can return null after collection, so both callers
     * check both cases.
     */
    private WeakReference<CourseBaseView> mCurrentFragmentWeakRef;
    /*
     *    Navigator
     */

    public static void startCourseListPage(Context context){
        // The list builder takes no arguments; only the page tag and this builder reach the
        // Intent.
        CourseActivity.ABuilder activityBuilder =
                new CourseActivity.ABuilder(context, CourseMultiListFragment.PAGE_TAG);

        CourseMultiListFragment.Builder builder = new  CourseMultiListFragment.Builder();
        activityBuilder.setCourseListFragmentBuilder(builder);

        activityBuilder.displayActivity();
    }

    /**
     * The Intent is built but not started here. RxActivityResult starts it from superFragment and
     * emits a Result when CourseActivity returns. The context still decides whether the new-task
     * flag is set.
     */
    public static <T extends Fragment> Observable<Result<T>> startCourseListPage(Context context, T superFragment){
            CourseActivity.ABuilder activityBuilder =
                    new CourseActivity.ABuilder(context,CourseMultiListFragment.PAGE_TAG);
            CourseMultiListFragment.Builder builder = new  CourseMultiListFragment.Builder();
            activityBuilder.setCourseListFragmentBuilder(builder);

        Intent intent = activityBuilder.getIntent();
        return RxActivityResult.on(superFragment).startIntent(intent);
    }

    public static void startCourseDetailPage(Context context, String viewingCourseId){
            CourseActivity.ABuilder activityBuilder =
                    new CourseActivity.ABuilder(context, CourseDetailFragment.PAGE_TAG);
            // The course id travels inside the builder, which is sent as a Parcelable extra and
            // read back in showFragmentUi.
            CourseDetailFragment.Builder builder = new  CourseDetailFragment.Builder(context,viewingCourseId);
            activityBuilder.setCourseDetailFragmentBuilder(builder);

        activityBuilder.displayActivity();
    }

    public static void startCourseDescriptionPage(Context context, String viewingCourseId){
        CourseActivity.ABuilder activityBuilder =
                new CourseActivity.ABuilder(context, CourseDescriptionFragment.PAGE_TAG);
        CourseDescriptionFragment.Builder builder = new  CourseDescriptionFragment.Builder(context,viewingCourseId);
        activityBuilder.setCourseDescriptionFragmentBuilder(builder);

        activityBuilder.displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startCourseDetailPage(Context context, T superFragment, String viewingCourseId){
        CourseActivity.ABuilder activityBuilder =
                new CourseActivity.ABuilder(context,CourseDetailFragment.PAGE_TAG);
        CourseDetailFragment.Builder builder = new  CourseDetailFragment.Builder(context,viewingCourseId);
        activityBuilder.setCourseDetailFragmentBuilder(builder);

        Intent intent = activityBuilder.getIntent();
        return RxActivityResult.on(superFragment).startIntent(intent);
    }

    /*
     *    Android Function
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //This check prevents the app from accidentally creating multiple instances
        if(!isTaskRoot()) {
            // The activity finishes only when it is not the task root and the Intent is the
            // launcher MAIN intent. Any other non-root launch is logged and continues normally.
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intentAction);
        }

        // The layout must provide the toolbar and ViewAnimator ids that initView looks up.
        setContentView(R.layout.course_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The order matters: initData sets mPageTag, and initView sets mToolbar and mViewAnimator,
        // before afterViews uses them.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData(){
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }


    private void initView(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar_course_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_course_activity_main);
    }


    void afterViews(){
        mToolBarManager  = new CourseTitleBarManager(this, mToolbar);
        // The title starts empty. Pages can set it later through getCourseToolBarView.
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed gives the current fragment its chance to consume
                // the press before the page closes.
                CourseActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi(){
        // The index is zero-based, so this shows the animator's second child.
        mViewAnimator.setDisplayedChild(1);

        // One of the three tags must match, because the chained call below dereferences
        // mCourseFragmentBuilder.
        if(CourseMultiListFragment.PAGE_TAG.equals(mPageTag)){
            mCourseFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CourseListFragmentBuilder);
        }
        if(CourseDetailFragment.PAGE_TAG.equals(mPageTag)){
            mCourseFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CourseDetailFragmentBuilder);
        }

        if(CourseDescriptionFragment.PAGE_TAG.equals(mPageTag)){
            mCourseFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CourseDescriptionFragmentBuilder);
        }
        // The builder gets this activity as its context, clears the fragment stack, and then shows
        // its page.
        mCourseFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // A true return from the fragment means it handled the press, so nothing closes.
        if(callOnBackPressed()){
            return;
        }

        closeCurrentPage();
    }

    //back stack entry count of the first activity.
    public static int BACK_STACK_ENTRY_COUNT = 1;
    /**
     * With the threshold at 1, a back stack of 0 or 1 entries finishes the activity, while 2
     * entries pops one through the default back handling. The threshold is a mutable static, so
     * changing it affects every instance.
     */
    public void closeCurrentPage() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();

        if(backStackEntryCount<=BACK_STACK_ENTRY_COUNT){
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The default handling runs first, and then the result is forwarded to the current
        // fragment, if one is still reachable.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult( requestCode,  resultCode,  data);
    }

    @Override
    public void setCurrentFragment(CourseBaseView fragment) {
        // This replaces any earlier fragment; only the latest one receives forwarded calls.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // No fragment has registered yet.
        if(mCurrentFragmentWeakRef == null) {
            return;
        }
        CourseBaseView fragment = mCurrentFragmentWeakRef.get();
        // The registered fragment has already been garbage collected.
        if(fragment == null){
            return;
        }
        fragment.onActivityResult(requestCode,resultCode,data);
    }

    private boolean callOnBackPressed(){
        if(mCurrentFragmentWeakRef == null){
            return false;
        }
        CourseBaseView fragment = mCurrentFragmentWeakRef.get();
        if(fragment == null){
            return false;
        }
        return fragment.onBackPressed();
    }

    /*
     *    Module Function
     */


    @Override
    public void pageBack() {
        // Unlike onBackPressed, this skips the fragment's own back hook and applies the back-stack
        // rule directly.
        closeCurrentPage();
    }

    @Override
    public CourseTitleBarView getCourseToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void showRegisterRecordCreator(Context context, String viewingCourseId){
        // The caller's context is passed on, so the register record page decides its own task
        // flags from it.
        RegisterRecordActivity.startRegisterRecordCreator(context,viewingCourseId);
    }

    @Override
    public void showRegisterRecordListPage(Context context){
        RegisterRecordActivity.startRegisterRecordListPage(context);
    }

    @Override
    public void exitCourseModule() {
        // Starts the main screen but does not finish this activity here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int step) {
        // The step count is passed unchanged to the application-wide back handling.
        AppApplication.goBackPage(step);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseListPage(Context context, T superFragment) {
        // The interface methods forward to the static Rx starters, so fragments can launch pages
        // without referencing this class.
        return startCourseListPage(context,superFragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseDetailPage(Context context, T superFragment, String viewingCourseId){
        return startCourseDetailPage(context,superFragment,viewingCourseId);
    }

    /*
     *    Builder
     */
    public static class ABuilder{
        /*
         *   Extras
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        /**
         * These keys must match between getIntent, which writes them, and showFragmentUi, which
         * reads them.
         */
        static final String  EXTRA_CourseListFragmentBuilder = "EXTRA_CourseListFragmentBuilder";
        static final String  EXTRA_CourseDetailFragmentBuilder = "EXTRA_CourseDetailFragmentBuilder";
        static final String  EXTRA_CourseDescriptionFragmentBuilder = "EXTRA_CourseDescriptionFragmentBuilder";

        /**
         * False by default; the static starters shown never set it.
         */
        private boolean mFlagActivityNewTask;

        private Context mContext;
        String mPageTag;

        /**
         * Package-private, so only code in this package can build an ABuilder.
         */
        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask(){
            mFlagActivityNewTask = true;
            return this;
        }
        void displayActivity(){
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            final Intent intent = new Intent(mContext, CourseActivity.class);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. For
            // example, an application context always gets the flag, while an Activity context gets
            // it only if setFlagActivityNewTask was called.
            if(mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG,mPageTag);

            // All three builders are written on every call, and any builder not set is stored as
            // null. Only the one matching the page tag is read back.
            intent.putExtra(EXTRA_CourseListFragmentBuilder,mCourseListFragmentBuilder);
            intent.putExtra(EXTRA_CourseDetailFragmentBuilder,mCourseDetailFragmentBuilder);
            intent.putExtra(EXTRA_CourseDescriptionFragmentBuilder,mCourseDescriptionFragmentBuilder);

            return  intent;
        }
        /*
         *    Fragments
         */

        private CourseMultiListFragment.Builder mCourseListFragmentBuilder;
        /**
         * Each setter returns this so calls can be chained.
         */
        ABuilder setCourseListFragmentBuilder(
                CourseMultiListFragment.Builder courseListFragmentBuilder){
            mCourseListFragmentBuilder = courseListFragmentBuilder;
            return this;
        }

        private CourseDetailFragment.Builder mCourseDetailFragmentBuilder;
        ABuilder setCourseDetailFragmentBuilder(
                CourseDetailFragment.Builder courseDetailFragmentBuilder){
            mCourseDetailFragmentBuilder = courseDetailFragmentBuilder;
            return this;
        }

        private CourseDescriptionFragment.Builder mCourseDescriptionFragmentBuilder;
        ABuilder setCourseDescriptionFragmentBuilder(
                CourseDescriptionFragment.Builder courseDescriptionFragmentBuilder){
            mCourseDescriptionFragmentBuilder = courseDescriptionFragmentBuilder;
            return this;
        }
    }
}
