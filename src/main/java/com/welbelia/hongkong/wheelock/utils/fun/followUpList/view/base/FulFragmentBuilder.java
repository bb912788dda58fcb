package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder of the follow-up list pages: they are shown in the container of FulContainerView.
 */
public abstract class FulFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public FulFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * For builders read back from a Parcel: setContext must be called before display.
     */
    public FulFragmentBuilder() {
        super(null);
    }

    @Override
    protected int getContainerResID() {
        return FulContainerView.mContainerResID;
    }
}
