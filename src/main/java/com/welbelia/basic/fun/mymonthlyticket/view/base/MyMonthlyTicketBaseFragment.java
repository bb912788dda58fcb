/*
 * Base fragment for pages hosted by MyMonthlyTicketActivity. On attach it keeps the host activity
 * and registers itself as that activity's current fragment. Subclasses then reach the shared title
 * bar through getToolBarManager, and back presses are not consumed.
 */
package com.welbelia.basic.fun.mymonthlyticket.view.base;

import android.app.Activity;

import com.welbelia.basic.fun.mymonthlyticket.impl.MyMonthlyTicketActivity;
import com.welbelia.basic.pub.view.base.AppBaseViewFragment;
import com.welbelia.basic.pub.view.base.PubToolBarManager;

/**
 * Base of the monthly-ticket pages: they live in MyMonthlyTicketActivity and share its title bar.
 */
public abstract class MyMonthlyTicketBaseFragment extends AppBaseViewFragment {
    private MyMonthlyTicketActivity mMyMonthlyTicketActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Under any other host, nothing is recorded or registered.
        if (activity instanceof MyMonthlyTicketActivity) {
            mMyMonthlyTicketActivity = (MyMonthlyTicketActivity) activity;
            mMyMonthlyTicketActivity.setCurrentFragment(this);
        }
    }

    public PubToolBarManager getToolBarManager() {
        return mMyMonthlyTicketActivity.getToolBarManager();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this page does not consume the back press.
        return false;
    }
}
