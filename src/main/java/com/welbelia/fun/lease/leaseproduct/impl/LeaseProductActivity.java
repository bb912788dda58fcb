/*
 * Starts the lease product pages and hosts them in one activity. The static start methods use
 * ABuilder to put a page tag and a parcelable fragment builder into an Intent. onCreate reads the
 * tag back, picks the matching builder extra and lets that builder display its fragment. The
 * fragment that registers through setCurrentFragment gets each back press and activity result
 * first. When it does not consume a back press, the activity either finishes or pops the fragment
 * back stack, depending on BACK_STACK_ENTRY_COUNT.
 */
package com.welbelia.fun.lease.leaseproduct.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.lease.leaseproduct.view.base.LeaseProductTitleBarManager;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductBaseView;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductContainerView;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductTitleBarView;
import com.welbelia.fun.lease.leaseproduct.view.page.LeaseProductDetailFragment;
import com.welbelia.fun.lease.leaseproduct.view.page.LeaseProductMultiListFragment;
import com.welbelia.fun.lease.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Single host activity of the lease product pages (the borrow and return list and a product's
 * borrowing form). Which fragment it shows is chosen by the EXTRA_PAGE_TAG extra.
 */
public class LeaseProductActivity extends AppBaseActivity implements LeaseProductContainerView {

    /**
     * When the back stack holds this many entries or fewer, back finishes the Activity.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private LeaseProductTitleBarManager mToolBarManager;
    /**
     * A weak reference, so the activity does not keep a fragment alive after it is gone. A null
     * referent is treated the same as no registration.
     */
    private WeakReference<LeaseProductBaseView> mCurrentFragmentWeakRef;

    /**
     * Unparceled from the intent in showFragmentUi, and either the list builder or the detail
     * builder depending on mPageTag.
     */
    private BaseLeaseProductFragmentBuilder mLeaseProductFragmentBuilder;
    /**
     * Must equal one of the fragments' PAGE_TAG values so that showFragmentUi can choose a
     * builder.
     */
    private String mPageTag;

