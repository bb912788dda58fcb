/*
 * Base builder for repair-order fragments: it reuses FragmentBuilder and places every built
 * fragment into the container resource ID that MalfunctionContainerView declares.
 */
package com.welbelia.fun.reportRepair.state.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 维修工单Fragment构造者。
 */

public abstract class RepairReqStateFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public RepairReqStateFragmentBuilder(Context context) {
        super(context);
    }

    protected RepairReqStateFragmentBuilder(){}

    @Override
    protected int getContainerResID() {
        return MalfunctionContainerView.mContainerResID;
    }
}
