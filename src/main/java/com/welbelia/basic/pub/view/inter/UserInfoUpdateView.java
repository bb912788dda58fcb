/*
 * Same four callbacks as TpUpdateUserInfoView under another name: close the page and show the
 * loading, failure or update-success state, on top of the inherited bad-authority handling.
 */
package com.welbelia.basic.pub.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface UserInfoUpdateView extends UserBadAuthorityView<UserInterface> {
    void closePage();

    void showUserInfoFailUi();

    void showUserInfoLoadingUi();

    void showUpdateUserInfoSuccUi();
}