    /**
     * Plain start with no result. Only the list builder extra is set, so the detail builder extra
     * is put as null.
     */
    public static void startLeaseProductListPage(Context context) {
        new ABuilder(context, LeaseProductMultiListFragment.PAGE_TAG)
                .setLeaseProductListFragmentBuilder(new LeaseProductMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Same intent as the plain list start. It is launched through RxActivityResult on the given
     * fragment, so the returned Observable carries the page's result back to that fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startLeaseProductListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, LeaseProductMultiListFragment.PAGE_TAG)
                .setLeaseProductListFragmentBuilder(new LeaseProductMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The detail builder is created from the id alone. Compare the overload that takes a
     * LeaseProductBean, which passes the whole bean instead.
     */
    public static void startLeaseProductDetailPage(Context context, String leaseProductId) {
        new ABuilder(context, LeaseProductDetailFragment.PAGE_TAG)
                .setLeaseProductDetailFragmentBuilder(new LeaseProductDetailFragment.Builder(context, leaseProductId))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startLeaseProductDetailPage(Context context, T fragment, String leaseProductId) {
        Intent intent = new ABuilder(context, LeaseProductDetailFragment.PAGE_TAG)
                .setLeaseProductDetailFragmentBuilder(new LeaseProductDetailFragment.Builder(context, leaseProductId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Passes the already loaded bean to the detail builder rather than only its id.
     */
    public static <T extends Fragment> Observable<Result<T>> startLeaseProductDetailPage(Context context, T fragment, LeaseProductBean leaseProductBean) {
        Intent intent = new ABuilder(context, LeaseProductDetailFragment.PAGE_TAG)
                .setLeaseProductDetailFragmentBuilder(new LeaseProductDetailFragment.Builder(context, leaseProductBean))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaseproduct_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // showFragmentUi reads mPageTag from initData and the views found in initView.
        initData();
        initView();
        afterViews();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_leaseproduct_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_leaseproduct_activity_main);
    }

    /**
     * Must run after initView, because it needs mToolbar, and after initData, because
     * showFragmentUi needs mPageTag.
     */
    void afterViews() {
        mToolBarManager = new LeaseProductTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The navigation button goes through onBackPressed, not finish, so the current fragment
        // still gets the first chance to consume the back press.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaseProductActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    //加载页面入口:通过页面标识符加载相对应的页面
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // When the tag matches neither PAGE_TAG, both checks are skipped and
        // mLeaseProductFragmentBuilder keeps its previous value.
        if (LeaseProductMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mLeaseProductFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseProductListFragmentBuilder);
        }
        if (LeaseProductDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mLeaseProductFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseProductDetailFragmentBuilder);
        }
        // The unparceled builder gets this activity as its context before it is used, and the
        // fragment stack is cleared before the new page is displayed.
        mLeaseProductFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    /**
     * The registered fragment decides first, and true from it ends the back handling. Otherwise
     * closeCurrentPage either finishes the activity or pops one stack entry.
     */
    @Override
    public void onBackPressed() {
        if (callOnBackPressed())
            return;
        closeCurrentPage();
    }

    /**
     * With the default BACK_STACK_ENTRY_COUNT of 1: a stack of 1 entry finishes the activity, and
     * a stack of 3 goes to super.onBackPressed, which pops the top entry and leaves 2.
     */
    public void closeCurrentPage() {
        if (this.getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The super call runs first. The result is then passed on to the registered fragment, if it is
     * still reachable.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(LeaseProductBaseView fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    /**
     * Does nothing if no fragment has registered yet or the registered one has been garbage
     * collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        LeaseProductBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when there is no reachable fragment, so the activity's own back handling runs.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        LeaseProductBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            return fragment.onBackPressed();
        }
        return false;
    }

    /*****************************************************************************
     * Override from LeaseProductContainerView
     *******************************************************************************/

    @Override
    public LeaseProductTitleBarView getLeaseProductToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void startWebActivity(String webUrl, String webTitle) {
        // The product and declaration texts are HTML content, not addresses.
        WebViewActivity.start4htmlContent(getActivity(), webUrl, webTitle);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseProductListPage(Context context, T targetUI) {
        return startLeaseProductListPage(context, targetUI);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T targetUI, LeaseProductBean leaseProductBean) {
        return startLeaseProductDetailPage(context, targetUI, leaseProductBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T targetUI, String leaseProductId) {
        return startLeaseProductDetailPage(context, targetUI, leaseProductId);
    }

    @Override
    public void startLeaseRecordListPage(Activity activity) {
        LeaseRecordActivity.startLeaseRecordListPage(activity);
    }

    @Override
    public void startLeaseRecordDetailPage(Activity activity, String leaseId) {
        LeaseRecordActivity.startLeaseRecordDetailPage(activity, leaseId);
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int count) {
        AppApplication.goBackPage(count);
    }

    /**
     * Starts MainActivity. This activity is not finished here.
     */
    @Override
    public void exitLeaseProductModule() {
        MainActivity.start(this);
    }

    /*****************************************************************************
     * Innner Class ABuilder
     *******************************************************************************/

    //启动Activity时需要的参数：页面标识符、页面携带的参数
    public static class ABuilder {
        /**
         * The keys shared by getIntent, which writes the extras, and the activity's initData and
         * showFragmentUi, which read them back.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_LeaseProductListFragmentBuilder = "EXTRA_LeaseProductListFragmentBuilder";
        static final String EXTRA_LeaseProductDetailFragmentBuilder = "EXTRA_LeaseProductDetailFragmentBuilder";

        private Context mContext;
        String mPageTag;
        private LeaseProductMultiListFragment.Builder mLeaseProductListFragmentBuilder;
        private LeaseProductDetailFragment.Builder mLeaseProductDetailFragmentBuilder;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        void displayActivity() {
            mContext.startActivity(getIntent());
        }

        /**
         * Both builder extras are always written, and the one that was never set is stored as
         * null. The activity reads only the extra that matches the page tag.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, LeaseProductActivity.class);
            // A context that is not an Activity has no task to start the activity in. Android
            // requires FLAG_ACTIVITY_NEW_TASK in that case, or startActivity throws.
            if (!(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_LeaseProductListFragmentBuilder, mLeaseProductListFragmentBuilder);
            intent.putExtra(EXTRA_LeaseProductDetailFragmentBuilder, mLeaseProductDetailFragmentBuilder);
            return intent;
        }

        ABuilder setLeaseProductListFragmentBuilder(LeaseProductMultiListFragment.Builder builder) {
            this.mLeaseProductListFragmentBuilder = builder;
            return this;
        }

        ABuilder setLeaseProductDetailFragmentBuilder(LeaseProductDetailFragment.Builder builder) {
            this.mLeaseProductDetailFragmentBuilder = builder;
            return this;
        }
    }
}
