/*
 * Hosts the personal-center pages inside one activity. Static start helpers put a page tag in the
 * intent. onCreate injects the router extra, binds the toolbar, reads the tag and shows the
 * matching fragment in the shared container, and a non-empty router page name takes precedence
 * over the tag. Each page registers itself as current through setCurrentFragment. A back press
 * goes first to that page, then pops the fragment back stack, and the activity finishes when the
 * stack is down to BACKSTACKENTRYCOUNT entries.
 */
package com.welbelia.basic.fun.personalCenter.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.basic.fun.login.view.page.CicMemberDetailFragment;
import com.welbelia.basic.fun.personalCenter.view.page.PersonalCenterFragment;
import com.welbelia.basic.fun.personalCenter.view.page.PersonalInformationFragment;
import com.welbelia.basic.fun.personalCenter.view.page.ReplacePasswordFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

public class PersonalCenterActivity extends AppBaseActivity {
    /**
     * Intent extra key for the page tag that showFragmentUi compares with each fragment's
     * PAGE_TAG.
     */
    public static final String GOTO = "go_to";

    /**
     * Container id that PersonalCenterFragmentBuilder returns for every page, so all pages replace
     * one another in the same view of pub_activity_base.
     */
    public static int mContainerResID = com.welbelia.fun.ciccoin.R.id.container_fragment;
    Toolbar mToolbar;
    /**
     * When the back stack holds exactly this many entries, closeCurrentPage finishes the activity
     * instead of popping.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    private String mGo_to;

    /**
     * Public because the ARouter injector assigns it directly.
     */
    public String mRouter_PageName;
    /**
     * Held weakly so the activity does not keep a detached page alive.
     */
    private WeakReference<PersonalCenterBaseFragment> mCurrentFragmentWeakRef;
    private PersonalToolBarManager mToolBarManager;

    public static void startResetPassword(Context packageContext) {
        start(packageContext, ReplacePasswordFragment.PAGE_TAG);
    }

    public static void startPersonalInformation(Context packageContext) {
        start(packageContext, PersonalInformationFragment.PAGE_TAG);
    }

    public static void startPersonalCenterHome(Context packageContext) {
        start(packageContext, PersonalCenterFragment.PAGE_TAG);
    }

    public static void startCicMemberDetail(Context packageContext) {
        start(packageContext, CicMemberDetailFragment.PAGE_TAG);
    }

    public static void start(Context packageContext, String goTo) {
        Intent intent = new Intent(packageContext, PersonalCenterActivity.class)
                .putExtra(GOTO, goTo);

        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(packageContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        packageContext.startActivity(intent);
    }

    public PersonalToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Called from PersonalCenterBaseFragment.onAttach, so the most recently attached page is the
     * one that receives back presses.
     */
    public void setCurrentFragment(PersonalCenterBaseFragment currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initUi, which reads mRouter_PageName.
        ARouter.getInstance().inject(this);
        setContentView(com.welbelia.fun.ciccoin.R.layout.pub_activity_base);
        // Fills mToolbar, which initUi hands to the toolbar manager, so binding must come first.
        ButterKnife.bind(this);

        initArgs();

        initUi();
    }

    private void initArgs() {
        // Null when the activity was opened without the GOTO extra, for example through the
        // router.
        mGo_to = getIntent().getStringExtra(GOTO);
    }

    private void initUi() {
        mToolBarManager = new PersonalToolBarManager(this, mToolbar);
        mToolBarManager.init();

        mToolBarManager.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // For example, a router name of "personalInfo" shows PersonalInformationFragment whatever
        // GOTO holds.
        if (!TextUtils.isEmpty(mRouter_PageName)) {
            showRouterFragmentUi();
        } else {
            showFragmentUi();
        }
    }


    /**
     * Requires a GOTO extra whenever no router name is set, because mGo_to is dereferenced
     * directly; a tag that matches no PAGE_TAG shows no page.
     */
    private void showFragmentUi() {
        if (mGo_to.equals(PersonalCenterFragment.PAGE_TAG)) {
            new PersonalCenterFragment.Builder(this).display();
        }
        if (mGo_to.equals(PersonalInformationFragment.PAGE_TAG)) {
            new PersonalInformationFragment.Builder(this).display();
        }
        if (mGo_to.equals(ReplacePasswordFragment.PAGE_TAG)) {
            new ReplacePasswordFragment.Builder(this).display();
        }
        if (mGo_to.equals(CicMemberDetailFragment.PAGE_TAG)) {
            new CicMemberDetailFragment.Builder(this).display();
        }
    }

    /**
     * Comparing against the literal keeps a null name safe. Both "resetPassword" and
     * "nicknameLoginSettings" open ReplacePasswordFragment, and any other name shows nothing.
     */
    private void showRouterFragmentUi(){
        //（我的主页myProfile,个人资料personalInfo,修改密码resetPassword/nicknameLoginSettings）
        if("myProfile".equals(mRouter_PageName)){
            new PersonalCenterFragment.Builder(this).display();
        }
        if("personalInfo".equals(mRouter_PageName)){
            new PersonalInformationFragment.Builder(this).display();
        }
        if("resetPassword".equals(mRouter_PageName)){
            new ReplacePasswordFragment.Builder(this).display();
        }
        if("nicknameLoginSettings".equals(mRouter_PageName)){
            new ReplacePasswordFragment.Builder(this).display();
        }
    }
    @Override
    public void onBackPressed() {
        try {
            // If no page has attached yet the reference is null, and the catch logs the exception
            // and falls through to closeCurrentPage.
            PersonalCenterBaseFragment pageView = mCurrentFragmentWeakRef.get();
            if (pageView != null) {
                // A true result means the page consumed the press, so nothing is popped.
                if (pageView.onBackPressed()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // For example, a count of 1 finishes the activity, while a count of 3 lets the default
        // handling pop the top page.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
