/*
 * Hosts the module's fragment pages in one portrait activity. The static starters and ABuilder
 * pack a page tag and a parcelable detail-fragment builder into the launch Intent; onCreate then
 * reads the tag, sets up the toolbar and has that builder display its fragment. The fragment shown
 * registers as the current view through setCurrentFragment. Back presses and activity results go
 * to it first, held only by a weak reference, before the activity pops its back stack or finishes.
 */
package com.welbelia.fun.getOtherInfo.impl;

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
import com.welbelia.fun.getOtherInfo.view.base.GetOtherInfoBaseFragmentBuilder;
import com.welbelia.fun.getOtherInfo.view.base.GetOtherInfoTitleBarManager;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoBaseView;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoContainerView;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoTitleBarView;
import com.welbelia.fun.getOtherInfo.view.page.GetOtherInfoDetailFragment;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class GetOtherInfoActivity extends AppBaseActivity implements GetOtherInfoContainerView {

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    /**
     * Back-stack size at or below which closeCurrentPage finishes the activity instead of popping
     * a fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    private GetOtherInfoBaseFragmentBuilder mGetOtherInfoFragmentBuilder;

    private GetOtherInfoTitleBarManager mToolBarManager;
    /**
     * Held weakly so this activity does not keep a fragment alive after it is gone; while nothing
     * has been registered the field stays null.
     */
    private WeakReference<GetOtherInfoBaseView> mCurrentFragmentWeakRef;
    private String mPageTag;

    /**
     * Fire-and-forget start of the detail page for the given id; no result comes back to the
     * caller.
     */
    public static void startGetOtherInfoDetailPage(Context context, int id) {
        new ABuilder(context, GetOtherInfoDetailFragment.PAGE_TAG)
                .setGetOtherInfoDetailFragmentBuilder(new GetOtherInfoDetailFragment.Builder(context, id))
                .displayActivity();
    }

    /**
     * Builds the same Intent as the starter above but launches it through RxActivityResult on the
     * given fragment, so the caller gets the launched page's result as a Result on the returned
     * Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startGetOtherInfoDetailPage(Context context,T fragment, int id) {
        Intent intent = new ABuilder(context, GetOtherInfoDetailFragment.PAGE_TAG)
                .setGetOtherInfoDetailFragmentBuilder(new GetOtherInfoDetailFragment.Builder(context, id)).
                        getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);

    }
    /**
     * Gathers the page tag and detail builder and writes them into the Intent extras that initData
     * and showFragmentUi read back.
     */
    public static class ABuilder {

        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        static final String EXTRA_GetOtherInfoListFragmentBuilder = "EXTRA_GetOtherInfoListFragmentBuilder";

        static final String EXTRA_GetOtherInfoDetailFragmentBuilder = "EXTRA_GetOtherInfoDetailFragmentBuilder";

        private Context mContext;
        private boolean mFlagActivityNewTask;
        private GetOtherInfoDetailFragment.Builder mGetOtherInfoDetailFragmentBuilder;

        String mPageTag;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {

            Intent intent = getIntent();

            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, GetOtherInfoActivity.class);
            // A context that is not an Activity has no task to start into, and Android refuses
            // startActivity from it without FLAG_ACTIVITY_NEW_TASK; setFlags also replaces any
            // flags set on the Intent earlier.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // The builder goes in as a Parcelable, the form showFragmentUi reads back with
            // getParcelableExtra; if no builder was set, a null extra is stored.
            intent.putExtra(EXTRA_GetOtherInfoDetailFragmentBuilder, mGetOtherInfoDetailFragmentBuilder);

            return intent;
        }

        ABuilder setGetOtherInfoDetailFragmentBuilder(GetOtherInfoDetailFragment.Builder builder) {
            mGetOtherInfoDetailFragmentBuilder = builder;
            return this;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is not the task root and was opened by the launcher's main intent, it
        // closes at once instead of stacking a second copy on the task. Any other launch only logs
        // and carries on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of " +
                        "launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory
                    (Intent.CATEGORY_LAUNCHER)+"  "+intent.getAction());
        }
        // initView must follow the layout and come before afterViews, because afterViews uses
        // mToolbar and showFragmentUi uses mViewAnimator; initData must run before showFragmentUi
        // so that mPageTag is set.
        setContentView(R.layout.getotherinfo_activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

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
        mToolbar = (Toolbar) findViewById(R.id.toolbar_registrationchecklist_title_bar);
        mToolbar.setNavigationIcon(com.welbelia.pay.R.drawable.pub_back);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_getOtherInfo_activity_main);

    }

    void afterViews() {

        // The title starts empty, leaving any title to the fragment that gets displayed.
        mToolBarManager = new GetOtherInfoTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the toolbar's back arrow through onBackPressed, so the current fragment
                // gets the same first chance to handle it as the hardware back key.
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the ViewAnimator to its second child, index 1, where the fragments are shown.
        mViewAnimator.setDisplayedChild(1);

        // Only the detail tag loads a builder from the Intent; the chain below needs
        // mGetOtherInfoFragmentBuilder to be set.
        if(GetOtherInfoDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mGetOtherInfoFragmentBuilder = getIntent().getParcelableExtra(ABuilder
                    .EXTRA_GetOtherInfoDetailFragmentBuilder);
        }

        // The builder is given this activity as its context and clears any stacked fragments
        // before showing its page, so a fresh launch starts from one page.
        mGetOtherInfoFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // A current fragment whose onBackPressed returns true has used the event, and nothing else
        // happens.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }
    public void closeCurrentPage() {
        // Example with the threshold of 1: one entry means only the first page is left, so the
        // activity finishes rather than popping to an empty container; two entries pop back to the
        // first page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        // After the normal handling, the same result is passed to the registered fragment view.
        super.onActivityResult(requestCode, resultCode, data);

        callOnActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void setCurrentFragment(GetOtherInfoBaseView fragmentView) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragmentView);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // No fragment has registered yet, so there is nobody to pass the result to.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        GetOtherInfoBaseView fragmentView = mCurrentFragmentWeakRef.get();
        // The referent may have been collected already; in that case the result is dropped.
        if (fragmentView != null) {
            fragmentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            GetOtherInfoBaseView fragmentView = mCurrentFragmentWeakRef.get();
            if (fragmentView != null && fragmentView.onBackPressed()) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public GetOtherInfoTitleBarView getGetOtherInfoToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitGetOtherInfoModule() {
        // Opens MainActivity to leave the module; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int level) {
        // The level is passed unchanged to the application-wide goBackPage.
        AppApplication.goBackPage(level);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showGetOtherInfoListPage(Context context,T fragment) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>>  showGetOtherInfoDetailPage(Context context,T fragment, int id) {
        return  startGetOtherInfoDetailPage(context,fragment, id);
    }
}
