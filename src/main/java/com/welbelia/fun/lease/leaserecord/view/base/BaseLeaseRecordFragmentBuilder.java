package com.welbelia.fun.lease.leaserecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Every builder in this module places its fragments into the container frame that
 * LeaseRecordContainerView declares.
 */
public abstract  class BaseLeaseRecordFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>
{

    public BaseLeaseRecordFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseLeaseRecordFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return LeaseRecordContainerView.mContainerResID;
    }

}
