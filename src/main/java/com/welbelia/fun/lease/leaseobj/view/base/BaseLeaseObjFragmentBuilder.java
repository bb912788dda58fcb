/*
 * Base builder for lease-object fragments: it keeps FragmentBuilder's behaviour and only supplies
 * the container resource ID.
 */
package com.welbelia.fun.lease.leaseobj.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract  class BaseLeaseObjFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>
{

    public BaseLeaseObjFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseLeaseObjFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // This constant comes from the container interface, so every builder targets the same
        // layout slot in the host activity.
        return LeaseObjContainerView.mContainerResID;
    }

}
