/*
 * Hosts the announcement pages in a single activity and picks the first fragment from the GOTO
 * extra. The static start methods build intents through overloaded getIntent helpers, which store
 * the page tag and that page's extras. onCreate binds the views, reads those extras in initArgs,
 * and then initUi sets up the toolbar and displays the chosen fragment. The visible fragment
 * registers itself through setCurrentFragment and is held weakly, and it gets the first chance at
 * back presses and activity results. Closing a page pops the fragment back stack until the count
 * reaches BACK_STACK_ENTRY_COUNT, at which point the activity finishes.
 */
package com.welbelia.fun.oldAnnounce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceToolBarManager;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceClassListFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceItemListFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceQrCodeFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceQrSelectListFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceSignerInfoFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 *   主页面
 */
public class AnnounceActivity
        extends AppBaseActivity
        implements AnnounceContainerView {
    public static final String GOTO = "go_to";
    public static final String ANNOUNCE_ID = "ANNOUNCE_ID";
    public static final String KEY_PUSH_FLAG = "pushFlag";
    public static final String KEY_MSG_ID = "msgId";
    /**
     * This is a mutable static shared by all instances. closeCurrentPage compares the back-stack
     * count against it: with 1, a stack of one entry finishes the activity, while two entries pop
     * one.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1/*不算最底页面*/;
    public static final String ARG_AnnounceClassListBeanList = "ARG_AnnounceClassListBeanList";
    public static final String ARG_AnnounceClassListBean = "ARG_AnnounceClassListBean";
    private String mPageTag;
    /**
     * Left package-visible so the generated ViewBinder can assign it during ButterKnife.bind in
     * onCreate.
     */
    Toolbar mToolbar;
    private AnnounceToolBarManager mToolBarManager;
    /**
     * mNoticeId and mNoticeClassId are read from the intent and fall back to 0 when their extras
     * are absent.
     */
    private long mNoticeId;
    private long mNoticeClassId;
    private String mNoticeClassName;
    private String mGo_to;
    private String QRCode;
    /**
     * Defaults to 1 when the intent has no type extra, as on the five-argument start path.
     */
    private int mType;
    private ArrayList<AnnounceClassListBean> mAnnounceQrCodeListBean;
    private AnnounceClassListBean mAnnounceClassListBean;
    /**
     * Held weakly so the activity does not keep a removed fragment alive; it stays null until a
     * fragment registers.
     */
    private WeakReference<AnnounceBaseFragment> mCurrentFragmentWeakRef;
    private AnnounceFragmentBuilder mFragmentBuilder;

    // region 入口方法
    public static void startClassList(Context context) {
        // The class list page needs no class name or ids, so null and zeros are passed.
        start(context, AnnounceClassListFragment.PAGE_TAG, null, 0, 0);
    }

    public static void startAnnounceItemList(Context context, String noticeClassName, long noticeClassId, int type) {
        start(context, AnnounceItemListFragment.PAGE_TAG, noticeClassName, noticeClassId, 0, type);
    }

    /**
     * The single bean travels as a serializable extra under ARG_AnnounceClassListBean, and
     * initArgs reads it back for the QR code page.
     */
    public static void startQrCodeFragment(Context context, AnnounceClassListBean announceQrCodeListBean) {
        Intent intent = getIntent(context, AnnounceQrCodeFragment.PAGE_TAG, announceQrCodeListBean);
        context.startActivity(intent);
    }

    public static void startQrCodeListFragment(Context context, ArrayList<AnnounceClassListBean> announceQrCodeListBean) {
        Intent intent = getIntent(context, AnnounceQrSelectListFragment.PAGE_TAG, announceQrCodeListBean);
        context.startActivity(intent);
    }

    /**
     * The signer's information for a scanned sign-in QR code, with the button that confirms it.
     */
    public static void startSignerInfo(Context context, String qrCode) {
        // The signer page carries only the QR string, under the ARG_QRCode key that initArgs
        // reads.
        Intent intent = new Intent(context, AnnounceActivity.class);
        intent.putExtra(GOTO, AnnounceSignerInfoFragment.PAGE_TAG);
        intent.putExtra("ARG_QRCode", qrCode);
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        if (! (context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startDetail(Context context, String noticeName, long noticeId) {
        // With no explicit type given, the module singleton's current type is used.
        int type = AnnounceMvpModule.getInstance().getType();
        AnnounceDetailActivity.start(context, noticeName, noticeId, type);

    }

    public static void startDetail(Context context, String noticeName, long noticeId, int type) {
        AnnounceDetailActivity.start(context, noticeName, noticeId, type);

    }

    public static <T extends Fragment> Observable<Result<T>> startClassList(Context context, T fragment) {
        // Returns an observable that delivers the result to the given fragment once the started
        // activity returns, through RxActivityResult.
        Intent intent = getIntent(context, AnnounceClassListFragment.PAGE_TAG, null, 0, 0);
        return RxActivityResult.on(fragment).startIntent(intent);


    }

    public static void start(Context context, String goTo, String noticeClassName, long noticeClassId, long noticeId) {
        Intent intent = getIntent(context, goTo, noticeClassName, noticeClassId, noticeId);
        context.startActivity(intent);

    }

    public static void start(Context context, String goTo, String noticeClassName, long noticeClassId, long noticeId, int type) {
        Intent intent = getIntent(context, goTo, noticeClassName, noticeClassId, noticeId, type);
        context.startActivity(intent);

    }

    /**
     * This variant writes no type extra, so initArgs falls back to type 1.
     */
    private static Intent getIntent(Context context, String goTo, String noticeClassName, long noticeClassId, long noticeId) {
        Intent intent = new Intent(context, AnnounceActivity.class);
        intent.putExtra(GOTO, goTo);
        intent.putExtra("notice_class_name", noticeClassName);
        intent.putExtra(ANNOUNCE_ID, noticeId);
        intent.putExtra("announce_class_id", noticeClassId);
        if (! (context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Identical to the five-argument variant except for the added announce_class_Type extra.
     */
    private static Intent getIntent(Context context, String goTo, String noticeClassName, long noticeClassId, long noticeId, int type) {
        Intent intent = new Intent(context, AnnounceActivity.class);
        intent.putExtra(GOTO, goTo);
        intent.putExtra("notice_class_name", noticeClassName);
        intent.putExtra(ANNOUNCE_ID, noticeId);
        intent.putExtra("announce_class_id", noticeClassId);
        intent.putExtra("announce_class_Type", type);
        if (! (context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent getIntent(Context context, String goTo, ArrayList<AnnounceClassListBean> announceQrCodeListBean) {
        Intent intent = new Intent(context, AnnounceActivity.class);
        intent.putExtra(GOTO, goTo);
        intent.putExtra(ARG_AnnounceClassListBeanList, announceQrCodeListBean);
        if (! (context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent getIntent(Context context, String goTo, AnnounceClassListBean announceQrCodeListBean) {
        Intent intent = new Intent(context, AnnounceActivity.class);
        intent.putExtra(GOTO, goTo);
        intent.putExtra(ARG_AnnounceClassListBean, announceQrCodeListBean);
        if (! (context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    // endregion

    // region toolBar

    public AnnounceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }
    // endregion toolBar


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_activity_main);
        // Binding has to follow setContentView so the toolbar id can be found. initArgs runs
        // before initUi because goToFragment reads the fields it sets.
        ButterKnife.bind(this);
        initArgs();
        initUi();
    }

    private void initArgs() {
        Intent intent = getIntent();
        mGo_to = intent.getStringExtra(GOTO);
        mNoticeClassName = intent.getStringExtra("notice_class_name");
        mNoticeClassId = intent.getLongExtra("announce_class_id", 0L);
        mNoticeId = intent.getLongExtra(ANNOUNCE_ID, 0L);
        // The unchecked cast yields null when the extra is absent, which is the case for every
        // start path except the QR list path.
        mAnnounceQrCodeListBean = (ArrayList<AnnounceClassListBean>) intent.getSerializableExtra(ARG_AnnounceClassListBeanList);
        mAnnounceClassListBean = (AnnounceClassListBean) intent.getSerializableExtra(ARG_AnnounceClassListBean);
        QRCode = intent.getStringExtra("ARG_QRCode");
        mType = intent.getIntExtra("announce_class_Type", 1);

    }

    private void initUi() {
        // The toolbar manager is created from the bound mToolbar, so this needs ButterKnife.bind
        // to have run.
        mToolBarManager = new AnnounceToolBarManager(this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        goToFragment();
    }

    private void goToFragment() {
        // mGo_to is dereferenced directly, so the intent must carry a GOTO extra. A tag matching
        // none of the branches shows no fragment.
        if (mGo_to.equals(AnnounceClassListFragment.PAGE_TAG)) {
            new AnnounceClassListFragment.Builder(this).display();
        } else if (mGo_to.equals(AnnounceItemListFragment.PAGE_TAG)) {
            new AnnounceItemListFragment.Builder(this, mNoticeClassName, mNoticeClassId, mType).display();
        } else if (mGo_to.equals(AnnounceQrCodeFragment.PAGE_TAG)) {
            new AnnounceQrCodeFragment.Builder(this, mAnnounceClassListBean).display();
        } else if (mGo_to.equals(AnnounceQrSelectListFragment.PAGE_TAG)) {
            new AnnounceQrSelectListFragment.Builder(this, mAnnounceQrCodeListBean).display();
        } else if (mGo_to.equals(AnnounceSignerInfoFragment.PAGE_TAG)) {
            new AnnounceSignerInfoFragment.Builder(this, QRCode).display();
        }
    }

    @Override
    public void onBackPressed() {
        // The registered fragment is asked first, and a true result consumes the press.
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // For example, with BACK_STACK_ENTRY_COUNT at 1, a count of 0 or 1 finishes the activity
        // and a count of 2 pops the top entry.
        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
            return;
        }
        // The default handling pops the top fragment back-stack entry.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, the result is also forwarded to the registered fragment if
        // it is still reachable.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(AnnounceBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns quietly when no fragment has registered or it has been collected.
        if (mCurrentFragmentWeakRef == null) return;
        final AnnounceBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) return;
        currentFragment.onActivityResult(requestCode, resultCode, data);

    }

    private boolean callOnBackPressed() {
        // Stays false when no fragment is reachable, so the activity does the back handling
        // itself.
        boolean backPressed = false;
        if (mCurrentFragmentWeakRef == null) return backPressed;
        final AnnounceBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) return backPressed;
        backPressed = currentFragment.onBackPressed();
        return backPressed;

    }


    @Override
    public AnnounceTitleBarView getAnnounceToolBarView() {
        // The same manager object is returned as the title bar view.
        return mToolBarManager;
    }

    @Override
    public void goBackPage(int fromPage) {

    }

    @Override
    public void pageBack() {
        // Closes the page directly, without first offering the back press to the fragment.
        closeCurrentPage();
    }

    @Override
    public void exitAnnounceModule() {

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAnnounceListPage(Context context, T fragment) {
        return startClassList(context, fragment);

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAnnounceDetailPage(Context context, T fragment, String announceClassName, long announceClassId, int type) {
        // The detail page lives in AnnounceDetailActivity, and its result observable is passed
        // back unchanged.
        return AnnounceDetailActivity.start(context, fragment, announceClassName, announceClassId, type);

    }

    @Override
    public void showAnnounceQrCodePage(Context context, ArrayList<AnnounceClassListBean> announceQrCodeListBeans) {
        // Exactly one bean opens its QR page directly. Any other size, including an empty list or
        // three beans, opens the selection list instead.
        if (announceQrCodeListBeans.size() == 1) {
            AnnounceActivity.startQrCodeFragment(context, announceQrCodeListBeans.get(0));
        } else {
            AnnounceActivity.startQrCodeListFragment(context, announceQrCodeListBeans);
        }

    }
}
