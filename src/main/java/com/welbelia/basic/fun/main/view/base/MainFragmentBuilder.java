/*
 * Fragment builder for the main screen that keeps the inherited FragmentBuilder behaviour and only
 * supplies MainActivity's container resource id as the target container.
 */
package com.welbelia.basic.fun.main.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MainFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public MainFragmentBuilder(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getContainerResID() {
        return MainActivity.mContainerResID;
    }
}
