package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * The view of UpdateUserInfoPresenter: the app's com.welbelia.basic.pc_hk.inter.UpdateUserInfoView
 * (gets the user's new info) that also reacts to the server refusing the user.
 */
public interface UpdateUserInfoView extends com.welbelia.basic.pc_hk.inter.UpdateUserInfoView,
        UserBadAuthorityView<UserInterface> {
}
