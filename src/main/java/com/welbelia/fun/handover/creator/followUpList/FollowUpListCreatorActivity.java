/*
 * Hosts one follow-up-list page fragment per launch, and a page tag carried in the launching
 * Intent picks which one. Static start helpers fill an ABuilder, which packs the tag and that
 * page's fragment builder into the Intent; the overloads taking a fragment return an Observable
 * for the activity result instead. On creation the activity first refreshes user info, with a
 * ViewAnimator switching between content, loading and failure, and goToFragment displays the page
 * only after that succeeds. Back presses and activity results go first to the fragment registered
 * through setCurrentFragment. The activity finishes once the fragment back stack holds no more
 * than BACKSTACKENTRYCOUNT entries.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.presenter.TpUpdateUserInfoPresenter;
import com.welbelia.basic.pub.view.inter.TpUpdateUserInfoView;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.FulOwnerReportListFragment;
import com.welbelia.fun.handover.creator.followUpList.view.base.FulToolBarManager;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulItemDetailFragmentV2;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulMatterDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulMatterEditionFragment;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulMatterListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class FollowUpListCreatorActivity extends FulBaseCreatorActivity implements
        TpUpdateUserInfoView,
        HoaAndFulTipDialogView,FulContainerView{

    //=============================== view
    public ViewAnimator mViewAnimator;


    /**
     * Found by id in initView rather than bound by the view binder.
     */
    public Toolbar mToolbar;

    public TextView mFailTv;


    //============================================== internal field
    public static int BACKSTACKENTRYCOUNT = 1;



    /**
     * Collects a page tag and the fragment builders for the page types, then turns them into a
     * launch Intent for this activity; the tag decides which builder the activity later displays.
     */
    public static class ABuilder {
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        public static final String EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER = "EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER";
        public static final String EXTRA_FulMatterEditionFragmentBuilder = "EXTRA_FulMatterEditionFragmentBuilder";
        public static final String EXTRA_FulItemDetailFragmentV2Builder = "EXTRA_FulItemDetailFragmentV2Builder";
        public static final String EXTRA_FulOwnerReportListFragmentBuilder = "EXTRA_FulOwnerReportListFragmentBuilder";

        /**
         * Builders that are never set stay null and are still written to the Intent as null
         * extras.
         */
        private FulMatterListFragment.Builder mFulRecordListFragmentBuilder;
        private FulMatterDetailFragment.Builder mFulRecordDetailFragmentBuilder;
        private FulMatterEditionFragment.Builder mFulMatterEditionFragmentBuilder;
        private FulItemDetailFragmentV2.Builder mFulItemDetailFragmentV2Builder;
        private FulOwnerReportListFragment.Builder mFulOwnerReportListFragmentBuilder;


        private boolean mIsUserEnterable;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setUserEnterable(boolean userEnterable) {
            mIsUserEnterable = userEnterable;
            return this;
        }

        /**
         * Forces a new task even when the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public ABuilder setFoaSelectionBuilder(FulMatterListFragment.Builder builder) {
            mFulRecordListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setFulRecordDetailFragmentBuilder(FulMatterDetailFragment.Builder builder) {
            mFulRecordDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setFulMatterEditionFragmentBuilder(FulMatterEditionFragment.Builder builder) {
            mFulMatterEditionFragmentBuilder = builder;
            return this;
        }

        public ABuilder setFulItemDetailFragmentV2Builder(FulItemDetailFragmentV2.Builder builder) {
            mFulItemDetailFragmentV2Builder = builder;
            return this;
        }

        public ABuilder setFulOwnerReportListFragmentBuilder(FulOwnerReportListFragment.Builder builder) {
            mFulOwnerReportListFragmentBuilder = builder;
            return this;
        }


        /**
         * Starts the activity on the context given to the constructor, without waiting for a
         * result.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }


        private Intent getIntent() {
            Intent intent = new Intent(mContext, FollowUpListCreatorActivity.class);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added in that case even when setFlagActivityNewTask was not called.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // All five builder extras are written whatever the tag; the activity reads back only
            // the one matching the tag.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mFulRecordListFragmentBuilder);
            intent.putExtra(EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER, mFulRecordDetailFragmentBuilder);
            intent.putExtra(EXTRA_FulMatterEditionFragmentBuilder, mFulMatterEditionFragmentBuilder);
            intent.putExtra(EXTRA_FulItemDetailFragmentV2Builder, mFulItemDetailFragmentV2Builder);
            intent.putExtra(EXTRA_FulOwnerReportListFragmentBuilder, mFulOwnerReportListFragmentBuilder);

            return intent;
        }
    }

    /**
     * Opens the matter list page for a building and floor, with no result returned to the caller.
     */
    public static void start(Context context, String activityBuildingId,String floorId) {
        FulMatterListFragment.Builder builder = new FulMatterListFragment.Builder(context,activityBuildingId,floorId);
        new ABuilder(context, FulMatterListFragment.PAGE_TAG)
                .setFoaSelectionBuilder(builder)
                .displayActivity();
    }
    /**
     * Same launch as the void overload below, but started through RxActivityResult on the given
     * fragment, so the returned Observable emits the Result when this activity finishes.
     */
    public static <T extends Fragment> Observable<Result<T>> startClassMatterListDetail(Context context, T fragment, String activityBuildingId, String floorId) {
        FulMatterDetailFragment.Builder builder = new FulMatterDetailFragment.Builder(context,activityBuildingId,floorId);
        Intent intent = new
                ABuilder(context, FulMatterDetailFragment.PAGE_TAG)
                .setFulRecordDetailFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }
    public static void startClassMatterListDetail(Context context, String activityBuildingId, String floorId) {
        FulMatterDetailFragment.Builder builder = new FulMatterDetailFragment.Builder(context,activityBuildingId,floorId);
        new ABuilder(context, FulMatterDetailFragment.PAGE_TAG).setFulRecordDetailFragmentBuilder(builder).displayActivity();
    }

    /**
     * Passes typeCode as the building number argument and false for isSysUserEdit to the
     * five-argument overload.
     */
    public static void startDefectEditor(Context context, String activityBuildingId, String floorId, int typeCode){
        startDefectEditor(context,activityBuildingId,floorId,typeCode,false);
    }

    /**
     * Opens the owner report list page for a building and item, with no result returned.
     */
    public static void startFulOwnerReportList(Context context, String activityBuildingId, FulItem item){
        new ABuilder(context, FulOwnerReportListFragment.PAGE_TAG).setFulOwnerReportListFragmentBuilder(new FulOwnerReportListFragment.Builder(context, activityBuildingId, item)).displayActivity();
    }
    /**
     * Result-returning form of the owner report list launch, started on the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startFulOwnerReportList(Context context, T fragment, String activityBuildingId, FulItem item) {
        FulOwnerReportListFragment.Builder builder = new FulOwnerReportListFragment.Builder(context,activityBuildingId,item);
        Intent intent = new
                ABuilder(context, FulOwnerReportListFragment.PAGE_TAG)
                .setFulOwnerReportListFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startFulItemDetailV2(Context context, FulItem item){
        FulItemDetailFragmentV2.Builder builder = new FulItemDetailFragmentV2.Builder(context,item);
        new ABuilder(context, FulItemDetailFragmentV2.PAGE_TAG).setFulItemDetailFragmentV2Builder(builder).displayActivity();
    }
    /**
     * Result-returning form of the item detail launch, started on the given fragment.
     */
    public static <T extends Fragment>  Observable<Result<T>> startFulItemDetailV2(Context context,T fragment, FulItem item){
        FulItemDetailFragmentV2.Builder builder = new FulItemDetailFragmentV2.Builder(context,item);
        Intent intent = new
                ABuilder(context, FulItemDetailFragmentV2.PAGE_TAG)
                .setFulItemDetailFragmentV2Builder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }



    public static void startDefectEditor(Context context, String unitId, String itemId, int buildingNo, boolean isSysUserEdit) {
        FulMatterEditionFragment.Builder builder =
                new FulMatterEditionFragment.Builder(context,unitId,itemId,buildingNo,isSysUserEdit)
               ;
        new ABuilder(context, FulMatterEditionFragment.PAGE_TAG)
                .setFulMatterEditionFragmentBuilder(builder)
                .displayActivity();
    }
    /**
     * Result-returning form of the defect editor launch, started on the given fragment.
     */
    public static <T extends Fragment>  Observable<Result<T>> startDefectEditor(Context context, T fragment, String activityBuildingId, String floorId, int number, boolean isSysUserEdit) {
        FulMatterEditionFragment.Builder builder = new FulMatterEditionFragment.Builder(context,activityBuildingId,floorId,number,isSysUserEdit);
        Intent intent = new
                ABuilder(context, FulMatterEditionFragment.PAGE_TAG)
                .setFulMatterEditionFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }



    private FulToolBarManager mToolBarManager;
    /**
     * Held weakly so the activity does not keep a removed fragment alive; stays null until a
     * fragment registers itself.
     */
    private WeakReference<FulBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Read from the Intent in initData; the builders for the other pages are read only in
     * goToFragment.
     */
    private FulMatterListFragment.Builder mFulRecordListFragmentBuilder;
    private FulMatterDetailFragment.Builder mFulRecordDetailFragmentBuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the activity is not the task root and was started by a launcher MAIN intent, it
        // finishes instead of stacking another copy; other non-root launches only log and carry
        // on.
        if(!isTaskRoot()){
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)){
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // The presenter is attached before the views are set up, but updateUserInfo runs last, so
        // its show callbacks find the views bound and the toolbar ready.
        setContentView(R.layout.ful_creator_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mTpUpdateUserInfoPresenter = new TpUpdateUserInfoPresenter();
        mTpUpdateUserInfoPresenter.attachView(this);
        initData();
        initView();
        AfterViews();

        mTpUpdateUserInfoPresenter.updateUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The presenter is null when onCreate finished early at the task root check.
        if (mTpUpdateUserInfoPresenter != null)
            mTpUpdateUserInfoPresenter.detachView(false);
        super.onDestroy();
    }

    private void initData() {
        // A missing tag extra yields null, and goToFragment then displays nothing.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        mFulRecordListFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
        mFulRecordDetailFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER);
    }

    private void initView() {
        // Must run before AfterViews, which uses mToolbar, and before any show callback touches
        // mViewAnimator or mFailTv.
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(R.id.hoa_toolbar);
    }

    void AfterViews() {
        mToolBarManager = new FulToolBarManager(this, mToolbar);
        // Starts with an empty title; pages can change it through getFulToolBarView.
        mToolBarManager.setTitle("").init();
        // The toolbar's navigation icon goes through the same path as the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Child 0 of the animator is the page container, and the page is displayed only once user info
     * has loaded.
     */
    @Override
    public void showUpdateUserInfoSuccUi() {
        mViewAnimator.setDisplayedChild(0);
        goToFragment();
    }

    @Override
    public void showUserInfoLoadingUi() {
        // Child 1 of the animator is the loading state.
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * Child 2 is the failure state; tapping mFailTv retries the update, which drives the animator
     * through these callbacks again, and each failure sets a new listener in place of the last
     * one.
     */
    @Override
    public void showUserInfoFailUi() {
        showInfo(getString(com.welbelia.pay.R.string.util_toast_network_fail));
        mViewAnimator.setDisplayedChild(2);
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTpUpdateUserInfoPresenter.updateUserInfo();
            }
        });
    }

    /**
     * Each tag check is separate, so a tag matching none leaves builder null and nothing is
     * displayed. Example: a tag equal to FulItemDetailFragmentV2.PAGE_TAG reads
     * EXTRA_FulItemDetailFragmentV2Builder from the Intent, binds it to this activity and displays
     * that page.
     */
    private void goToFragment() {
        FulFragmentBuilder builder = null;
        if (FulMatterListFragment.PAGE_TAG.equals(mPageTag)) {
            builder = mFulRecordListFragmentBuilder;
        }
        if (FulMatterDetailFragment.PAGE_TAG.equals(mPageTag)) {
            builder = mFulRecordDetailFragmentBuilder;
        }
        if (FulMatterEditionFragment.PAGE_TAG.equals(mPageTag)) {
             builder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulMatterEditionFragmentBuilder);
        }
        if(FulItemDetailFragmentV2.PAGE_TAG.equals(mPageTag)){
            builder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulItemDetailFragmentV2Builder);
        }
        if(FulOwnerReportListFragment.PAGE_TAG.equals(mPageTag)){
            builder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulOwnerReportListFragmentBuilder);
        }

        if (builder != null) {
            // Binds the builder to this activity before it displays the page.
            builder.setContext(this).display();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any further action.
        if (id == com.welbelia.accessImpl.R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The current fragment is asked first; if it returns true it has handled back itself and no
     * page is closed.
     */
    @Override
    public void onBackPressed() {
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    @Override
    public void closePage() {
        closeCurrentPage();
    }

    @Override
    protected void closeCurrentPage() {
        // Example: with BACKSTACKENTRYCOUNT at 1, two entries pop down to one, and the next close
        // sees one and finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT)
            finish();

        else {
            super.onBackPressed();
        }
    }

    public FulToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Fragments call this to receive back presses and activity results forwarded from the
     * activity.
     */
    @Override
    public void setCurrentFragment(FulBaseFragment fragment) {
        this.mCurrentFragmentWeakRef = new WeakReference<FulBaseFragment>(fragment);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the default handling, the result is also passed to the registered fragment if it
        // is still reachable.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing when no fragment has registered or the registered one has been
        // garbage-collected.
        if (this.mCurrentFragmentWeakRef == null) return;
        FulBaseFragment currentFragment = this.mCurrentFragmentWeakRef.get();
        if (currentFragment == null) return;
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false, letting the activity close the page, when no live fragment is registered.
     */
    private boolean callOnBackPressed() {
        if (this.mCurrentFragmentWeakRef == null) return false;
        FulBaseFragment currentFragment = this.mCurrentFragmentWeakRef.get();
        if (currentFragment == null) return false;
        return currentFragment.onBackPressed();
    }

    /**
     * Has the same effect as closePage.
     */
    @Override
    public void pageBack() {
        closePage();
    }

    @Override
    public FulTitleBarView getFulToolBarView() {
        return mToolBarManager;
    }

    //==============================================tipDialog
    private AlertDialog mFoaTipDialog;
    /**
     * Set in initData and compared against each page's PAGE_TAG in goToFragment.
     */
    private String mPageTag;

    /**
     * Created in onCreate after the task root check, so it stays null when onCreate finishes
     * early.
     */
    private TpUpdateUserInfoPresenter mTpUpdateUserInfoPresenter;






    /**
     * The dialog is built only once and then reused: later calls just show it again, keeping the
     * text and listener from the first call. It cannot be cancelled by back or an outside touch,
     * so its button is the only way to close it.
     */
    @Override
    public void showHoaAndFulTipDialog(String tip, final HoaAndFulTipDialogListener hoaAndFulTipDialogListener) {
        if (mFoaTipDialog == null) {
            View diaView = LayoutInflater.from(this).inflate(R.layout.hoa_dialog_tip, null, false);
            TextView tx = (TextView) diaView.findViewById(R.id.tv_hoa_dialog_tip);
            Button bt = (Button) diaView.findViewById(R.id.btn_hoa_dialog_tip);
            tx.setText(tip);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; the dialog is dismissed either way.
                    if (hoaAndFulTipDialogListener != null)
                        hoaAndFulTipDialogListener.onConfirmBanClick();
                    mFoaTipDialog.dismiss();
                }
            });

            mFoaTipDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setView(diaView)
                    .create();
        }
        mFoaTipDialog.show();
    }
}
