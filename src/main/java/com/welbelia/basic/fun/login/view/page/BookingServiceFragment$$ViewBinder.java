/*
 * Finds the three service entry rows of the booking home layout by id, casts them to
 * RelativeLayout and stores them in the fragment's package-private fields; unbind nulls all three
 * again. Each id is required, so a layout lacking any of them makes findRequiredView throw during
 * bind.
 */
package com.welbelia.basic.fun.login.view.page;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class BookingServiceFragment$$ViewBinder<T extends BookingServiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.conferenceRoomRl_booking_fragment_home, "field 'mConferenceRoomRl'");
        // The id and the field description are passed again so a failed cast can name the field in
        // its error.
        target.mConferenceRoomRl = finder.castView(view, R.id.conferenceRoomRl_booking_fragment_home, "field 'mConferenceRoomRl'");
        view = finder.findRequiredView(source, R.id.hermesLiveRl_booking_fragment_home, "field 'mHermesLiveRl'");
        target.mHermesLiveRl = finder.castView(view, R.id.hermesLiveRl_booking_fragment_home, "field 'mHermesLiveRl'");
        view = finder.findRequiredView(source, R.id.otherServicesRl_booking_fragment_home, "field 'mOtherServicesRl'");
        target.mOtherServicesRl = finder.castView(view, R.id.otherServicesRl_booking_fragment_home, "field 'mOtherServicesRl'");
    }

    @Override
    public void unbind(T target) {
        // Called from the fragment's onDestroyView, after which the fields must not be used until
        // the next bind.
        target.mConferenceRoomRl = null;
        target.mHermesLiveRl = null;
        target.mOtherServicesRl = null;
    }
}
