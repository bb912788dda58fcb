/*
 * Hosts one defect page per activity instance. Callers choose the page through ABuilder, which
 * stores a page tag and the matching Parcelable fragment builder in the launch Intent. onCreate
 * loads the layout, reads the tag and wires the toolbar through DefectTitleBarManager.
 * showFragmentUi then takes the builder stored under that tag and has it display its fragment. The
 * current fragment, once set through setCurrentFragment, is held weakly, and back presses and
 * activity results are offered to it first. Fragment-based starters return an RxActivityResult
 * Observable, so the calling fragment receives the page's Result.
 */
package com.welbelia.fun.handover.creator.followUpList.defect;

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

import com.welbelia.fun.handover.creator.followUpList.FulBaseCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.view.base.DefectTitleBarManager;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectDetailListFragment;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectSubmitWayDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.defectState.view.page.DefectStateListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class DefectCreatorActivity extends FulBaseCreatorActivity implements RepairContainerView {

    /**
     * closeCurrentPage finishes the activity when the back stack depth is at or below this value,
     * and pops a fragment when it is above it.
     */
    public static int BACK_STACK_ENTRY_COUNT=1;

    /**
     * Read from EXTRA_PAGE_TAG in initData; showFragmentUi compares it with each fragment class's
     * PAGE_TAG to decide which builder extra to unpack.
     */
    private String mPageTag;
    /**
     * The builder unpacked from the Intent for the current tag; it is handed this activity and
     * then displays the page's fragment.
     */
    private RepairFragmentBuilder mRepairFragmentBuilder;

    /**
     * Weak, so that holding the fragment here does not keep it alive. Once the reference is
     * cleared, callOnBackPressed and callOnActivityResult skip the fragment.
     */
    private WeakReference<RepairBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Also serves as the RepairTitleBarView returned by getRepairToolBarView; it is null until
     * AfterViews runs.
     */
    private DefectTitleBarManager mToolBarManager;

    /**
     * Public and assigned in initView; both stay null before onCreate reaches that step.
     */
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;





    /**
     * Collects a page tag and one builder field per page type, then turns them into an Intent for
     * this activity. Only the builder whose extra key matches the tag is read back in
     * showFragmentUi.
     */
    public static class ABuilder{

        /**
         * Builders are read back with getParcelableExtra, so each builder type stored under these
         * keys must be Parcelable.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_RepairListFragmentBuilder = "EXTRA_RepairListFragmentBuilder";
        public static final String EXTRA_RepairDetailFragmentBuilder = "EXTRA_RepairDetailFragmentBuilder";
        public static final String EXTRA_DefectDetailListFragmentBuilder = "EXTRA_DefectDetailListFragmentBuilder";
        public static final String EXTRA_DefectSubmitWayDetailFragmentBuilder = "EXTRA_DefectSubmitWayDetailFragmentBuilder";


        String mPageTag;
        private Context mContext;
        /**
         * Set only by setFlagActivityNewTask; it forces FLAG_ACTIVITY_NEW_TASK even when mContext
         * is an Activity.
         */
        private boolean mFlagActivityNewTask;

        private DefectStateListFragment.Builder mRepairListFragmentBuilder;
        private DefectDetailFragment.Builder mRepairDetailFragmentBuilder;
        private DefectDetailListFragment.Builder mDefectDetailListFragmentBuilder;
        private DefectSubmitWayDetailFragment.Builder mDefectSubmitWayDetailFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask(){
            mFlagActivityNewTask=true;
            return this;
        }

        /**
         * Starts directly from mContext and yields no result. The result-bearing static starters
         * use getIntent with RxActivityResult instead.
         */
        public void displayActivity(){

            Intent intent=getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent=new Intent(mContext, DefectCreatorActivity.class);

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application, so the flag is set in that case as
            // well as on request. setFlags replaces any flags already on the Intent.
            if(mFlagActivityNewTask||!(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // All four builder extras are written every time. An unset builder goes in as a null
            // extra, and showFragmentUi reads only the extra named by the page tag.
            intent.putExtra(EXTRA_RepairListFragmentBuilder, mRepairListFragmentBuilder);
            intent.putExtra(EXTRA_RepairDetailFragmentBuilder, mRepairDetailFragmentBuilder);
            intent.putExtra(EXTRA_DefectDetailListFragmentBuilder, mDefectDetailListFragmentBuilder);
            intent.putExtra(EXTRA_DefectSubmitWayDetailFragmentBuilder, mDefectSubmitWayDetailFragmentBuilder);


            return intent;
        }

        /**
         * Each setter pairs with one PAGE_TAG. The caller must set the builder that belongs to the
         * tag given to the constructor, as the static starters below do.
         */
        public ABuilder setRepairListFragmentBuilder(DefectStateListFragment.Builder listFragmentBuilder){

            mRepairListFragmentBuilder = listFragmentBuilder;
            return this;
        }

        public ABuilder setRepairDetailFragmentBuilder(DefectDetailFragment.Builder detailFragmentBuilder){

            mRepairDetailFragmentBuilder = detailFragmentBuilder;
            return this;
        }

        public ABuilder setRepairDetailListFragmentBuilder(DefectDetailListFragment.Builder detailFragmentBuilder){

            mDefectDetailListFragmentBuilder = detailFragmentBuilder;
            return this;
        }

        public ABuilder setDefectSubmitWayDetailFragmentBuilder(DefectSubmitWayDetailFragment.Builder detailFragmentBuilder){

            mDefectSubmitWayDetailFragmentBuilder = detailFragmentBuilder;
            return this;
        }
    }

    /**
     * Opens the defect state list page with a fresh builder and no result callback.
     */
    public static void start(Context context){

        new ABuilder(context,DefectStateListFragment.PAGE_TAG)
                .setRepairListFragmentBuilder(new DefectStateListFragment.Builder())
                .displayActivity();
    }


    public static void startDefectSubmitWayDetail(Context context){

        new ABuilder(context,DefectSubmitWayDetailFragment.PAGE_TAG)
                .setDefectSubmitWayDetailFragmentBuilder(new DefectSubmitWayDetailFragment.Builder(context))
                .displayActivity();
    }


    /**
     * The title is passed into the DefectDetailFragment builder; the two-argument overload below
     * delegates here.
     */
    public static void startDetail(Context context, String defectBuildingId,String title) {

        new ABuilder(context, DefectDetailFragment.PAGE_TAG)
                .setRepairDetailFragmentBuilder(new DefectDetailFragment.Builder(context, defectBuildingId,title))
                .displayActivity();
    }

    public static void startDetail(Context context, String defectBuildingId){

        startDetail(context,defectBuildingId,"");
    }


    /**
     * Builds the same detail Intent as the void variant but launches it through RxActivityResult
     * bound to fragment. The returned Observable emits a Result carrying that fragment when the
     * detail activity returns.
     */
    public static <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String defectBuildingId,String title) {


        Intent i = new ABuilder(context, DefectDetailFragment.PAGE_TAG)
                .setRepairDetailFragmentBuilder(new DefectDetailFragment.Builder(context, defectBuildingId,title))
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(i);
    }

    public static <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String buildingId){

        return startDetail(context,fragment,buildingId,"");
    }


    /**
     * Same pattern as startDetail, but with the tag and builder of the detail list page.
     */
    public static <T extends Fragment> Observable<Result<T>> startDetailList(Context context, T fragment, String defectBuildingId) {

        Intent i = new ABuilder(context, DefectDetailListFragment.PAGE_TAG)
                .setRepairDetailListFragmentBuilder(new DefectDetailListFragment.Builder(context, defectBuildingId))
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(i);
    }

    private static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment){

        Intent i = new ABuilder(context, DefectStateListFragment.PAGE_TAG)
                .setRepairListFragmentBuilder(new DefectStateListFragment.Builder())
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch with ACTION_MAIN and CATEGORY_LAUNCHER into a task that already has activities
        // below this one finishes at once and returns before any layout is set. Any other launch
        // that is not the task root only logs and carries on.
        if (!isTaskRoot()) {

            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {

                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intentAction);
            }
        }
        setContentView(R.layout.ful_creator_defect_activity_main);

        // Portrait orientation is requested after the layout is set and before any fragment is
        // shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Order matters: initData fills mPageTag, initView finds the toolbar and animator, and
        // AfterViews uses both before calling showFragmentUi.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData(){

        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar_repair_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_repair_activity_main);
    }

    void AfterViews(){


        // Created before the navigation listener is set and before any fragment is shown, so
        // getRepairToolBarView returns it to the fragment that showFragmentUi displays.
        mToolBarManager = new DefectTitleBarManager(DefectCreatorActivity.this, mToolbar);

        mToolBarManager.init().setTitle("");

        // The toolbar's navigation icon goes through the same path as the system back button, so
        // the current fragment is asked first.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        showFragmentUi();
    }


    public void showFragmentUi(){
        // Switches the ViewAnimator to its child at index 1, its second child.
        mViewAnimator.setDisplayedChild(1);

        // 根据页面标识取出对应的Fragment构建器
        if(DefectStateListFragment.PAGE_TAG.equals(mPageTag))
            mRepairFragmentBuilder = getIntent().
                    getParcelableExtra(ABuilder.EXTRA_RepairListFragmentBuilder);

        if(DefectDetailFragment.PAGE_TAG.equals(mPageTag))
            mRepairFragmentBuilder = getIntent().
                    getParcelableExtra(ABuilder.EXTRA_RepairDetailFragmentBuilder);

        if(DefectSubmitWayDetailFragment.PAGE_TAG.equals(mPageTag))
            mRepairFragmentBuilder = getIntent().
                    getParcelableExtra(ABuilder.EXTRA_DefectSubmitWayDetailFragmentBuilder);

        if(DefectDetailListFragment.PAGE_TAG.equals(mPageTag))
            mRepairFragmentBuilder = getIntent().
                    getParcelableExtra(ABuilder.EXTRA_DefectDetailListFragmentBuilder);


        // The chosen builder receives this activity as its context, its fragment stack is cleared,
        // and then its page is displayed.
        mRepairFragmentBuilder.setContext(DefectCreatorActivity.this)
                .clearFragmentStack()
                .display();
    }


    @Override
    public void onBackPressed() {

        // The current fragment has the first say: a true return means it consumed the press, and
        // nothing is closed.
        if(callOnBackPressed())
            return ;

        closeCurrentPage();
    }


    /**
     * 关闭当前页面即</br>
     * 关闭Activity或关闭Fragment
     */
    @Override
    public void closeCurrentPage(){
        // Example: with 2 entries on the back stack, super.onBackPressed pops one, leaving 1. With
        // 1 entry (not above BACK_STACK_ENTRY_COUNT), the activity finishes instead of popping
        // down to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= DefectCreatorActivity.BACK_STACK_ENTRY_COUNT)
            finish();
        else
            super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果当前Activity中的Fragment实现了onActivityResult。则调用
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so the framework's own dispatch happens. The current fragment then also
        // receives the call directly through this activity.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(RepairBaseFragment currentFragment){

        // Replaces any earlier fragment; only the most recently set fragment receives back presses
        // and results.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    /**
     * Activity中的Fragment实现了onActivityResult。则调用
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data){

        // With no fragment set yet, or one already collected, the result goes only to super.
        if(mCurrentFragmentWeakRef == null)
            return ;

        RepairBaseFragment currentFragment = mCurrentFragmentWeakRef.get();

        if(currentFragment != null)
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Activity中的Fragment实现了onBackPressed。则调用
     */
    private boolean callOnBackPressed(){

        // Returning false lets onBackPressed fall through to closeCurrentPage.
        if(mCurrentFragmentWeakRef == null)
            return false;

        RepairBaseFragment currentFragment = mCurrentFragmentWeakRef.get();

        if(currentFragment != null)
            return currentFragment.onBackPressed();

        return false;
    }

    /**
     * Fragments reach the title bar through this method; it returns null if called before
     * AfterViews.
     */
    @Override
    public RepairTitleBarView getRepairToolBarView() {
        return mToolBarManager;
    }
}
