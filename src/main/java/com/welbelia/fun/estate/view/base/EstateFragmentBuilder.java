/*
 * Base for builders of estate pages that fixes the container each built page is placed in;
 * subclasses choose the fragment type.
 */
package com.welbelia.fun.estate.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base builder of the estate pages (their container is containerFl_estate_activity_main).
 */
public abstract class EstateFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public EstateFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Lets subclasses build without passing a context.
     */
    protected EstateFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Every estate page goes into this one container of the estate main activity.
        return R.id.containerFl_estate_activity_main;
    }
}
