/*
 * Hosts the monthly-ticket pages under one toolbar. start puts a page tag and a ticket id into the
 * intent, and onCreate shows the matching page on first creation. A back press goes first to the
 * page recorded by setCurrentFragment, then pops pages, and finishes the activity once only the
 * first page is left.
 */
package com.welbelia.basic.fun.mymonthlyticket.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.basic.fun.mymonthlyticket.view.base.MyMonthlyTicketBaseFragment;
import com.welbelia.basic.fun.mymonthlyticket.view.page.MyMonthlyTicketCreatorFragment;
import com.welbelia.basic.fun.mymonthlyticket.view.page.MyMonthlyTicketDetailFragment;
import com.welbelia.basic.fun.mymonthlyticket.view.page.MyMonthlyTicketMultiListFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;

import java.lang.ref.WeakReference;

/**
 * Hosts the monthly-ticket pages (list, detail, new) under one title bar.
 */
public class MyMonthlyTicketActivity extends AppBaseActivity {
    public static int mContainerResID = com.welbelia.fun.ciccoin.R.id.container_fragment;
    /**
     * With this many back-stack entries or fewer, back finishes the activity instead of popping,
     * so the first page is never popped to an empty container.
     */
    public static final int BACK_STACK_ENTRY_COUNT = 1;

    private PubToolBarManager mToolBarManager;
    private WeakReference<MyMonthlyTicketBaseFragment> mCurrentFragmentWeakRef;

    public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    public static final String EXTRA_MyMonthlyTicketId = "EXTRA_MyMonthlyTicketId";

    public static void startMyMonthlyTicketListPage(Context context) {
        // Passes no ticket id; onCreate shows the list for any tag other than the detail or
        // new-ticket tag.
        start(context, MyMonthlyTicketMultiListFragment.PAGE_TAG, null);
    }

    /**
     * Opens one of the module's pages (the list, a ticket's detail, the new-ticket page) by its page
     * tag.
     */
    public static void start(Context context, String pageTag, String myMonthlyTicketId) {
        Intent intent = new Intent(context, MyMonthlyTicketActivity.class)
                .putExtra(EXTRA_PAGE_TAG, pageTag)
                .putExtra(EXTRA_MyMonthlyTicketId, myMonthlyTicketId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.fun.ciccoin.R.layout.pub_activity_base);
        Toolbar toolbar = (Toolbar) findViewById(com.welbelia.fun.ciccoin.R.id.toolbar_pub_title_bar);
        mToolBarManager = new PubToolBarManager(this, toolbar);
        mToolBarManager.init();
        // The toolbar's navigation icon goes through onBackPressed, so the current page gets the
        // same first chance it gets with the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After a recreation the fragment manager restores the pages itself, so showing a page
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            String pageTag = getIntent().getStringExtra(EXTRA_PAGE_TAG);
            String myMonthlyTicketId = getIntent().getStringExtra(EXTRA_MyMonthlyTicketId);
            // A missing or unknown tag falls through to the list page. Only the detail and
            // new-ticket pages receive the ticket id.
            if (MyMonthlyTicketDetailFragment.PAGE_TAG.equals(pageTag)) {
                new MyMonthlyTicketDetailFragment.Builder(this, myMonthlyTicketId).display();
            } else if (MyMonthlyTicketCreatorFragment.PAGE_TAG.equals(pageTag)) {
                new MyMonthlyTicketCreatorFragment.Builder(this, myMonthlyTicketId).display();
            } else {
                new MyMonthlyTicketMultiListFragment.Builder(this).display();
            }
        }
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public void setCurrentFragment(MyMonthlyTicketBaseFragment currentFragment) {
        // Held weakly, so the activity does not keep a removed page alive; a page that has been
        // collected counts as no page.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    @Override
    public void onBackPressed() {
        MyMonthlyTicketBaseFragment page = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // A page that returns true has handled back itself, and nothing else happens.
        if (page != null && page.onBackPressed()) {
            return;
        }
        // With one entry, the first page only, this finishes the activity; with two or more, super
        // pops the top page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
