package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

/**
 * Title bar of the follow-up appointment pages.
 */
public interface FoaTitleBarView {
    void renew();

    FoaTitleBarView setTitle(int titleResId);

    FoaTitleBarView setTitle(String title);
}
