/*
 * Hosts the follow-up appointment pages. The intent carries a Parcelable FoaFragmentBuilder extra,
 * and on a fresh create the activity gives it this activity as context, clears the fragment stack
 * and displays the page. setCurrentFragment keeps a weak reference to the fragment reported as
 * current; back presses and activity results go to that fragment first. The toolbar is exposed to
 * fragments through an anonymous FoaTitleBarView, and showTipUi pushes the guide pages.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.fun.handover.creator.followUpList.FulBaseCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page.FoaSelectionFragment;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page.FoaTipFragment;
import com.welbelia.fun.handover.creator.followUpList.view.base.FulToolBarManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host of the follow-up (repair) appointment of a defect: the choice of day and slot
 * (FoaSelectionFragment), the owner's form (FoaOwnerInformationFragment) and the guide pages.
 */
public class FuaCreatorActivity extends FulBaseCreatorActivity implements FoaContainerView {
    public static final String EXTRA_FragmentBuilder = "EXTRA_FragmentBuilder";
    /**
     * The back-stack depth at or below which closing a page finishes the activity. With only the
     * first page (1 entry), back finishes; with 2 entries, it pops. It is public static and not
     * final, so changing it affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    private FulToolBarManager mToolBarManager;
    private FoaTitleBarView mFoaTitleBarView;
    /**
     * Weak, so the activity does not keep a removed fragment alive. It is null until a fragment
     * reports itself, and then back presses go straight to closeCurrentPage.
     */
    private WeakReference<FoaBaseFragment> mCurrentFragmentWeakRef;

    protected static Intent createSelectionIntent(Context context, Class<? extends FuaCreatorActivity> activityClass,
                                                  String defectId, DefectBean defectBean) {
        Intent intent = new Intent(context, activityClass);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The builder carries the defect id and bean and is read back in onCreate to show the
        // selection page.
        intent.putExtra(EXTRA_FragmentBuilder, new FoaSelectionFragment.Builder(context, defectId, defectBean));
        return intent;
    }

    public static void startFoaSelection(Context context, String defectId) {
        // This variant passes no DefectBean and gives the caller no result.
        context.startActivity(createSelectionIntent(context, FuaCreatorActivity.class, defectId, null));
    }

    public static <T extends Fragment> Observable<Result<T>> startFoaSelection(Activity activity, T fragment, String defectId, DefectBean defectBean) {
        // The result of the started activity reaches the given fragment as an Observable, through
        // RxActivityResult.
        return RxActivityResult.on(fragment).startIntent(createSelectionIntent(activity, FuaCreatorActivity.class, defectId, defectBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fua_creator_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.hoa_toolbar);
        mToolBarManager = new FulToolBarManager(this, toolbar);
        // The title stays empty until a page sets its own through getFoaToolBarView.
        mToolBarManager.setTitle("").init();
        mFoaTitleBarView = new FoaTitleBarView() {
            @Override
            public void renew() {
                mToolBarManager.renew();
            }

            @Override
            public FoaTitleBarView setTitle(int titleResId) {
                mToolBarManager.setTitle(titleResId);
                return this;
            }

            @Override
            public FoaTitleBarView setTitle(String title) {
                mToolBarManager.setTitle(title);
                return this;
            }
        };
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FoaFragmentBuilder builder = getIntent().getParcelableExtra(EXTRA_FragmentBuilder);
        // Only on a fresh create. On recreation the fragment manager restores the pages, and
        // showing the builder again would add a second copy.
        if (builder != null && savedInstanceState == null) {
            builder.setContext(this).clearFragmentStack().display();
        }
    }

    @Override
    public void onBackPressed() {
        FoaBaseFragment current = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // The current fragment gets the first chance, and returning true consumes the press.
        if (current != null && current.onBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    @Override
    protected void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            // Calls the superclass back handling directly, so the current fragment is not asked a
            // second time.
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FoaBaseFragment current = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        if (current != null) {
            // Results are forwarded to the current fragment as well as going through the
            // superclass.
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setCurrentFragment(FoaBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public FoaTitleBarView getFoaToolBarView() {
        return mFoaTitleBarView;
    }

    @Override
    public Observable<FulUserInterface> getFoaUser() {
        return getFulUser();
    }

    /**
     * The guide pages of the follow-up appointment.
     */
    @Override
    public void showTipUi(FoaTips foaTips) {
        int titleResId;
        int contentResId;
        // Any value other than STATE_REFLECT and EVALUATE gets the start guide.
        switch (foaTips) {
            case STATE_REFLECT:
                titleResId = R.string.fua_tips_state_title;
                contentResId = R.string.fua_tips_state_content;
                break;
            case EVALUATE:
                titleResId = R.string.fua_tips_evaluate_title;
                contentResId = R.string.fua_tips_evaluate_content;
                break;
            default:
                titleResId = R.string.fua_tips_start_title;
                contentResId = R.string.fua_tips_start_content;
                break;
        }
        // The guide is pushed as a new page, so back returns to the page that asked for it.
        new FoaTipFragment.Builder(this, getString(titleResId), getString(contentResId)).display();
    }
}
