/*
 * One activity hosts every trade page. Each static start method builds an ABuilder holding a page
 * tag and the parcelable fragment builder for that page. It either starts the activity directly or
 * through RxActivityResult, which returns an Observable of the finished page's result. On creation
 * the activity reads the tag, sets up the toolbar, then pulls the matching builder from the intent
 * extras and displays its fragment. The fragment registered through setCurrentFragment is held
 * weakly and gets the first chance at back presses and activity results.
 */
package com.welbelia.fun.trademoudle.trade.impl;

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
import com.welbelia.fun.trademoudle.trade.view.base.BaseTradeFragmentBuilder;
import com.welbelia.fun.trademoudle.trade.view.base.TradeTitleBarManager;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeBaseView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeContainerView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeTitleBarView;
import com.welbelia.fun.trademoudle.trade.view.page.TradeCreatorFragment;
import com.welbelia.fun.trademoudle.trade.view.page.TradeDetailFragment;
import com.welbelia.fun.trademoudle.trade.view.page.TradeMultiListFragment;
import com.welbelia.fun.trademoudle.trade.view.page.TradeRecordDetailFragment;
import com.welbelia.fun.trademoudle.trade.view.page.TradeRecordListFragment;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class TradeActivity extends AppBaseActivity implements TradeContainerView {

  public static void startTradeListPage(Context context) {
    new ABuilder(context, TradeMultiListFragment.PAGE_TAG)
            .setTradeListFragmentBuilder(new TradeMultiListFragment.Builder())
            .displayActivity();
  }

  /**
   * Same page as the overload above, but launched through RxActivityResult on the given fragment,
   * so the caller subscribes to the returned Observable to receive the page's result.
   */
  public static <T extends Fragment> Observable<Result<T>> startTradeListPage(Context context, T fragment) {
    Intent intent = new ABuilder(context, TradeMultiListFragment.PAGE_TAG)
        .setTradeListFragmentBuilder(new TradeMultiListFragment.Builder())
        .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * The record id travels inside the parcelled fragment builder, not as its own intent extra.
   */
  public static void startTradeRecordDetailPage(Context context, String recordId) {
    new ABuilder(context, TradeRecordDetailFragment.PAGE_TAG)
            .setTradeRecordDetailFragmentBuilder(new TradeRecordDetailFragment.Builder(context, recordId))
            .displayActivity();
  }

  public static <T extends Fragment> Observable<Result<T>> startTradeRecordDetailPage(Context context, T fragment, String recordId) {
    Intent intent = new ABuilder(context, TradeRecordDetailFragment.PAGE_TAG)
        .setTradeRecordDetailFragmentBuilder(new TradeRecordDetailFragment.Builder(context, recordId))
        .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  public static void startTradeDetailPage(Context context, String tradeId) {
    new ABuilder(context, TradeDetailFragment.PAGE_TAG)
            .setTradeDetailFragmentBuilder(new TradeDetailFragment.Builder(context, tradeId))
            .displayActivity();
  }

  public static <T extends Fragment> Observable<Result<T>> startTradeDetailPage(Context context, T fragment, String tradeId) {
    Intent intent = new ABuilder(context, TradeDetailFragment.PAGE_TAG)
        .setTradeDetailFragmentBuilder(new TradeDetailFragment.Builder(context, tradeId))
        .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  public static void startTradeCreatePage(Context context) {
    new ABuilder(context, TradeCreatorFragment.PAGE_TAG)
        .setTradeCreateFragmentBuilder(new TradeCreatorFragment.Builder(context))
        .displayActivity();
  }

  public static <T extends Fragment> Observable<Result<T>> startTradeCreatePage(Context context, T fragment){
    Intent intent = new ABuilder(context, TradeCreatorFragment.PAGE_TAG)
        .setTradeCreateFragmentBuilder(new TradeCreatorFragment.Builder(context))
        .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * The id goes into the fragment builder and reaches the page when showFragmentUi unparcels it.
   */
  public static void startTradeRecordListPage(Context context, long id) {
    new ABuilder(context, TradeRecordListFragment.PAGE_TAG)
        .setTradeRecordListFragmentBuilder(new TradeRecordListFragment.Builder(context, id))
        .displayActivity();
  }

  public static <T extends Fragment> Observable<Result<T>> startTradeRecordListPage(Context context, T fragment, long id){
    Intent intent = new ABuilder(context, TradeRecordListFragment.PAGE_TAG)
    .setTradeRecordListFragmentBuilder(new TradeRecordListFragment.Builder(context, id))
        .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * Every start method sets only the builder that matches its page tag. The other four builder
   * fields stay null and are still written as extras. showFragmentUi never reads them because it
   * selects by tag.
   */
  public static class ABuilder {

    /*Extra*/
    static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    static final String EXTRA_TradeListFragmentBuilder = "EXTRA_TradeListFragmentBuilder";
    static final String EXTRA_TradeRecordDetailFragmentBuilder = "EXTRA_TradeRecordDetailFragmentBuilder";
    static final String EXTRA_TradeDetailFragmentBuilder = "EXTRA_TradeDetailFragmentBuilder";
    static final String EXTRA_TradeCreateFragmentBuilder = "EXTRA_TradeCreateFragmentBuilder";
    static final String EXTRA_TradeRecordListFragmentBuilder = "EXTRA_TradeRecordListFragmentBuilder";

    /*Data*/
    private Context mContext;
    /**
     * Forces a new task even from an Activity context; none of the start methods in this class
     * calls the setter.
     */
    private boolean mFlagActivityNewTask;
    /* Extra Data */
    String mPageTag;
    private TradeMultiListFragment.Builder mTradeListFragmentBuilder;
    private TradeRecordDetailFragment.Builder mTradeRecordDetailFragmentBuilder;
    private TradeDetailFragment.Builder mTradeDetailFragmentBuilder;
    private TradeCreatorFragment.Builder mTradeCreateFragmentBuilder;
    private TradeRecordListFragment.Builder mTradeRecordListFragmentBuilder;

    ABuilder(Context context, String pageTag) {
      this.mContext = context;
      this.mPageTag = pageTag;
    }

    public ABuilder setFlagActivityNewTask() {
      mFlagActivityNewTask = true;
      return this;
    }


    /**
     * Fire-and-forget launch with no result channel, used by the start methods that take no
     * fragment.
     */
    void displayActivity() {
      Intent intent = getIntent();
      mContext.startActivity(intent);
    }

    private Intent getIntent() {
      Intent intent = new Intent(mContext, TradeActivity.class);
      // Android needs NEW_TASK when starting an activity from a context that is not an Activity,
      // such as the application context. setFlags replaces the intent's flags, which is harmless
      // here because none are set before.
      if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
      intent.putExtra(EXTRA_TradeListFragmentBuilder, mTradeListFragmentBuilder);
      intent.putExtra(EXTRA_TradeRecordDetailFragmentBuilder, mTradeRecordDetailFragmentBuilder);
      intent.putExtra(EXTRA_TradeDetailFragmentBuilder, mTradeDetailFragmentBuilder);
      intent.putExtra(EXTRA_TradeCreateFragmentBuilder, mTradeCreateFragmentBuilder);
      intent.putExtra(EXTRA_TradeRecordListFragmentBuilder, mTradeRecordListFragmentBuilder);
      return intent;
    }

    ABuilder setTradeListFragmentBuilder(TradeMultiListFragment.Builder builder) {
      this.mTradeListFragmentBuilder = builder;
      return this;
    }

    ABuilder setTradeRecordDetailFragmentBuilder(TradeRecordDetailFragment.Builder builder){
      this.mTradeRecordDetailFragmentBuilder = builder;
      return this;
    }

    ABuilder setTradeDetailFragmentBuilder(TradeDetailFragment.Builder builder){
      this.mTradeDetailFragmentBuilder = builder;
      return this;
    }

    ABuilder setTradeCreateFragmentBuilder(TradeCreatorFragment.Builder builder){
      this.mTradeCreateFragmentBuilder = builder;
      return this;
    }

    ABuilder setTradeRecordListFragmentBuilder(TradeRecordListFragment.Builder builder){
      this.mTradeRecordListFragmentBuilder = builder;
      return this;
    }
  }


  private BaseTradeFragmentBuilder mTradeFragmentBuilder;
  public Toolbar mToolbar;
  public ViewAnimator mViewAnimator;

  private TradeTitleBarManager mToolBarManager;

  private WeakReference<TradeBaseView> mCurrentFragmentWeakRef;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A MAIN/LAUNCHER intent arriving while this activity is not the root of its task finishes at
    // once and skips all view setup. Any other non-root start, such as a normal in-app launch,
    // only logs and carries on.
    if (!isTaskRoot()) {
      final Intent intent = getIntent();
      final String intentAction = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
        Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
        finish();
        return;
      } else {
        Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intentAction);
      }

    }
    // The screen is locked to portrait for every trade page.
    setContentView(com.welbelia.kwah.solaria.R.layout.trade_activity_main);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // Order matters: initData sets mPageTag and initView finds the toolbar and animator, and
    // afterViews reads both through showFragmentUi.
    initData();
    initView();
    afterViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /* Data */
  private String mPageTag;


  private void initData() {
    Intent intent = getIntent();
    mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
  }

  private void initView() {
    mToolbar = (Toolbar) findViewById(com.welbelia.kwah.solaria.R.id.toolbar_trade_title_bar);
    mViewAnimator = (ViewAnimator) findViewById(com.welbelia.kwah.solaria.R.id.ViewAnimator_trade_activity_main);

  }

  void afterViews() {
    mToolBarManager = new TradeTitleBarManager(this, mToolbar);
    // Every page tag starts with this same title.
    mToolBarManager.init().setTitle("发布交易");
    // The navigation icon goes through onBackPressed so the current fragment can consume it first.
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    showFragmentUi();
  }

  public void showFragmentUi(){
    // Switches the ViewAnimator to its second child, index 1, before the fragment is shown.
    mViewAnimator.setDisplayedChild(1);
    // Independent checks by tag. If mPageTag matches none, for example when the extra is missing
    // and it is null, mTradeFragmentBuilder stays null and the display call below throws
    // NullPointerException.
    if(TradeMultiListFragment.PAGE_TAG.equals(mPageTag))
    mTradeFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TradeListFragmentBuilder);
    if(TradeRecordDetailFragment.PAGE_TAG.equals(mPageTag))
      mTradeFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TradeRecordDetailFragmentBuilder);
    if(TradeDetailFragment.PAGE_TAG.equals(mPageTag))
      mTradeFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TradeDetailFragmentBuilder);
    if(TradeCreatorFragment.PAGE_TAG.equals(mPageTag))
      mTradeFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TradeCreateFragmentBuilder);
    if(TradeRecordListFragment.PAGE_TAG.equals(mPageTag))
      mTradeFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_TradeRecordListFragmentBuilder);

    // The builder comes from the intent, so it is given this activity as its context before the
    // fragment stack is cleared and its page is displayed.
    mTradeFragmentBuilder.setContext(this)
        .clearFragmentStack()
        .display();
  }

  @Override
  public void onBackPressed() {
    // A registered fragment that returns true has handled the press itself, and the activity does
    // nothing further.
    if (callOnBackPressed()) {
      return;
    }

    closeCurrentPage();
  }

  public void closeCurrentPage() {
    // With the threshold at 1, a back stack of 0 or 1 entries finishes the activity. With 2
    // entries, super.onBackPressed pops the top fragment and leaves 1.
    if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
      finish();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Public, static and not final, so a change here affects the back behaviour of every
   * TradeActivity instance.
   */
  public static int BACK_STACK_ENTRY_COUNT = 1;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result goes to the base class first and then to the registered fragment.
    callOnActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void setCurrentFragment(TradeBaseView fragment) {
    // The reference is weak, so this activity does not keep a replaced fragment alive. Each call
    // overwrites the previous one, so only the latest registered fragment receives callbacks.
    mCurrentFragmentWeakRef = new WeakReference<>(fragment);
  }

  private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
    // No fragment has registered yet, so there is nothing to forward to.
    if (mCurrentFragmentWeakRef == null) {
      return;
    }
    TradeBaseView fragment = mCurrentFragmentWeakRef.get();
    // The weakly held fragment may already have been collected.
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode,data);
    }
  }

  private boolean callOnBackPressed() {
    if (mCurrentFragmentWeakRef != null) {
      TradeBaseView fragment = mCurrentFragmentWeakRef.get();
      if (fragment != null) {
        if (fragment.onBackPressed()) {
          return true;
        }
      }
    }
    // Returns false when no fragment is registered, when it has been collected, or when it
    // declines the press, and the default closing then runs.
    return false;
  }

  @Override
  public void pageBack() {
    closeCurrentPage();
  }

  @Override
  public TradeTitleBarView getTradeToolBarView() {
    return mToolBarManager;
  }

  @Override
  public void exitTradeModule() {
    // Starts MainActivity; this activity is not finished here.
    MainActivity.start(this);
  }
  @Override
  public void goBackPage(int step) {
    // The step count is passed unchanged to AppApplication, which does the actual navigation.
    AppApplication.goBackPage(step);
  }

  @Override
  public <T extends Fragment> Observable<Result<T>> showTradeListPage(Context context, T fragment) {
    return TradeActivity.startTradeListPage(context, fragment);
  }

  @Override
  public <T extends Fragment> Observable<Result<T>> showTradeDetailPage(Context context, T fragment, String tradeId) {
    return TradeActivity.startTradeDetailPage(context, fragment, tradeId);
  }

  @Override
  public <T extends Fragment> Observable<Result<T>> showTradeCreatePage(Context context, T fragment) {
    return TradeActivity.startTradeCreatePage(context, fragment);
  }

  @Override
  public <T extends Fragment> Observable<Result<T>> showTradeRecordListPage(Context context, T fragment, long id) {
    return TradeActivity.startTradeRecordListPage(this.getContext(), fragment, id);
  }

  @Override
  public <T extends Fragment> Observable<Result<T>> showTradeRecordDetailPage(Context context, T fragment, String recordId) {
    return TradeActivity.startTradeRecordDetailPage(this.getContext(), fragment, recordId);
  }

  @Override
  public void showTradeDisclaimerDialog(String title,String content) {
    // The content is shown as HTML in a WebViewActivity; note that the helper takes content before
    // title, the reverse of this method's parameters.
    WebViewActivity.start4htmlContent(getActivity(), content,title);
  }
}
