package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view;

import com.welbelia.utils.mvp.BaseView;

/**
 * Switches a follow-up page between its browse/submit states.
 */
public interface FulStateHandleView extends BaseView {
    void showUiAction4BrowsableAndSubmittableState();

    void showUiAction4BrowsableButUnSubmittableState();

    void showUiAction4CloseState();

    void closePage();
}
