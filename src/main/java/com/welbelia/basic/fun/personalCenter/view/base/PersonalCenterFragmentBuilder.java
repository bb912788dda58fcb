/*
 * Base builder for personal-center pages that places every fragment it builds in the
 * PersonalCenterActivity container, so a subclass only has to supply the fragment itself.
 */
package com.welbelia.basic.fun.personalCenter.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class PersonalCenterFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public PersonalCenterFragmentBuilder(Context context) {
        super(context);
    }

    public PersonalCenterFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return PersonalCenterActivity.mContainerResID;
    }
}
