package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder of the handover appointment pages: they are shown in the container of
 * HoaBaseFragment.HoaContainerView.
 */
public abstract class HoaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public HoaFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * For builders read back from a Parcel: setContext must be called before display.
     */
    public HoaFragmentBuilder() {
        super(null);
    }

    @Override
    protected int getContainerResID() {
        return HoaBaseFragment.HoaContainerView.mContainerResID;
    }
}
