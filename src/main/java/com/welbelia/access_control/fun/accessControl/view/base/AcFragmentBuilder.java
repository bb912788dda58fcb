package com.welbelia.access_control.fun.accessControl.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Builds one access-control page and shows it in AccessControlActivity's container, on the back
 * stack. The context must be the FragmentActivity that hosts the container.
 */
public abstract class AcFragmentBuilder<T extends Fragment> {
    private Context mContext;

    public AcFragmentBuilder(Context context) {
        mContext = context;
    }

    public AcFragmentBuilder() {
    }

    public abstract T create();

    public abstract String getPageTag();

    public AcFragmentBuilder<T> setContext(Context context) {
        mContext = context;
        return this;
    }

    public void display() {
        ((FragmentActivity) mContext).getSupportFragmentManager()
                .beginTransaction()
                .replace(AccessControlActivity.mContainerResID, create(), getPageTag())
                .addToBackStack(getPageTag())
                .commitAllowingStateLoss();
    }
}
