/*
 * Hosts the login flow's fragments in one activity with a shared toolbar. The static start methods
 * and ABuilder put a page tag into the intent, and for the disclaimer page also a parceled
 * fragment builder. onCreate reads the tag in initArgs and closes at once if the login page is
 * asked for while a user is already logged in. Otherwise it inflates the layout, binds mToolbar
 * and shows the fragment chosen by router page name or by page tag. Attached fragments register
 * through setCurrentFragment so that onActivityResult reaches them, and back presses close the
 * activity when only the root fragment is left.
 */
package com.welbelia.basic.fun.login.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.login.view.page.FindPassword8EmailFragment;
import com.welbelia.basic.fun.login.view.page.LoginFragment;
import com.welbelia.basic.fun.login.view.page.UserDisclaimerFragment;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class LoginActivity extends AppBaseActivity {
    /**
     * Intent extra key for the page tag; its text equals ABuilder.EXTRA_PAGE_TAG, so intents from
     * both launch paths are read the same way.
     */
    public static final String EXTRA_page = "EXTRA_PAGE_TAG";

    /**
     * 根FragmenT返回栈是否栈计数
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * 装载Fragment容器的ResID
     */
    public static int mContainerResID = com.welbelia.fun.ciccoin.R.id.container_fragment;

    /**
     * When this holds text, initUi picks the page by this name instead of by page tag.
     */
    public String mRouter_PageName;
    /**
     * Set by setCurrentFragment from the attaching fragment; it receives the forwarded activity
     * results.
     */
    private LoginBaseFragment mCurrentFragment;
    private PubToolBarManager mToolBarManager;
    Toolbar mToolbar;
    private String mGo_to;
    private String mPageTag;
    /**
     * Restored from the intent only for the disclaimer page; it stays null for the other pages.
     */
    private LoginFragmentBuilder mLoginFragmentBuilder;

    /**
     * Starts on the login page without waiting for a result; a context that is not an Activity
     * needs FLAG_ACTIVITY_NEW_TASK because it has no task to join.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_page, LoginFragment.PAGE_TAG);
        new Throwable().printStackTrace();
        context.startActivity(intent);
    }

    /**
     * Opens the email password-recovery page and returns an Observable from RxActivityResult that
     * emits the Result when the started activity returns.
     */
    public static <T extends Activity> Observable<Result<T>> startFindPassword8Email(final T fragment) {
        Intent intent = new Intent(fragment, LoginActivity.class);
        intent.putExtra(EXTRA_page, FindPassword8EmailFragment.PAGE_TAG);
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    public static <T extends Activity> Observable<Result<T>> start(final T fragment) {
        Intent intent = new Intent(fragment, LoginActivity.class);
        intent.putExtra(EXTRA_page, LoginFragment.PAGE_TAG);
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Same login start, but the result is delivered to the given support fragment; setFlags on
     * this fresh intent leaves NEW_TASK as its only flag.
     */
    public static <T extends android.support.v4.app.Fragment> Observable<Result<T>> start(final Context context, final T fragment) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_page, LoginFragment.PAGE_TAG);
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The disclaimer builder travels inside the intent so that showFragmentUi can restore and
     * display it.
     */
    public static void startUserDisclaimer(Context context) {
        new ABuilder(context, UserDisclaimerFragment.PAGE_TAG)
                .setUserDisclaimerFragmentBuilder(new UserDisclaimerFragment.Builder(context))
                .displayActivity();
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before isLogin, which compares mGo_to with the login tag.
        initArgs();
        // For the login page only: if getUserLoginBean returns without throwing, a user is already
        // logged in and the activity closes; a UserNotLoginException falls through and the page is
        // shown.
        if (isLogin()) {
            try {
                AppConfiguration.getInstance().getUserLoginBean();
                finish();
                return;
            } catch (UserNotLoginException e) {

            }
        }
        ARouter.getInstance().inject(this);
        // The layout must exist before ButterKnife.bind looks up the toolbar in it, and the
        // binding must come before initUi, which uses mToolbar.
        setContentView(com.welbelia.fun.ciccoin.R.layout.pub_activity_base);
        ButterKnife.bind(this);
        initUi();

    }

    private void initArgs() {

        mGo_to = getIntent().getStringExtra(EXTRA_page);
        mPageTag = getIntent().getStringExtra(EXTRA_page);
    }

    private void initUi() {

        mToolBarManager = new PubToolBarManager(this, mToolbar);
        mToolBarManager.init();
        // The navigation icon behaves like the back key, so it follows the same root-fragment rule
        // as onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (!TextUtils.isEmpty(mRouter_PageName)) {
            showRouterFragmentUi();
        } else {
            showFragmentUi();
        }
    }

    private void showFragmentUi() {
        // Each known tag shows its own page; for example, LoginFragment.PAGE_TAG displays a new
        // LoginFragment, while the disclaimer tag takes its builder from the intent.
        if (mPageTag.equals(com.welbelia.basic.fun.login.view.page.LoginFragment.PAGE_TAG)) {
            new com.welbelia.basic.fun.login.view.page.LoginFragment.Builder(LoginActivity.this).display();
        }
        if (mPageTag.equals(FindPassword8EmailFragment.PAGE_TAG)) {
            new FindPassword8EmailFragment.Builder(LoginActivity.this).display();
        }
        if (UserDisclaimerFragment.PAGE_TAG.equals(mPageTag)) {
            mLoginFragmentBuilder = (LoginFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_UserDisclaimerFragmentBuilder);
        }
        // The restored builder gets this activity as its context and clears the fragment stack
        // before it displays.
        if (mLoginFragmentBuilder != null) {
            mLoginFragmentBuilder.setContext(LoginActivity.this)
                    .clearFragmentStack().display();
        }
    }

    private void showRouterFragmentUi() {
        // Router names map to the same pages as the tags: "appLoginPage" to login and
        // "findPassword8Email" to email recovery; any other name shows nothing.
        if ("appLoginPage".equals(mRouter_PageName)) {
            new com.welbelia.basic.fun.login.view.page.LoginFragment.Builder(LoginActivity.this).display();
        }
        if ("findPassword8Email".equals(mRouter_PageName)) {
            new FindPassword8EmailFragment.Builder(LoginActivity.this).display();
        }
    }


    @Override
    public void onBackPressed() {
        // With BACKSTACKENTRYCOUNT at 1, a count of 1 means only the root fragment is left, so the
        // activity finishes instead of popping it; at a count of 2 the default handling pops back
        // to the root.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isLogin() {

        return LoginFragment.PAGE_TAG.equals(mGo_to);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The registered fragment gets the result before the default handling runs.
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentFragment(LoginBaseFragment loginBaseFragment) {
        mCurrentFragment = loginBaseFragment;
    }


    /**
     * Builds the launch intent for a page tag, with an optional NEW_TASK flag and an optional
     * disclaimer builder extra, and starts it.
     */
    public static class ABuilder {
        public static final String EXTRA_LoginFragmentBuilder = "EXTRA_LoginFragmentBuilder";
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_UserDisclaimerFragmentBuilder = "EXTRA_UserDisclaimerFragmentBuilder";
        private Context mContext;
        String mPageTag;
        private boolean mFlagActivityNewTask;
        private UserDisclaimerFragment.Builder mUserDisclaimerFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }


        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            // NEW_TASK is set when requested or when the context is not an Activity.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // This extra is put even when no builder was set; the activity then reads null and
            // displays no builder-based page.
            intent.putExtra(EXTRA_UserDisclaimerFragmentBuilder, mUserDisclaimerFragmentBuilder);
            return intent;
        }

        public ABuilder setUserDisclaimerFragmentBuilder(UserDisclaimerFragment.Builder builder) {
            mUserDisclaimerFragmentBuilder = builder;
            return this;
        }
    }

}
