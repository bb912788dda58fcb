/*
 * Hosts the inbox pages in one container under a shared title bar. The bar's navigation icon, the
 * back key and pages calling pageBack all go through one rule: pop the fragment back stack until
 * only the first page is left, then close the activity.
 */
package com.welbelia.basic.fun.inboxMsg.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.basic.fun.inboxMsg.view.page.InboxMsgMultiListFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.inboxMsg.R;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgToolBarManager;

/**
 * The inbox: the user's messages (InboxMsgMultiListFragment) under the inbox title bar.
 */
public class InboxMsgActivity extends AppBaseActivity implements InboxMsgBaseFragment.InboxMsgContainerView {
    /**
     * At this many back-stack entries or fewer, back finishes the activity instead of popping.
     */
    public static final int BACK_STACK_ENTRY_COUNT = 1;

    private InboxMsgBaseFragment.InboxMsgTitleBarView mToolBarManager;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InboxMsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_msg_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_inbox_msg_title_bar);
        mToolBarManager = new InboxMsgToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageBack();
            }
        });
        // Only on a fresh start; after recreation the fragment manager restores the pages, and
        // adding the list again would put a second copy on the stack.
        if (savedInstanceState == null) {
            new InboxMsgMultiListFragment.Builder(this).display();
        }
    }

    @Override
    public InboxMsgBaseFragment.InboxMsgTitleBarView getInboxMsgToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void pageBack() {
        // E.g. the list plus one opened page is 2 entries, so back pops to the list; at 1 entry it
        // finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        pageBack();
    }
}
