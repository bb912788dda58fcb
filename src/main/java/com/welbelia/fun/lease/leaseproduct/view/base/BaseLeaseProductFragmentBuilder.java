package com.welbelia.fun.lease.leaseproduct.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Every builder in this module places its fragments into the container frame that
 * LeaseProductContainerView declares.
 */
public abstract  class BaseLeaseProductFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>
{

    public BaseLeaseProductFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseLeaseProductFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return LeaseProductContainerView.mContainerResID;
    }

}
