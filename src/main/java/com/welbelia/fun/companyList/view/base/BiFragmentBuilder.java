/*
 * Base for builders of the company pages; it fixes the container id reported to FragmentBuilder to
 * the frame in the company activity's layout.
 */
package com.welbelia.fun.companyList.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.companyList.impl.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base builder of the company directory pages (container of CompanyListActivity).
 */
public abstract class BiFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BiFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * No-argument form that passes no Context to FragmentBuilder.
     */
    protected BiFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_company_activity_main;
    }
}
