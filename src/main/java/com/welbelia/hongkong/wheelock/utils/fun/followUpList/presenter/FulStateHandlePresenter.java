/*
 * Picks one of three states for the attached view: closed when there is no server option,
 * otherwise browse-and-submit on the owner side and browse-only elsewhere.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.FulStateHandleView;

/**
 * Owners may browse and submit matters; staff may only browse them.
 */
public class FulStateHandlePresenter extends AppBasePresenter<FulStateHandleView> {

    public void handleFulState() {
        if (!isViewAttached()) {
            return;
        }
        // Checked first, so even the owner side is closed without it.
        if (FulModule.getInstance().getServerOption() == null) {
            getView().showUiAction4CloseState();
        } else if (FulModule.getInstance().isOwnerSide()) {
            getView().showUiAction4BrowsableAndSubmittableState();
        } else {
            getView().showUiAction4BrowsableButUnSubmittableState();
        }
    }
}
