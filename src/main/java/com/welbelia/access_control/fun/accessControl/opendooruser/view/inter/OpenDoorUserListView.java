/*
 * The signed-up user list page is switched between loading, empty, failed and loaded states by
 * calls without arguments. showSelectedOpenDoorUserUiAction receives the single OpenDoorUserBean
 * that was picked.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 签约人页面所实现的view
 */

public interface OpenDoorUserListView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showLoadingOpenDoorUserListUi();

    public void showEmptyOpenDoorUserListUi();

    public void showFailOpenDoorUserListUi();

    public void showOpenDoorUserListUi();

    public void showSelectedOpenDoorUserUiAction(OpenDoorUserBean openDoorUserBean);
}
