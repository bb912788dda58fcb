/*
 * Receives the result of editing a door user. Success gets the EditOpenDoorUserArg that was sent
 * plus the server's ResultBean, and failure gets only the argument, so the view can tell which
 * edit the result belongs to.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 开门用户模块的子fragment所要实现的编辑操作接口
 */

public interface OpenDoorUserOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    public void showEditOpenDoorUserSuccUi(OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg, ResultBean result);

    public void showEditOpenDoorUserFailUi(OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg);
}
