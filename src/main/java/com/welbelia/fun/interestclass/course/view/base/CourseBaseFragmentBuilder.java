/*
 * FragmentBuilder base for course fragments that fixes the target container to the layout id that
 * CourseContainerView declares, so every built fragment is placed in that view.
 */
package com.welbelia.fun.interestclass.course.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.interestclass.course.view.inter.CourseContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class CourseBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    protected CourseBaseFragmentBuilder() {

    }

    public CourseBaseFragmentBuilder(Context context) {
        super(context);
    }


    @Override
    protected int getContainerResID() {
        return CourseContainerView.mContainerResID;
    }
}
