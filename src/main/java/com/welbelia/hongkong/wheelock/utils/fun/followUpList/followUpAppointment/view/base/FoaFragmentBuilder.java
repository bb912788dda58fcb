package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder of the follow-up appointment pages: they are shown in the container of FoaContainerView.
 */
public abstract class FoaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public FoaFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * For builders read back from a Parcel: setContext must be called before display.
     */
    public FoaFragmentBuilder() {
        super(null);
    }

    @Override
    protected int getContainerResID() {
        return FoaContainerView.mContainerResID;
    }
}
