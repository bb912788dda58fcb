/*
 * Hosts the clubhouse booking pages inside one activity. Each static start method fills an
 * ABuilder with a page tag and a Parcelable fragment builder, and ABuilder writes both into the
 * Intent. On create, the activity binds the toolbar, reads the tag, takes the matching builder
 * back out of the extras and has it display its fragment with this activity as context. A fragment
 * registered through setCurrentFragment gets the first chance at back presses and receives
 * forwarded activity results. As a ChbContainerView, the activity also lets its pages open other
 * pages, go back, or leave the module.
 */
package com.welbelia.fun.clubhouseBooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbContainerView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbTitleBarView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbBookingFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbFacilityFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbRecordListFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ClubPointsBookingPayConfirmFragment;
import com.welbelia.ecommerce.pub.view.page.activity.SicWebViewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ClubHouseBookingActivity extends AppBaseActivity implements ChbContainerView {

    public static final String GOTO = "go_to";
    public static final String FACILITY_ID = "facility_id";
    public static final String FACILITY_DETAIL = "facility_detail";

    public static void startChbFacility(Context context){
        new ABuilder(context, ChbFacilityFragment.PAGE_TAG)
                .setChbFacilityFragmentBuilder(new ChbFacilityFragment.Builder(context))
                .displayActivity();
    }
    public static void startChbHome(Context context){
        new ABuilder(context, ChbHomeFragment.PAGE_TAG)
                .setChbHomeFragmentBuilder(new ChbHomeFragment.Builder(context))
                .displayActivity();
    }

    public static void startFacilityBookingDetailPage(Context context, String recordId) {
        new ABuilder(context, ChbBookingFragment.PAGE_TAG)
                .setChbFacilityBookingFragmentBuilder(new ChbBookingFragment.Builder(context, recordId))
                .displayActivity();
    }

    public static void startRecordPage(Context context) {
        // The boolean and the string are passed to ChbRecordListFragment.Builder unchanged.
        new ABuilder(context, ChbRecordListFragment.PAGE_TAG)
                .setChbRecordListFragmentBuilder(new ChbRecordListFragment.Builder(context,true,"SidePull"))
                .displayActivity();
    }

    public static void startClubPointsBookingPayConfirmPage(Context context,
                                                            String resultMessage,ArrayList<String> orderNos,
                                                            ChbFacilityBean clubFacility,String price,
                                                            String currentTime, String bookDate,
                                                            String bookTime, String createTime,
                                                            ArrayList<AvailableBookSessionBean> sessionBeans,ArrayList<RecordListItem>itemlist)
    {
        new ABuilder(context, ClubPointsBookingPayConfirmFragment.PAGE_TAG)
                .setClubPointsBookingPayConfirmFragmentBuilder(
                        new ClubPointsBookingPayConfirmFragment
                                .Builder(context, resultMessage,orderNos,clubFacility,price,currentTime,
                                bookDate,bookTime,createTime,sessionBeans,itemlist))
                .displayActivity();
    }

    /**
     * Opens the same page as the overload above, but for a result. RxActivityResult launches the
     * Intent from the given fragment, and the returned Observable delivers the Result of the
     * opened activity.
     */
    public static <T extends Fragment> Observable<Result<T>> startClubPointsBookingPayConfirmPage(Context context,
                                                             T fragment,
                                                             String resultMessage,ArrayList<String> orderNos,
                                                             ChbFacilityBean clubFacility,String price,
                                                             String currentTime, String bookDate,
                                                             String bookTime, String createTime,
                                                              ArrayList<AvailableBookSessionBean> sessionBeans,ArrayList<RecordListItem>itemlist){
        ClubPointsBookingPayConfirmFragment.Builder clubFacilityDetailPageBuilder=new
                ClubPointsBookingPayConfirmFragment.Builder(context,
                resultMessage,orderNos,clubFacility,price,currentTime,bookDate,bookTime,
                createTime,sessionBeans,itemlist);

        // Uses getIntent() rather than displayActivity(), because the launch has to go through
        // RxActivityResult to capture the result.
        Intent intent = new ABuilder(context,ClubPointsBookingPayConfirmFragment.PAGE_TAG)
                .setClubPointsBookingPayConfirmFragmentBuilder(clubFacilityDetailPageBuilder)
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }
    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Collects a page tag and the fragment builder that page needs, then builds an Intent for
     * ClubHouseBookingActivity. goToFragment reads back only the builder whose extra key matches
     * the tag, so the other builders can stay null.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_ClubPointsBookingPayConfirmFragmentBuilder = "EXTRA_ClubPointsBookingPayConfirmFragmentBuilder";
        public static final String EXTRA_ChbRecordListFragmentBuilder = "EXTRA_ChbRecordListFragmentBuilder";
        public static final String EXTRA_ChbFacilityFragmentBuilder = "EXTRA_ChbFacilityFragmentBuilder";
        public static final String EXTRA_ChbHomeFragmentBuilder = "EXTRA_ChbHomeFragmentBuilder";
        public static final String EXTRA_ChbFacilityBookingFragmentBuilder = "EXTRA_ChbFacilityBookingFragmentBuilder";

        String mPageTag;
        private Context mContext;
        /**
         * Set only by setFlagActivityNewTask(). getIntent also adds the flag on its own when the
         * context is not an Activity.
         */
        private boolean mFlagActivityNewTask;

        private ChbRecordListFragment.Builder mChbRecordListFragmentBuilder;
        private ClubPointsBookingPayConfirmFragment.Builder mClubPointsBookingPayConfirmFragmentBuilder;
        private ChbFacilityFragment.Builder mChbFacilityFragmentBuilder;
        private ChbHomeFragment.Builder mChbHomeFragmentBuilder;
        private ChbBookingFragment.Builder mChbFacilityBookingFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }
        public ABuilder setFlagActivityNewTask(){
            mFlagActivityNewTask = true;
            return this;
        }
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }
        private Intent getIntent() {
            Intent intent = new Intent(mContext, ClubHouseBookingActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context. For example, an ABuilder made with the application context
            // gets the flag even without setFlagActivityNewTask().
            if (mFlagActivityNewTask || (!(mContext instanceof Activity))) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // All five builder extras are written, null or not. On the receiving side,
            // goToFragment picks one key by mPageTag and ignores the rest.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_ClubPointsBookingPayConfirmFragmentBuilder, mClubPointsBookingPayConfirmFragmentBuilder);
            intent.putExtra(EXTRA_ChbRecordListFragmentBuilder, mChbRecordListFragmentBuilder);
            intent.putExtra(EXTRA_ChbFacilityFragmentBuilder, mChbFacilityFragmentBuilder);
            intent.putExtra(EXTRA_ChbHomeFragmentBuilder, mChbHomeFragmentBuilder);
            intent.putExtra(EXTRA_ChbFacilityBookingFragmentBuilder, mChbFacilityBookingFragmentBuilder);
            return intent;
        }

        public ABuilder setChbRecordListFragmentBuilder(ChbRecordListFragment.Builder chbRecordListFragmentBuilder) {
            mChbRecordListFragmentBuilder = chbRecordListFragmentBuilder;
            return this;
        }

        public ABuilder setClubPointsBookingPayConfirmFragmentBuilder(ClubPointsBookingPayConfirmFragment.Builder
                                                                              clubPointsBookingPayConfirmFragmentBuilder) {
            mClubPointsBookingPayConfirmFragmentBuilder = clubPointsBookingPayConfirmFragmentBuilder;
            return this;
        }

        public ABuilder setChbFacilityFragmentBuilder(ChbFacilityFragment.Builder chbFacilityFragmentBuilder) {
            mChbFacilityFragmentBuilder=chbFacilityFragmentBuilder;
            return this;
        }

        public ABuilder setChbHomeFragmentBuilder(ChbHomeFragment.Builder chbHomeFragmentBuilder) {
            mChbHomeFragmentBuilder=chbHomeFragmentBuilder;
            return this;
        }

        public ABuilder setChbFacilityBookingFragmentBuilder(ChbBookingFragment.Builder chbFacilityBookingFragmentBuilder) {
            mChbFacilityBookingFragmentBuilder=chbFacilityBookingFragmentBuilder;
            return this;
        }
    }

    private PubToolBarManager mToolBarManager;
    Toolbar mToolbar;
    private String mPageTag;
    public static int mContainerResID = com.welbelia.fun.ciccoin.R.id.container_fragment;
    /**
     * The back-stack depth at or below which a back press finishes the activity instead of popping
     * a page; see closeCurrentPage.
     */
    public static int BACK_STACK_ENTRY_COUNT =1;
    /**
     * Held weakly, so this reference alone does not keep a fragment alive. If it is cleared or was
     * never set, back presses and results skip the fragment step.
     */
    private WeakReference<ChbBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Page builder.
     */
    private ChbFragmentBuilder mChbFragmentBuilder;

    /**
     * Read in initArgs from the FACILITY_ID and FACILITY_DETAIL extras. ABuilder never writes
     * these keys, so a page opened through ABuilder gets 0 and null here.
     */
    private long mFacilityId;
    private ChbFacilityBean mClubFacility;


    /**
     * The order matters. The layout must be set before ButterKnife.bind looks up the toolbar, and
     * the page tag must be read before initUi routes on it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.kwah.solaria.R.layout.chb_activity_base);
        ButterKnife.bind(this);
        initArgs();
        initUi();
    }

    private void initArgs() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        mFacilityId = getIntent().getLongExtra(FACILITY_ID, 0);
        mClubFacility = (ChbFacilityBean) getIntent().getSerializableExtra(FACILITY_DETAIL);
    }

    private void initUi() {
        // Needs mToolbar, which ButterKnife.bind filled in onCreate.
        mToolBarManager = new PubToolBarManager(this, mToolbar);
        mToolBarManager.init();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow follows the same path as the system back key, so the
                // current fragment can intercept it.
                onBackPressed();
            }
        });

        goToFragment();

    }

    /**
     * Go to appointed Fragment.
     */
    private void goToFragment() {

        // mPageTag must equal one of these five tags for a builder to be chosen before the chain
        // below runs. Each tag maps to its own extra key.
        if (ClubPointsBookingPayConfirmFragment.PAGE_TAG.equals(mPageTag)) {
            mChbFragmentBuilder = (ChbFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_ClubPointsBookingPayConfirmFragmentBuilder);
        }
        if (ChbRecordListFragment.PAGE_TAG.equals(mPageTag)) {
            mChbFragmentBuilder = (ChbFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_ChbRecordListFragmentBuilder);
        }
        if(ChbFacilityFragment.PAGE_TAG.equals(mPageTag)){
            mChbFragmentBuilder = (ChbFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_ChbFacilityFragmentBuilder);
        }
        if(ChbHomeFragment.PAGE_TAG.equals(mPageTag)){
            mChbFragmentBuilder = (ChbFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_ChbHomeFragmentBuilder);
        }
        if(ChbBookingFragment.PAGE_TAG.equals(mPageTag)){
            mChbFragmentBuilder = (ChbFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_ChbFacilityBookingFragmentBuilder);
        }
        // Gives the unparcelled builder this activity as its context, then clears the fragment
        // stack before showing the page.
        mChbFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true from onBackPressed has handled the press, and nothing more
        // happens.
        if (callOnBackPressed())
            return;
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // For example, with 2 back-stack entries the super call pops back to the previous page.
        // With 1 or 0 entries the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on after super, so the current fragment also sees results for requests
        // started from this activity.
        callOnActivityResult(requestCode, resultCode, data);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null)
            return;
        ChbBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment == null)
            return;
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null)
            return false;
        ChbBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment == null)
            return false;
        return fragment.onBackPressed();
    }

    @Override
    public void setCurrentFragment(ChbBaseFragment currentFragment) {
        // Replaces any earlier reference, so only the fragment set last receives back presses and
        // forwarded results.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);

    }

    @Override
    public ChbTitleBarView getChbToolBarView() {

        // Returns the same PubToolBarManager instance that getToolBarManager returns, typed here
        // as a ChbTitleBarView.
        return mToolBarManager;
    }

    @Override
    public Observable<Result<Fragment>> showPointPayDetailPage(Context context,
                                                               Fragment fragment, String
                                                                       resultMessage,ArrayList<String> orderNos,
                                                               ChbFacilityBean clubFacility,
                                                               String price, String currentTime,
                                                               String bookDate,
                                                               String bookTime, String createTime,
                                                               ArrayList<AvailableBookSessionBean> sessionBeans,
                                                               ArrayList<RecordListItem> itemlist) {
        // Delegates to the static starter that returns a result, so the Observable emits when the
        // confirm page returns to the given fragment.
        return startClubPointsBookingPayConfirmPage(context,fragment,resultMessage,orderNos,clubFacility,price,
                currentTime,bookDate,bookTime,createTime,sessionBeans,itemlist);
    }

    @Override
    public void showRecordList(Context context) {
        // Opens the record list in a new ClubHouseBookingActivity instance rather than swapping
        // fragments in this one.
        startRecordPage(context);
    }

    @Override
    public void exitClubHouseModule() {
        MainActivity.start(this);
    }

    public void showHtmlPage(String url, String title) {
        WebViewActivity.start4htmlContent(getApplicationContext(),url,title);
    }

    public void showWebActivity(String url) {
        WebViewActivity.start(getApplicationContext(),url);

    }

    @Override
    public void pageBack() {
        // Acts like a back press but skips the current fragment, so the fragment cannot intercept
        // it.
        closeCurrentPage();
    }

    @Override
    public Observable<Result<Activity>> showChbHouseBilPayPage(Activity activity,
                                                               String billPayUrl, long bilId) {
        // Returns the Observable from SicWebViewActivity.start unchanged. The caller subscribes to
        // it to receive the result of that activity.
        return SicWebViewActivity.start(activity, billPayUrl, "", true, bilId);

    }
}
