/*
 * Shows each register-record page inside one activity, picked by a page tag carried in the
 * launching Intent. The static start methods build that Intent through ABuilder, which stores the
 * tag plus one Parcelable fragment builder. On creation the activity reads the tag, takes the
 * matching builder extra and has it display its fragment on a cleared fragment stack. Back presses
 * and activity results go first to whichever fragment last called setCurrentFragment, held only
 * weakly. The container-interface methods either call these starters again or open pages of other
 * activities; the Rx variants return an Observable that emits the launched page's result.
 */
package com.welbelia.fun.interestclass.registerrecord.impl;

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
import com.welbelia.fun.getOtherInfo.impl.GetOtherInfoActivity;
import com.welbelia.fun.interestclass.course.impl.CourseActivity;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.courseregisterotherinfo.impl.CourseRegisterOtherInfoActivity;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordTitleBarManager;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.interestclass.registerrecord.view.page.CourseBookingConfirmFragment;
import com.welbelia.fun.interestclass.registerrecord.view.page.RegisterCourseInfoFragment;
import com.welbelia.fun.interestclass.registerrecord.view.page.RegisterRecordCreatorFragment;
import com.welbelia.fun.interestclass.registerrecord.view.page.RegisterRecordDetailFragment;
import com.welbelia.fun.interestclass.registerrecord.view.page.RegisterRecordMultiListFragment;
import com.welbelia.fun.interestclass.registerrecord.view.page.RegisterRecordSubmitFragment;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class RegisterRecordActivity extends AppBaseActivity implements RegisterRecordContainerView
{
    /**
     * Back-stack size at or below which closing a page finishes the whole activity instead of
     * popping one fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    private String mPageTag;
    private RegisterRecordBaseFragmentBuilder mRegisterRecordFragmentBuilder;
    private RegisterRecordTitleBarManager mToolBarManager;
    /**
     * Set by setCurrentFragment; while it is null or its fragment has been collected, back presses
     * and activity results are handled by the activity alone.
     */
    private WeakReference<RegisterRecordBaseView> mCurrentFragmentWeakRef;

    /**
     * Each starter fills in only the builder for its own page; the other builder fields stay null
     * and travel as null extras.
     */
    public static void startRegisterCourseInfo(Context context, String estateCode)
    {
        new ABuilder(context, RegisterCourseInfoFragment.PAGE_TAG)
                .setRegisterCourseInfoFragmentBuilder(new RegisterCourseInfoFragment.Builder(context, estateCode))
                .displayActivity();
    }

    public static void startRegisterRecordCreator(Context context, String estateCode)
    {
        new ABuilder(context, RegisterRecordCreatorFragment.PAGE_TAG)
                .setRegisterRecordCreatorFragmentBuilder(new RegisterRecordCreatorFragment.Builder(context, estateCode))
                .displayActivity();
    }
    public static void startRegisterRecordListPage(Context context)
    {
        new ABuilder(context, RegisterRecordMultiListFragment.PAGE_TAG)
                .setRegisterRecordListFragmentBuilder(new RegisterRecordMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Builds the same Intent without starting it, then lets RxActivityResult start it from the
     * given fragment so the caller can subscribe to the list page's result.
     */
    public static <T extends Fragment> Observable<Result<T>>  startRegisterRecordListPage(Context context, T fragment){
        Intent intent = new ABuilder(context, RegisterRecordMultiListFragment.PAGE_TAG)
                .setRegisterRecordListFragmentBuilder(new RegisterRecordMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startRegisterRecordDetailPage(Context context, String registerRecordCode)
    {
        new ABuilder(context, RegisterRecordDetailFragment.PAGE_TAG)
                .setRegisterRecordDetailFragmentBuilder(new RegisterRecordDetailFragment.Builder(context, registerRecordCode))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordDetailPage(Context context, T fragment, String registerRecordCode){
        Intent intent = new ABuilder(context, RegisterRecordDetailFragment.PAGE_TAG)
                .setRegisterRecordDetailFragmentBuilder(new RegisterRecordDetailFragment.Builder(context, registerRecordCode))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);

    }

    public static void startRegisterRecordSubmitPage(Context context, String registerRecordCode)
    {
        new ABuilder(context, RegisterRecordSubmitFragment.PAGE_TAG)
                .setRegisterRecordSubmitFragmentBuilder(new RegisterRecordSubmitFragment.Builder(context, registerRecordCode))
                .displayActivity();
    }

    /**
     * The fragment builder carries the code, total price and course bean into the confirm page.
     */
    public static void startCourseConfirmPaymentPage(Context context, String CrossRecordCode, double totalPrice, CourseBean courseBean)
    {
        new ABuilder(context, CourseBookingConfirmFragment.PAGE_TAG)
                .setCourseBookingConfirmFragmentBuilder(new CourseBookingConfirmFragment.Builder(context, CrossRecordCode, totalPrice, courseBean))
                .displayActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When this activity is not the bottom of its task and was launched as a launcher MAIN
        // intent, it finishes and returns before any layout is set, so no page is shown; other
        // intents only log and carry on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }


        setContentView(R.layout.registerrecord_activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: the tag must be read and the views found before afterViews calls
        // showFragmentUi, which uses both.
        initData();

        initView();

        afterViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void initData()
    {
        // Expected to hold one of the six page tags that showFragmentUi checks; with any other
        // value no builder is chosen for display.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView()
    {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_registerrecord_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_registerrecord_activity_main);
    }

    void afterViews()
    {
        // Starts with an empty title; the same manager is what getRegisterRecordToolBarView hands
        // to fragments.
        mToolBarManager = new RegisterRecordTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Routing the toolbar arrow through onBackPressed gives the current fragment the
                // same chance to intercept as the system back key.
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi()
    {
        mViewAnimator.setDisplayedChild(1);

        // Each check reads the extra under the key that ABuilder used for that page, e.g. the
        // detail page tag selects EXTRA_RegisterRecordDetailFragmentBuilder.
        if (RegisterRecordMultiListFragment.PAGE_TAG.equals(mPageTag))
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordListFragmentBuilder);

        if (RegisterRecordDetailFragment.PAGE_TAG.equals(mPageTag))
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordDetailFragmentBuilder);

        if (RegisterRecordCreatorFragment.PAGE_TAG.equals(mPageTag))
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordCreatorFragmentBuilder);

        if (RegisterRecordSubmitFragment.PAGE_TAG.equals(mPageTag))
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordSubmitFragmentBuilder);

        if (RegisterCourseInfoFragment.PAGE_TAG.equals(mPageTag))
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterCourseInfoFragmentBuilder);

        if (CourseBookingConfirmFragment.PAGE_TAG.equals(mPageTag))
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CourseBookingConfirmFragmentBuilder);

        // The builder arrives through the Intent, so it is given this activity here and told to
        // clear any existing fragments before showing its page.
        mRegisterRecordFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed()
    {
        // A fragment that returns true has consumed the press and the page stays open.
        if (callOnBackPressed())
            return;

        closeCurrentPage();
    }

    public void closeCurrentPage()
    {
        // With only the first page on the stack (count 1, which is at most 1) the activity
        // finishes rather than popping to an empty container; with count 2 the superclass pops
        // back to the previous fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the current fragment, whatever the request code.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(RegisterRecordBaseView currentFragment)
    {
        // Replaces any earlier registration; the weak reference lets a fragment that has gone away
        // be collected.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        RegisterRecordBaseView currentFragment;

        if (mCurrentFragmentWeakRef == null)
            return;

        currentFragment = mCurrentFragmentWeakRef.get();

        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed()
    {
        RegisterRecordBaseView currentFragment;

        if (mCurrentFragmentWeakRef == null)
            return false;

        currentFragment = mCurrentFragmentWeakRef.get();

        // Returns false when there is no live fragment or it declines, which makes onBackPressed
        // close the page.
        return currentFragment != null && currentFragment.onBackPressed();

    }

    @Override
    public void pageBack()
    {
        // Closes directly without asking the fragment, unlike onBackPressed.
        closeCurrentPage();
    }

    @Override
    public RegisterRecordTitleBarView getRegisterRecordToolBarView()
    {
        return mToolBarManager;
    }

    @Override
    public void showCourseRegisterSuccessPage(Context context, String courseRegisterCode, double totalPrice) {
       CourseRegisterOtherInfoActivity.startCourseRegisterSuccessPage(context, courseRegisterCode, totalPrice);
    }

    @Override
    public void showCourseConfirmPaymentPage(Context context, String courseRegisterCode, double totalPrice, CourseBean courseBean) {
        startCourseConfirmPaymentPage(context, courseRegisterCode, totalPrice, courseBean);
    }

    @Override
    public void showRegisterRecordDetailPage(Context context, String courseRegisterCode) {
        startRegisterRecordDetailPage(context, courseRegisterCode);
    }

    @Override
    public void showRegisterCourseInfo(Context context, String courseCode){
        startRegisterCourseInfo(context, courseCode);
    }
    @Override
    public void showCoursePayDescriptionFragmentPage(Context context) {
        CourseRegisterOtherInfoActivity.startCoursePayDescriptionFragmentPage(context);
    }

    @Override
    public void showCourseDescriptionPage(Context context, String courseCode) {
        CourseActivity.startCourseDescriptionPage(context, courseCode);
    }

    @Override
    public void showCourseRegisterDeclarationFragmentPage(Context context, String courseCode) {
        CourseRegisterOtherInfoActivity.startCourseRegisterDeclarationFragmentPage(context, courseCode);
    }

    @Override
    public void showOtherInfoPage(Context context, int navigationButtonType) {
        GetOtherInfoActivity.startGetOtherInfoDetailPage(context, navigationButtonType);
    }

    @Override
    public void exitRegisterRecordModule() {
        // Opens MainActivity with this activity as context; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int count) {
        // Hands the page count straight to AppApplication.goBackPage.
        AppApplication.goBackPage(count);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T fragment) {
        return startRegisterRecordListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String registerRecordCode) {
        // Delegates to the Rx starter, so the returned Observable emits when the detail page
        // returns its result to the given fragment.
        return startRegisterRecordDetailPage(context, fragment, registerRecordCode);
    }

    /**
     * Collects a page tag and its fragment builder and turns them into the Intent that starts
     * RegisterRecordActivity.
     */
    public static class ABuilder
    {
        /**
         * The same key constants are read back in showFragmentUi and initData, so changing a key
         * here also changes what the receiving activity finds.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_RegisterRecordListFragmentBuilder = "EXTRA_RegisterRecordListFragmentBuilder";
        static final String EXTRA_RegisterRecordDetailFragmentBuilder = "EXTRA_RegisterRecordDetailFragmentBuilder";
        static final String EXTRA_RegisterRecordCreatorFragmentBuilder = "EXTRA_RegisterRecordCreatorFragmentBuilder";
        static final String EXTRA_RegisterRecordSubmitFragmentBuilder = "EXTRA_RegisterRecordSubmitFragmentBuilder";
        static final String EXTRA_RegisterCourseInfoFragmentBuilder = "EXTRA_RegisterCourseInfoFragmentBuilder";
        static final String EXTRA_CourseBookingConfirmFragmentBuilder = "EXTRA_CourseBookingConfirmFragmentBuilder";

        private Context mContext;
        /**
         * Set only through setFlagActivityNewTask; none of the static starters shown call it.
         */
        private boolean mFlagActivityNewTask;
        String mPageTag;

        private RegisterRecordMultiListFragment.Builder mRegisterRecordListFragmentBuilder;
        private RegisterRecordDetailFragment.Builder mRegisterRecordDetailFragmentBuilder;
        private RegisterRecordCreatorFragment.Builder mRegisterRecordCreatorFragmentBuilder;
        private RegisterRecordSubmitFragment.Builder mRegisterRecordSubmitFragmentBuilder;
        private RegisterCourseInfoFragment.Builder mRegisterCourseInfoFragmentBuilder;
        private CourseBookingConfirmFragment.Builder mCourseBookingConfirmFragmentBuilder;

        ABuilder(Context context, String pageTag)
        {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask()
        {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts without asking for a result; the Rx starters call getIntent directly and launch
         * through RxActivityResult instead.
         */
        void displayActivity()
        {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent()
        {
            Intent intent = new Intent(mContext, RegisterRecordActivity.class);

            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application, so it is added whenever the context is not an
            // Activity or the flag was requested.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // All six builders are always put, even when null; the receiver reads only the one
            // named by the page tag.
            intent.putExtra(EXTRA_RegisterRecordListFragmentBuilder, mRegisterRecordListFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordDetailFragmentBuilder, mRegisterRecordDetailFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordCreatorFragmentBuilder, mRegisterRecordCreatorFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordSubmitFragmentBuilder, mRegisterRecordSubmitFragmentBuilder);
            intent.putExtra(EXTRA_RegisterCourseInfoFragmentBuilder, mRegisterCourseInfoFragmentBuilder);
            intent.putExtra(EXTRA_CourseBookingConfirmFragmentBuilder, mCourseBookingConfirmFragmentBuilder);
            return intent;
        }

        /**
         * Each setter returns this so a starter can chain it before getIntent or displayActivity.
         */
        ABuilder setRegisterRecordListFragmentBuilder(RegisterRecordMultiListFragment.Builder fragmentBuilder)
        {
            mRegisterRecordListFragmentBuilder = fragmentBuilder;

            return this;
        }

        ABuilder setRegisterRecordDetailFragmentBuilder(RegisterRecordDetailFragment.Builder fragmentBuilder)
        {
            mRegisterRecordDetailFragmentBuilder = fragmentBuilder;

            return this;
        }

        ABuilder setRegisterRecordCreatorFragmentBuilder(RegisterRecordCreatorFragment.Builder fragmentBuilder)
        {
            mRegisterRecordCreatorFragmentBuilder = fragmentBuilder;

            return this;
        }

        ABuilder setRegisterRecordSubmitFragmentBuilder(RegisterRecordSubmitFragment.Builder fragmentBuilder)
        {
            mRegisterRecordSubmitFragmentBuilder = fragmentBuilder;

            return this;
        }


        ABuilder setRegisterCourseInfoFragmentBuilder(RegisterCourseInfoFragment.Builder fragmentBuilder)
        {
            mRegisterCourseInfoFragmentBuilder = fragmentBuilder;

            return this;
        }

        public ABuilder setCourseBookingConfirmFragmentBuilder(CourseBookingConfirmFragment.Builder fragmentBuilder)
        {
            mCourseBookingConfirmFragmentBuilder = fragmentBuilder;

            return this;
        }
    }
}
