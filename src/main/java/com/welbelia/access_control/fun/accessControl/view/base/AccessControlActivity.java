/*
 * Hosts the access-control pages in a single portrait activity. It is started either through
 * ABuilder, which puts a page tag and an optional home-page builder into the intent, or through
 * start, which always targets the home page. onCreate reads these extras, creates the toolbar
 * manager and lets the builder display the page when the tag matches. A back press goes first to
 * the fragment registered through setCurrentFragment, and otherwise closes either the whole
 * activity or the top back-stack entry.
 */
package com.welbelia.access_control.fun.accessControl.view.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.welbelia.access_control.R;
import com.welbelia.fun.accessControl.view.page.AcHomeFragmentCRL;

import java.lang.ref.WeakReference;

public class AccessControlActivity extends AppCompatActivity {

    /**
     * Static view id of the page container in this activity's layout.
     */
    public static int mContainerResID = R.id.container_fl_main_access_control;
    /**
     * Back-stack depth at which a back press finishes the activity instead of popping. With 1,
     * backing out of the only remaining entry closes the activity.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * Held weakly so the activity does not keep a removed fragment alive. get() can return null
     * once the fragment is collected.
     */
    private WeakReference<AcBaseFragment> mCurrentFragmentWeakRef;
    private String mPageTag;
    private AcToolBarManager mToolBarManager;
    public Toolbar mToolbar;
    private AcHomeFragmentCRL.Builder mAcHomeFragmentBuilder;

    /**
     * Each call replaces the previous registration, and back presses consult only the latest one.
     */
    public void setCurrentFragment(AcBaseFragment fragment) {
        this.mCurrentFragmentWeakRef = new WeakReference<AcBaseFragment>(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity already sits at the task root and this one was launched again from
        // the launcher (MAIN action with LAUNCHER category), it finishes at once instead of
        // stacking a second copy. Any other intent continues, with only a log line.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                // Returning before setContentView means no views or fragments are built for an
                // activity that is already finishing.
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        setContentView(R.layout.ac_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The order matters: initData and initView must both run before AfterViews. goToFragment
        // needs the page tag and builder that initData fills, and the toolbar manager needs
        // mToolbar from initView.
        initData();
        initView();
        AfterViews();
    }

    private void initData() {
        //获取页面跳转所需要的参数
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        // Null when the intent carries no builder, for example when setAcFragmentBuilderBuilder
        // was never called on ABuilder.
        mAcHomeFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_activity);
    }

    /**
     * The navigation icon goes through onBackPressed, so it follows the same fragment-first rule
     * as the back key.
     */
    void AfterViews() {
        mToolBarManager = new AcToolBarManager(this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        goToFragment();
    }


    /**
     * Only the home page tag is recognised. Any other tag, or a missing builder, leaves the
     * activity showing no page under the toolbar.
     */
    private void goToFragment() {
        AcFragmentBuilder fragmentBuilder = null;
        if (AcHomeFragmentCRL.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = mAcHomeFragmentBuilder;
        }
        if (fragmentBuilder != null) {
            // Gives the builder this activity as its context before asking it to display the page.
            fragmentBuilder.setContext(this).display();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings menu item is consumed without any action.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A fragment that returns true has handled the press itself. Any exception is caught and
     * printed and the page still closes; this includes the null reference when no fragment was
     * ever registered.
     */
    @Override
    public void onBackPressed() {
        try {
            AcBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
            if (currentFragment != null && currentFragment.onBackPressed()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeCurrentPage();
    }

    /**
     * With BACKSTACKENTRYCOUNT at 1, one entry left finishes the activity and two entries pop back
     * to the first page. The super call runs the parent's back handling, not this class's
     * override, so it never loops back into the fragment check.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Builds the launch intent for this activity. setFlagActivityNewTask is needed when mContext
     * is not an Activity, such as an application or service context.
     */
    public static class ABuilder {
        public static final String EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER = "EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER";
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        private Context mContext;
        String mPageTag;
        private AcHomeFragmentCRL.Builder mAcHomeFragmentV3Builder;
        private boolean mFlagActivityNewTask;
        private boolean mIsUserEnterable;

        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setUserEnterable(boolean mIsUserEnterable) {
            this.mIsUserEnterable = mIsUserEnterable;
            return this;
        }

        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Always writes both extras. Without setAcFragmentBuilderBuilder the builder extra is
         * null, and the activity then shows no page even for the home tag.
         */
        public void displayActivity() {
            Intent intent = new Intent(mContext, AccessControlActivity.class);
            if (mFlagActivityNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mAcHomeFragmentV3Builder);
            mContext.startActivity(intent);
        }

        public ABuilder setAcFragmentBuilderBuilder(AcHomeFragmentCRL.Builder builder) {
            mAcHomeFragmentV3Builder = builder;
            return this;
        }
    }


    /**
     * Always opens the home page with a new builder and puts the type into the int extra "Type".
     * No new-task flag is set, so the context should be an Activity.
     */
    public static void start(Context context, final int type) {
        Intent intent = new Intent(context, AccessControlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        intent.putExtras(bundle);
        intent.putExtra(ABuilder.EXTRA_PAGE_TAG, AcHomeFragmentCRL.PAGE_TAG);
        intent.putExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER, new AcHomeFragmentCRL.Builder(context));
        context.startActivity(intent);
    }

    /**
     * Null until onCreate has reached AfterViews. It stays null if onCreate finished early because
     * of the non-root launcher check.
     */
    public AcToolBarManager getToolBarManager() {
        return mToolBarManager;
    }
}
