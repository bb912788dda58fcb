package com.welbelia.fun.reportRepair.malfunction.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builders for repair request fragments. All of them place fragments into the host's shared container
 * id.
 */
public abstract class MalfunctionFragmentBuilder<T extends Fragment>
        extends FragmentBuilder<T> {
    public MalfunctionFragmentBuilder(Context context) {
        super(context);
    }

    protected MalfunctionFragmentBuilder() {
    }

    @Override protected int getContainerResID() {
        return MalfunctionContainerView.mContainerResID;
    }
}
