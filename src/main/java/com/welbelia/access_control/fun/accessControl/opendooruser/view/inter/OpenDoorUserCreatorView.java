/*
 * Receives the outcome of uploading an edited door user. The success callback gets both the
 * submitted UploadOpenDoorUserArg and the server's ResultBean, while the failure callback gets
 * only the argument. showOpenDoorUserEditorUI takes the same argument type to show the editor for
 * it.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 开门用户和卡的签约模块的用户，提交和重新提交都实现该接口
 */

public interface OpenDoorUserCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showUploadEditedOpenDoorUserSuccUi(OpenDoorUserServerInterface.UploadOpenDoorUserArg uploadOpenDoorUserArg, ResultBean result);

    public void showUploadEditedOpenDoorUserFailUi(OpenDoorUserServerInterface.UploadOpenDoorUserArg uploadOpenDoorUserArg);

    public void showOpenDoorUserEditorUI(OpenDoorUserServerInterface.UploadOpenDoorUserArg uploadOpenDoorUserArg);

}
