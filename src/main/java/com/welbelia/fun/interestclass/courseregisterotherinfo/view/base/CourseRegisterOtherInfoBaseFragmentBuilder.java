/*
 * Abstract FragmentBuilder base for this module's fragments. It overrides getContainerResID to
 * return CourseRegisterOtherInfoContainerView.mContainerResID, so all concrete builders in the
 * module share one target container id.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class CourseRegisterOtherInfoBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public CourseRegisterOtherInfoBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected CourseRegisterOtherInfoBaseFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return CourseRegisterOtherInfoContainerView.mContainerResID;
    }
}
