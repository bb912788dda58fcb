/*
 * Ties each payment-page fragment builder of this module to one container layout, so subclasses
 * supply only the fragment and the base FragmentBuilder places it.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base builder of the event registration and payment pages (container of NaActivity).
 */
public abstract class NaLibPaymentFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public NaLibPaymentFragmentBuilder(Context context) {
        super(context);
    }

    protected NaLibPaymentFragmentBuilder() {
    }

    /**
     * Every subclass puts its fragment in this one container of the host activity's layout.
     */
    @Override
    protected int getContainerResID() {
        return R.id.containerFl_na_activity_main;
    }
}
