/*
 * Opens the social message screens in one activity and picks which fragment to show from the
 * launching intent. A static start method or the ScContainerView callbacks build an ABuilder with
 * a page tag and one fragment builder, and displayActivity packs both into the intent. onCreate
 * then reads the tag, sets up the toolbar through SocialTitleBarManager, and in showFragmentUi
 * unparcels the matching builder and displays its fragment. The fragment registers itself through
 * setCurrentFragment, so back presses and activity results reach it first. Back navigation then
 * either pops the fragment back stack or finishes the activity.
 */
package com.welbelia.fun.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.companyList.CompanyListActivity;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageFragmentBuilder;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScContainerView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScTitleBarView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page.ScHomeFragment;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page.ScMessageEditorFragment;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page.ScMessageInfoFragment;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page.ScMessageMultiListFragment;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page.ScMessageNoticeMultiListFragment;
import com.welbelia.socialimpl.R;
import com.welbelia.utils.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.Locale;

import rx.Observable;

/**
 * 动态模块(动态列表/动态编辑/动态主页...)
 */
public class SocialActivity extends CaBaseActivity implements ScContainerView {

    public static int mContainerResID = R.id.container_fl_sc_message_activity_main;
    /**
     * closeCurrentPage compares the fragment back stack depth against this value: at or below it
     * the activity finishes rather than popping.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    /**
     * Created in AfterViews and returned by getScToolBarManager, so it is null until onCreate has
     * run that far.
     */
    private SocialTitleBarManager mToolBarManager;

    /**
     * Read from the intent in initData; showFragmentUi compares it against each fragment's
     * PAGE_TAG to choose which builder extra to read.
     */
    private String mPageTag;
    private ScMessageFragmentBuilder mScMessageFragmentBuilder;
    /**
     * Held weakly, so get() may return null once the fragment is collected; every use checks for
     * that.
     */
    private WeakReference<BaseFragment> mCurrentFragmentWeakRef;


    /**
     * Each static starter pairs a page tag with the builder of the same fragment class, because
     * showFragmentUi only reads the extra that matches the tag.
     */
    public static void startUserScList(Context context, String userID) {
        new ABuilder(context, ScMessageMultiListFragment.PAGE_TAG).setScMessageListFragmentBuilder(new ScMessageMultiListFragment.Builder(context, userID)).displayActivity();
    }

    public static void startScHome(Context context) {
        new ABuilder(context, ScHomeFragment.PAGE_TAG).setScHomeFragmentBuilder(new ScHomeFragment.Builder(context)).displayActivity();
    }

    public static void startUserScNoticeList(Context context, String userID) {
        new ABuilder(context, ScMessageNoticeMultiListFragment.PAGE_TAG).setScMessageNoticeMultiListFragmentBuilder(new ScMessageNoticeMultiListFragment.Builder(context)).displayActivity();
    }

    public static void startEditor(Context context) {
        new ABuilder(context, ScMessageEditorFragment.PAGE_TAG).setScMessageEditorFragmentBuilder(new ScMessageEditorFragment.Builder(context, null)).displayActivity();
    }


    /**
     * The id variant and the bean variant both end in an info builder for a message id, so they
     * open the same page; the bean one needs a non-null bean to read its id.
     */
    public static void startDetail(Context context, long messageID){
        ScMessageFragmentBuilder scMessageInfoFragmentBuilder = new ScMessageInfoFragment.Builder(context, messageID);
        new ABuilder(context, ScMessageInfoFragment.PAGE_TAG).setScMessageDetailFragmentBuilder((ScMessageInfoFragment.Builder) scMessageInfoFragmentBuilder).displayActivity();
    }


