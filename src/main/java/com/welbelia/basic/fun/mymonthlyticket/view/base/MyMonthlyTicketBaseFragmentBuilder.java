/*
 * Fragment builder base for the monthly-ticket pages. Its only change to FragmentBuilder is the
 * container id, which comes from MyMonthlyTicketActivity's static mContainerResID, so every
 * subclass's fragments go into that activity's container.
 */
package com.welbelia.basic.fun.mymonthlyticket.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.basic.fun.mymonthlyticket.impl.MyMonthlyTicketActivity;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Puts the monthly-ticket pages into MyMonthlyTicketActivity's container.
 */
public abstract class MyMonthlyTicketBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public MyMonthlyTicketBaseFragmentBuilder(Context context) {
        super(context);
    }

    public MyMonthlyTicketBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        // The value is read on each call, so a change to the static field affects later builds.
        return MyMonthlyTicketActivity.mContainerResID;
    }
}
