/*
 * Fragment builder base that places every fragment it builds into the TBC activity's main frame
 * layout, while subclasses such as the list fragment's Builder supply create() and getPageTag().
 */
package com.welbelia.fun.tbc.activityInformation.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class TBCFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public TBCFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * No-arg constructor used by subclasses rebuilt from a Parcel, such as the list fragment's
     * Builder, which have no Context to pass.
     */
    protected TBCFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_tbc_activity_main;
    }
}
