package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Presenter of the template page SampleFragment: it has no data of its own.
 */
public class SampleFragmentPresenter extends BasePresenter<BaseView> {

    public void updateUI() {
    }
}
