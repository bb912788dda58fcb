/*
 * Base builder that places every announce fragment in the single container layout id declared on
 * AnnounceContainerView, so subclasses supply only creation and a tag.
 */
package com.welbelia.fun.oldAnnounce.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.oldAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class AnnounceFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public AnnounceFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return AnnounceContainerView.mContainerResID;
    }
}
