package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * What a door-opening page tells the user: tips and the open-door log.
 */
public interface AccessCredentialsOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showUserTips(String userTips);

    void showLog(String logStr);
}
