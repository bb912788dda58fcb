package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Presenter of the pages that only show what they are given (FoaTipFragment): it has no data of
 * its own.
 */
public class SampleFragmentPresenter extends BasePresenter<BaseView> {

    public void updateUI() {
    }
}
