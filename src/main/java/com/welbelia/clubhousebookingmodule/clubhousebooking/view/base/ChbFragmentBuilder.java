package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base builder of the clubhouse pages; every page goes into ClubHouseBookingActivity's container.
 * Subclasses are Parcelable so that they travel in the activity's Intent.
 */
public abstract class ChbFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public ChbFragmentBuilder(Context context) {
        super(context);
    }

    protected ChbFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return ClubHouseBookingActivity.mContainerResID;
    }
}
