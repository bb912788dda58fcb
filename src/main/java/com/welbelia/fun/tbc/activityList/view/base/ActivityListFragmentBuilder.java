/*
 * Fragment-builder base for the activity-list module that fixes the container into which every
 * page is placed as the frame layout in the module Activity's main layout.
 */
package com.welbelia.fun.tbc.activityList.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ActivityListFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    /**
     * Creates a builder without a context; ActivityListActivity supplies one through setContext
     * before calling display.
     */
    protected ActivityListFragmentBuilder(){

    }

    public ActivityListFragmentBuilder(Context context){
        super(context);
    }


    @Override
    protected int getContainerResID() {
        return R.id.containerFl_activity_list_activity_main;
    }
}
