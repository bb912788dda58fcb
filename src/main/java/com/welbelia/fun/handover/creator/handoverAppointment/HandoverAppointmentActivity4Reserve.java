/*
 * Hosts handover-appointment pages built from a HoaFragmentBuilder sent in the Intent, and
 * implements HoaContainerView so those pages can set the toolbar, go back, leave, open the booking
 * selection, tip pages or a web address. startHoaTip opens it with a HoaTipFragment builder
 * through RxActivityResult, so the caller's fragment gets an Observable that emits when this
 * activity finishes. A back press goes first to the current page, held by a weak reference, and
 * then to the fragment back stack.
 */
package com.welbelia.fun.handover.creator.handoverAppointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.handover.creator.followUpList.view.base.FulToolBarManager;
import com.welbelia.fun.handover.creator.view.HoaTipFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.kwah.solaria.R;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host of the handover appointment's tip pages (HoaTipFragment); HoaHomeFragment names it as its
 * host too, but no line opens that page.
 */
public class HandoverAppointmentActivity4Reserve extends AppBaseActivity implements HoaBaseFragment.HoaContainerView {
    /**
     * Intent key under which the page builder travels; onCreate reads it back with
     * getParcelableExtra.
     */
    public static final String EXTRA_FragmentBuilder = "EXTRA_FragmentBuilder";
    /**
     * While the fragment back stack holds this many entries or fewer, back finishes the activity
     * instead of popping. With 1, the first page is never popped to an empty screen. The field is
     * a public, non-final static, so any write to it changes every later back press.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    private FulToolBarManager mToolBarManager;
    /**
     * A weak reference keeps this activity from holding a page alive; a cleared reference counts
     * as no current page.
     */
    private WeakReference<HoaBaseFragment> mCurrentFragmentWeakRef;

    public static <T extends Fragment> Observable<Result<T>> startHoaTip(Context context, T fragment, String title, String content, int type) {
        Intent intent = new Intent(context, HandoverAppointmentActivity4Reserve.class);
        // The builder is read back in onCreate with getParcelableExtra.
        intent.putExtra(EXTRA_FragmentBuilder, new HoaTipFragment.Builder(context, title, content, type));
        // The result of this activity is delivered to the given fragment's Observable, not to
        // onActivityResult here.
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hoa_creator_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.hoa_toolbar);
        mToolBarManager = new FulToolBarManager(this, toolbar);
        // The title starts empty; pages set their own through getHoaToolBarView.
        mToolBarManager.setTitle("").init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        HoaFragmentBuilder builder = getIntent().getParcelableExtra(EXTRA_FragmentBuilder);
        // On recreation savedInstanceState is non-null and the fragment manager restores the pages
        // itself, so displaying the builder again would add a second copy.
        if (builder != null && savedInstanceState == null) {
            builder.setContext(this).clearFragmentStack().display();
        }
    }

    @Override
    public void onBackPressed() {
        HoaBaseFragment current = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // A page that returns true from onBackPressed has consumed the press, so the back stack is
        // left alone.
        if (current != null && current.onBackPressed()) {
            return;
        }
        pageBack();
    }

    @Override
    public void pageBack() {
        // For example, with one entry the activity finishes; with two, the top page is popped and
        // the first one shows.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setCurrentFragment(HoaBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public FulTitleBarView getHoaToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitHoaModule() {
        finish();
    }

    @Override
    public void showHoaSelection(Activity activity, Fragment fragment) {
        // Booking selection opens in HandoverAppointmentCreatorActivity as a new, plain
        // startActivity call.
        HandoverAppointmentCreatorActivity.startHoaSelection(activity);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showHoaTipsPage(Activity activity, T fragment, String title, String content, int type) {
        return startHoaTip(activity, fragment, title, content, type);
    }

    @Override
    public void showWebURl(Context context, String url) {
        // ACTION_VIEW lets the system choose an app for the address; if none can handle it,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
