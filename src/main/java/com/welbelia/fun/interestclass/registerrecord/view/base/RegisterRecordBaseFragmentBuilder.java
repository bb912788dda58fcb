/*
 * Abstract fragment builder for register-record screens. It fixes the container resource id to
 * RegisterRecordContainerView.mContainerResID, so each subclass places its fragment in that same
 * container.
 */
package com.welbelia.fun.interestclass.registerrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class RegisterRecordBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public RegisterRecordBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected RegisterRecordBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return RegisterRecordContainerView.mContainerResID;
    }
}
