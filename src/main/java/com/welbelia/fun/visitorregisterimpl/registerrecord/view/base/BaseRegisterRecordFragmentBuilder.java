/*
 * Base for builders of registration pages; it fixes the container where each built fragment is
 * placed.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Pages of the visitor registration are placed in the container of RegisterRecordActivity.
 */
public abstract class BaseRegisterRecordFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseRegisterRecordFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseRegisterRecordFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        // Read from the static field on every call, so whatever value it holds when the page is
        // shown is the one used.
        return RegisterRecordActivity.mContainerResID;
    }
}