    public static void startDetail(Context context, ScMessageBean scMessageBean) {
        ScMessageFragmentBuilder scMessageInfoFragmentBuilder = new ScMessageInfoFragment.Builder(context, scMessageBean.getMessageId());
        new ABuilder(context, ScMessageInfoFragment.PAGE_TAG).setScMessageDetailFragmentBuilder((ScMessageInfoFragment.Builder) scMessageInfoFragmentBuilder).displayActivity();
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        // Replaces any earlier fragment, so only the most recently registered fragment receives
        // back presses and forwarded activity results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a launcher MAIN intent reaches an instance that is not the task root, it finishes
        // at once instead of building a second copy of the screen.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // The layout must be set before initView looks up views, and initData must run before
        // AfterViews, because showFragmentUi depends on mPageTag.
        setContentView(R.layout.sc_message_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        AfterViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initData() {
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }


    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_sc_message_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_sc_message_activity_main);
    }


    void AfterViews() {
        mToolBarManager = new SocialTitleBarManager(this, mToolbar);
        mToolBarManager.init().clickCompanyList(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyListActivity.showCompanyMultiList(SocialActivity.this);
            }
        }).setTitle(R.string.sc_message_title);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }


    /**
     * 根据pagetag的以确定显示的Fragment并初始化相应的参数
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        Intent data = getIntent();
        // Example: startEditor sends ScMessageEditorFragment.PAGE_TAG, so only the second test
        // matches and the builder comes from EXTRA_ScMessageEditorFragmentBuilder; the other
        // extras were put as null.
        if (ScMessageMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mScMessageFragmentBuilder = data.getParcelableExtra(ABuilder.EXTRA_ScMessageListFragmentBuilder);
        }
        if (ScMessageEditorFragment.PAGE_TAG.equals(mPageTag)) {
            mScMessageFragmentBuilder = data.getParcelableExtra(ABuilder.EXTRA_ScMessageEditorFragmentBuilder);
        }
        if (ScMessageInfoFragment.PAGE_TAG.equals(mPageTag)) {
            mScMessageFragmentBuilder = data.getParcelableExtra(ABuilder.EXTRA_ScMessageDetailFragmentBuilder);
        }

        if (ScMessageNoticeMultiListFragment.PAGE_TAG.equals(mPageTag)){
            mScMessageFragmentBuilder = data.getParcelableExtra(ABuilder.EXTRA_ScMessageNoticeMultiListFragmentBuilder);
        }
        if (ScHomeFragment.PAGE_TAG.equals(mPageTag)) {
            mScMessageFragmentBuilder = data.getParcelableExtra(ABuilder.EXTRA_ScHomeFragmentBuilder);
        }
        // Attaches the unparcelled builder to this activity, then clears the fragment stack and
        // shows the chosen fragment in the container.
        mScMessageFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance: if it returns true, it has handled the press
        // and the page stays as it is.
        if (mCurrentFragmentWeakRef != null) {
            BaseFragment fragment;
            if ((fragment = mCurrentFragmentWeakRef.get()) != null && fragment.onBackPressed()) {
                return;
            }
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example: with two entries the top one is popped; with one entry the activity finishes,
        // so the last fragment is never popped out of the container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public ScTitleBarView getScToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void pageBack() {
        //空实现,返回由onBackPressed()处理
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only to the fragment registered last, and only if it is still
        // reachable.
        super.onActivityResult(requestCode, resultCode, data);
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        BaseFragment fragment;
        if ((fragment = mCurrentFragmentWeakRef.get()) != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startMyScList() {
        UserBean userBean = null;
        try {
            // getUserLoginBean throws UserNotLoginException when nobody is logged in; the trace is
            // printed and no list is opened.
            userBean = AppConfiguration.getInstance().getUserLoginBean();
            startUserScList(SocialActivity.this, userBean.getUserId());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startUserScList(String userdId) {
        startUserScList(SocialActivity.this, userdId);
    }

    @Override
    public void startUserScNoticeList(String userID) {
        startUserScNoticeList(SocialActivity.this, userID);
    }


    @Override
    public void startEditor() {
        startEditor(SocialActivity.this);
    }

    @Override
    public void startDetail(long messageId) {
        startDetail(SocialActivity.this, messageId);
    }

    @Override
    public void startDetail(ScMessageBean scMessageBean) {
        startDetail(SocialActivity.this, scMessageBean);
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Passes through the login lookup, so callers get the same UserNotLoginException when
        // there is no logged-in user.
        return AppConfiguration.getInstance().getUserLoginBean();
    }

    @Override
    public Locale getLanguageModel() {
        return AppConfiguration.getInstance().getLanguageMode();
    }

    @Override
    public void showKickOutUiAction(String errorMsg) {
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
    }

    @Override
    public void showUserNoExistUiAction() {
    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return null;
    }


    /**
     * Collects a page tag and a fragment builder, then starts SocialActivity with them as extras;
     * the fragment builders travel as Parcelable extras read back in showFragmentUi.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        public static final String EXTRA_ScMessageListFragmentBuilder = "EXTRA_ScMessageListFragmentBuilder";
        public static final String EXTRA_ScMessageEditorFragmentBuilder = "EXTRA_ScMessageEditorFragmentBuilder";
        public static final String EXTRA_ScMessageDetailFragmentBuilder = "EXTRA_ScMessageDetailFragmentBuilder";
        public static final String EXTRA_ScMessageNoticeMultiListFragmentBuilder = "EXTRA_ScMessageNoticeMultiListFragmentBuilder";
        public static final String EXTRA_ScHomeFragmentBuilder = "EXTRA_ScHomeFragmentBuilder";


        private Context mContext;
        String mPageTag;
        /**
         * Set only by setFlagActivityNewTask; displayActivity also adds the new-task flag whenever
         * the context is not an Activity.
         */
        private boolean mFlagActivityNewTask;

        private ScMessageMultiListFragment.Builder mScMessageListFragmentBuilder;
        private ScMessageEditorFragment.Builder mScMessageEditorFragmentBuilder;
        private ScMessageInfoFragment.Builder mScMessageDetailFragmentBuilder;
        private ScMessageNoticeMultiListFragment.Builder mScMessageNoticeMultiListFragmentBuilder;
        private ScHomeFragment.Builder mScHomeFragmentBuilder;


        /**
         * @param pageTag : 决定SocialActivity显示哪个fragment
         */
        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }


        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, SocialActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context such as an application or service.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All five builder extras are written every time; those never set are null, and the
            // receiver reads only the one keyed to the page tag.
            intent.putExtra(EXTRA_ScMessageListFragmentBuilder, mScMessageListFragmentBuilder);
            intent.putExtra(EXTRA_ScMessageEditorFragmentBuilder, mScMessageEditorFragmentBuilder);
            intent.putExtra(EXTRA_ScMessageDetailFragmentBuilder, mScMessageDetailFragmentBuilder);
            intent.putExtra(EXTRA_ScMessageNoticeMultiListFragmentBuilder, mScMessageNoticeMultiListFragmentBuilder);
            intent.putExtra(EXTRA_ScHomeFragmentBuilder, mScHomeFragmentBuilder);
            mContext.startActivity(intent);
        }


        public ABuilder setScMessageListFragmentBuilder(ScMessageMultiListFragment.Builder val_caScMessageListFragmentBuilder) {
            mScMessageListFragmentBuilder = val_caScMessageListFragmentBuilder;
            return this;
        }

        public ABuilder setScMessageEditorFragmentBuilder(ScMessageEditorFragment.Builder scMessageEditorFragmentBuilder) {
            mScMessageEditorFragmentBuilder = scMessageEditorFragmentBuilder;
            return this;
        }

        public ABuilder setScMessageDetailFragmentBuilder(ScMessageInfoFragment.Builder scMessageDetailFragmentBuilder) {
            mScMessageDetailFragmentBuilder = scMessageDetailFragmentBuilder;
            return this;
        }

        public ABuilder setScMessageNoticeMultiListFragmentBuilder(ScMessageNoticeMultiListFragment.Builder scMessageNoticeMultiListFragmentBuilder) {
            mScMessageNoticeMultiListFragmentBuilder = scMessageNoticeMultiListFragmentBuilder;
            return this;
        }

        public ABuilder setScHomeFragmentBuilder(ScHomeFragment.Builder scHomeFragmentBuilder) {
            mScHomeFragmentBuilder = scHomeFragmentBuilder;
            return this;
        }

    }

}
