/*
 * Callbacks for a user-info update screen: close it and show the loading, failure or success
 * state, plus the inherited bad-authority handling.
 */
package com.welbelia.basic.pub.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface TpUpdateUserInfoView extends UserBadAuthorityView<UserInterface> {
    void closePage();

    void showUserInfoFailUi();

    void showUserInfoLoadingUi();

    void showUpdateUserInfoSuccUi();
}
