/*
 * Fragment builder base whose fragments all go into LoginActivity's container, because
 * getContainerResID returns the static mContainerResID.
 */
package com.welbelia.basic.fun.login.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class LoginFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public LoginFragmentBuilder(Context context) {
        super(context);
    }

    public LoginFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return LoginActivity.mContainerResID;
    }
}
