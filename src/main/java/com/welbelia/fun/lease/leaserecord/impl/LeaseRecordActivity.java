/*
 * Hosts every lease record page in one activity. The static start methods build an ABuilder that
 * packs a page tag and a parcelable fragment builder into an Intent. onCreate reads the tag and
 * picks the matching builder, which then displays the fragment. Fragments register through
 * setCurrentFragment and are held weakly, so back presses and activity results reach the current
 * fragment first. The Observable variants launch through RxActivityResult, which delivers the
 * launched activity's result to the calling fragment.
 */
package com.welbelia.fun.lease.leaserecord.impl;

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
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordBaseView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordTitleBarView;
import com.welbelia.fun.lease.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.lease.leaserecord.view.base.LeaseRecordTitleBarManager;
import com.welbelia.fun.lease.leaserecord.view.page.LeaseRecordDetailFragment;
import com.welbelia.fun.lease.leaserecord.view.page.LeaseRecordMultiListFragment;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class LeaseRecordActivity extends AppBaseActivity implements LeaseRecordContainerView {

    /**
     * With the value 1, a back stack of 0 or 1 entries finishes the activity, while 2 or more pops
     * one entry.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;//回退栈条目数不超过该值时，返回即关闭Activity

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private LeaseRecordTitleBarManager mToolBarManager;
    /**
     * Null until a fragment calls setCurrentFragment. Being weak, it does not keep a discarded
     * fragment alive, and get() can then return null.
     */
    private WeakReference<LeaseRecordBaseView> mCurrentFragmentWeakRef;


    private BaseLeaseRecordFragmentBuilder mLeaseRecordFragmentBuilder;
    private String mPageTag;


    public static void startLeaseRecordListPage(Context context) {
        new ABuilder(context, LeaseRecordMultiListFragment.PAGE_TAG)
                .setLeaseRecordListFragmentBuilder(new LeaseRecordMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Builds the same Intent as the void overload but does not start it directly. RxActivityResult
     * starts it on behalf of the given fragment and emits the Result when the launched activity
     * returns.
     */
    public static <T extends Fragment> Observable<Result<T>> startLeaseRecordListPage(Context context,T fragment) {
        Intent intent = new ABuilder(context, LeaseRecordMultiListFragment.PAGE_TAG)
                .setLeaseRecordListFragmentBuilder(new LeaseRecordMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startLeaseRecordDetailPage(Context context, String houseId) {
        new ABuilder(context,LeaseRecordDetailFragment.PAGE_TAG)
                .setLeaseRecordDetailFragmentBuilder(new LeaseRecordDetailFragment.Builder(context,houseId))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startLeaseRecordDetailPage(Context context,T fragment, String houseId) {
        Intent intent = new ABuilder(context,LeaseRecordDetailFragment.PAGE_TAG)
                .setLeaseRecordDetailFragmentBuilder(new LeaseRecordDetailFragment.Builder(context,houseId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 不是任务根且由桌面入口启动时，直接关闭，避免重复打开
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            // Only a MAIN/LAUNCHER intent is finished here. Any other intent just logs and
            // continues setting up the page.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                // Returning after finish skips the layout and fragment setup for an activity that
                // is closing.
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        setContentView(R.layout.leaserecord_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This order matters: initData sets mPageTag and initView finds mToolbar and
        // mViewAnimator, and afterViews needs all three.
        initData();
        initView();

        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar_leaserecord_title_bar);
        mViewAnimator = (ViewAnimator)findViewById(R.id.ViewAnimator_leaserecord_activity_main);

    }

    void afterViews(){


        mToolBarManager =  new LeaseRecordTitleBarManager(this,mToolbar);
        // Starts with an empty title, and fragments can change it through
        // getLeaseRecordToolBarView.
        mToolBarManager.init().setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation button goes through onBackPressed, so the current
                // fragment can consume it just as it can the hardware back key.
                LeaseRecordActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    //加载页面入口:配置ViewAnimator,通过页面标识符加载相对应的页面
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);


        // Only these two tags are handled. On the first call with any other tag,
        // mLeaseRecordFragmentBuilder stays null and the call below throws NullPointerException.
        if (LeaseRecordMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mLeaseRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseRecordListFragmentBuilder);
        }

        if (LeaseRecordDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mLeaseRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseRecordDetailFragmentBuilder);
        }


        // The builder read from the Intent is given this activity as its context before it clears
        // the fragment stack and displays its page.
        mLeaseRecordFragmentBuilder.setContext(this).clearFragmentStack().display();

    }

    @Override
    public void onBackPressed() {
        // A fragment returning true has handled the back press itself, so nothing closes.
        if(callOnBackPressed())
            return;

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example: with 1 entry the activity finishes; with 3 entries super.onBackPressed pops one
        // and leaves 2.
        if (this.getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded after super, so the activity's own result handling runs first.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(LeaseRecordBaseView fragment) {
        // Replaces any earlier registration, so only the most recently registered fragment
        // receives back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // No fragment registered yet, so the result is dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        LeaseRecordBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        // No fragment registered yet, so back falls through to closeCurrentPage.
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        LeaseRecordBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            return fragment.onBackPressed();
        }
        return false;
    }




    /*****************************************************************************
     * Override from LeaseRecordContainerView
     *******************************************************************************/

    @Override
    public void pageBack() {
        closeCurrentPage();
    }


    @Override
    public LeaseRecordTitleBarView getLeaseRecordToolBarView() {
        return mToolBarManager;
    }



    @Override
    public void startWebActivity(String htmlContent) {
        WebViewActivity.start4htmlContent(getActivity(),htmlContent, getString(R.string.lease_client_rent_description));
    }

    @Override
    public void exitLeaseRecordModule() {
        // Starts MainActivity but does not finish this activity.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int backPageNumber) {
        AppApplication.goBackPage(backPageNumber);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseRecordListPage(Context context,T fragment) {
        return startLeaseRecordListPage(context,fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseRecordDetailPage(Context context,T fragment,String houseId) {
        return startLeaseRecordDetailPage(context,fragment,houseId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showQrScannerPage(Context context, T fragment) {
        // No page is launched, and subscribers complete without receiving a Result.
        return Observable.empty();
    }

    @Override
    public void showLeaseRecordDetailPage(Activity activity) {
        // Opens the list page, using the given activity as the context.
        startLeaseRecordListPage(activity);
    }

    /*****************************************************************************
     * Innner Class ABuilder
     *******************************************************************************/

    //启动Activity时需要的参数：页面标识符、页面路由携带的参数(允许为null)
    public static class ABuilder {
        /**
         * The same keys are used to put extras in getIntent and to read them in initData and
         * showFragmentUi.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_LeaseRecordListFragmentBuilder = "EXTRA_LeaseRecordListFragmentBuilder";
        static final String EXTRA_LeaseRecordDetailFragmentBuilder = "EXTRA_LeaseRecordDetailFragmentBuilder";

        private Context mContext;
        /**
         * Stays false unless setFlagActivityNewTask is called.
         */
        private boolean mFlagActivityNewTask;
        // 必传字段,页面标识用
        String mPageTag;
        // 可选字段,页面携带参数
        private LeaseRecordDetailFragment.Builder mLeaseRecordDetailFragmentBuilder;
        private LeaseRecordMultiListFragment.Builder mLeaseRecordListFragmentBuilder;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }
        // 启动时添加 FLAG_ACTIVITY_NEW_TASK
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Private, but the outer class's static methods can still call it because ABuilder is
         * nested inside it.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, LeaseRecordActivity.class);

            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as the application context. setFlags replaces any flags already on
            // the Intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both extras are always put, and the one that was never set is null. The activity
            // reads only the one that matches mPageTag.
            intent.putExtra(EXTRA_LeaseRecordListFragmentBuilder, mLeaseRecordListFragmentBuilder);
            intent.putExtra(EXTRA_LeaseRecordDetailFragmentBuilder, mLeaseRecordDetailFragmentBuilder);

            return intent;
        }

        ABuilder setLeaseRecordListFragmentBuilder(LeaseRecordMultiListFragment.Builder mLeaseRecordListFragmentBuilder) {
            this.mLeaseRecordListFragmentBuilder = mLeaseRecordListFragmentBuilder;
            return this;
        }

        ABuilder setLeaseRecordDetailFragmentBuilder(LeaseRecordDetailFragment.Builder mLeaseRecordDetailFragmentBuilder) {
            this.mLeaseRecordDetailFragmentBuilder = mLeaseRecordDetailFragmentBuilder;
            return this;
        }

    }

}
