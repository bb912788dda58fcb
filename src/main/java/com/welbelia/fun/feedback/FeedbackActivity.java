/*
 * Hosts the feedback screens in one activity whose first page is chosen by a tag sent in the
 * launching Intent. The static start methods fill an ABuilder with that tag and the matching
 * fragment builder, and displayActivity packs both into extras. onCreate reads the tag, binds the
 * toolbar and ViewAnimator, and sets up the title bar manager. Then showFragmentUi unpacks the
 * builder for that tag and displays its fragment. Back presses go first to the fragment last
 * passed to setCurrentFragment, then to the fragment back stack, and the activity finishes when
 * one back stack entry remains.
 */
package com.welbelia.fun.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.feedback.impl.base.MalfunctionTitleBarManager;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.MalfunctionContainerView;
import com.welbelia.fun.feedback.view.inter.MalfunctionTitleBarView;
import com.welbelia.fun.feedback.view.page.MalfunctionDetailFragment;
import com.welbelia.fun.feedback.view.page.MalfunctionListFragment;
import com.welbelia.fun.feedback.view.page.editor.MalfunctionEditor1Fragment;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

public class FeedbackActivity extends AppBaseActivity implements MalfunctionContainerView {

    public static int mContainerResID = R.id.container_fl_malfunction_activity_main;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    private String mPageTag;

    private MalfunctionFragmentBuilder mMalfunctionFragmentBuilder;

    private MalfunctionTitleBarManager mToolBarManager;

    /**
     * Back stack size at which closeCurrentPage finishes the activity instead of popping. It is
     * public, static and not final, so a change here applies to every instance.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * Held weakly, so this reference alone does not keep a removed fragment alive; get() returns
     * null once the fragment is collected.
     */
    private WeakReference<MalfunctionBaseFragment> mCurrentFragmentWeakRef;

    public static void startMalfunctionList(Context context) {
        ABuilder aBuilder = new ABuilder(context, MalfunctionListFragment.PAGE_TAG);
        aBuilder.setMalfunctionFragmentBuilder(new MalfunctionListFragment.Builder());
        aBuilder.displayActivity();
    }

    public static void startMalfunctionEditor(Context context) {
        ABuilder aBuilder = new ABuilder(context, MalfunctionEditor1Fragment.PAGE_TAG);
        aBuilder.setMalfunctionEditor1FragmentBuilder(MalfunctionEditor1Fragment.Builder.newAdditionInstance(context));
        aBuilder.displayActivity();
    }

    public static void startMalfunctionDetail(Context context, String recordId) {
        ABuilder aBuilder = new ABuilder(context, MalfunctionDetailFragment.PAGE_TAG);
        aBuilder.setMalfunctionDetailFragmentBuilder(new MalfunctionDetailFragment.Builder(context, recordId));
        aBuilder.displayActivity();
    }

    @Override
    public void setCurrentFragment(MalfunctionBaseFragment malfunctionBaseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(malfunctionBaseFragment);
    }

    @Override
    public MalfunctionTitleBarView getMalfunctionToolBarView() {
        return mToolBarManager;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 非根頁面且由啟動器開啟時，直接關閉此頁面，避免重複開啟。
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            // Only a launcher MAIN start is dropped; any other start that is not the task root is
            // logged and then continues normally.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                // Returning here skips setContentView and the rest, so no views are set up for an
                // activity that is already finishing.
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        setContentView(R.layout.feedback_activity_main);

        // 鎖直面
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // initData must run before AfterViews, because showFragmentUi reads mPageTag; initView
        // must also run before it, because AfterViews uses mToolbar and mViewAnimator.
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
        mToolbar = (Toolbar) findViewById(R.id.toolbar_malfunction_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_malfunction_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new MalfunctionTitleBarManager(FeedbackActivity.this, mToolbar);
        // This is the starting title; the same manager is the object getMalfunctionToolBarView
        // hands out.
        mToolBarManager.init().setTitle(R.string.malfunction_我的記錄);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon goes through the same back handling as the system
                // back key.
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        // Each tag reads its own extra, because displayActivity stores the three builder types
        // under separate keys. A tag that matches none of them leaves mMalfunctionFragmentBuilder
        // unset, and the call at the end of this method then fails on null.
        if (MalfunctionListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
        }

        if (MalfunctionEditor1Fragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionEditor1FragmentBuilder);
        }

        if (MalfunctionDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionDetailFragmentBuilder);
        }

        // The unparcelled builder is given this activity as its context before the stack is
        // cleared and its fragment is displayed.
        mMalfunctionFragmentBuilder.setContext(FeedbackActivity.this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        try {
            // If setCurrentFragment was never called, the reference itself is null. That
            // exception, like any thrown by the fragment, is caught, and the page then closes
            // normally.
            MalfunctionBaseFragment fragment = mCurrentFragmentWeakRef.get();
            // A fragment that returns true has consumed the back press, so nothing is closed.
            if (fragment != null && fragment.onBackPressed()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example: with two entries, super.onBackPressed pops the top one; with one entry, the
        // activity finishes instead of popping its first fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public MalfunctionTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    /**
     * Collects the page tag and the fragment builder that showFragmentUi later reads back from the
     * Intent.
     */
    public static class ABuilder {

        private Context mContext;
        private boolean mFlagActivityNewTask;

        private MalfunctionListFragment.Builder mMalfunctionFragmentBuilder;
        private MalfunctionEditor1Fragment.Builder mMalfunctionEditor1FragmentBuilder;
        private MalfunctionDetailFragment.Builder mMalfunctionDetailFragmentBuilder;

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        public static final String EXTRA_MalfunctionEditor1FragmentBuilder = "EXTRA_MalfunctionEditor1FragmentBuilder";
        public static final String EXTRA_MalfunctionDetailFragmentBuilder = "EXTRA_MalfunctionDetailFragmentBuilder";
        String mPageTag;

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
            Intent intent = new Intent(mContext, FeedbackActivity.class);

            // 以非 Activity 的 Context 啟動時必須設置這個標誌，否則會崩潰
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builder extras are always put, with unset ones as null; the receiving
            // activity reads only the one that matches EXTRA_PAGE_TAG.
            intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mMalfunctionFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionEditor1FragmentBuilder, mMalfunctionEditor1FragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionDetailFragmentBuilder, mMalfunctionDetailFragmentBuilder);

            mContext.startActivity(intent);
        }

        public ABuilder setMalfunctionFragmentBuilder(MalfunctionListFragment.Builder malfunctionFragmentBuilder) {
            mMalfunctionFragmentBuilder = malfunctionFragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionEditor1FragmentBuilder(MalfunctionEditor1Fragment.Builder malfunctionEditor1FragmentBuilder) {
            mMalfunctionEditor1FragmentBuilder = malfunctionEditor1FragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionDetailFragmentBuilder(MalfunctionDetailFragment.Builder malfunctionDetailFragmentBuilder) {
            mMalfunctionDetailFragmentBuilder = malfunctionDetailFragmentBuilder;
            return this;
        }
    }
}
