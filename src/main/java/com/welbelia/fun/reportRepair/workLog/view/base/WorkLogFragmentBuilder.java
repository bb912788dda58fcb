/*
 * Fragment builder whose subclasses always place their fragment in the work log container view id;
 * both constructors pass straight through to FragmentBuilder.
 */
package com.welbelia.fun.reportRepair.workLog.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.reportRepair.workLog.view.inter.WorkLogContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class WorkLogFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public WorkLogFragmentBuilder(Context context) {
        super(context);
    }
    protected WorkLogFragmentBuilder() {
        super();
    }

    /**
     * Fixed to WorkLogContainerView.mContainerResID for every subclass.
     */
    @Override
    protected int getContainerResID() {
        return WorkLogContainerView.mContainerResID;
    }

}
