package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder of the defect pages: they are shown in the container of RepairContainerView.
 */
public abstract class RepairFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public RepairFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * For builders read back from a Parcel: setContext must be called before display.
     */
    public RepairFragmentBuilder() {
        super(null);
    }

    @Override
    protected int getContainerResID() {
        return RepairContainerView.mContainerResID;
    }
}
