/*
 * Result callbacks for an edit request on an open-door record. Failure receives the
 * EditOpenDoorInfoArg that was sent. Success receives that same argument together with the
 * server's ResultBean, so the implementer knows which edit finished and with what outcome.
 * Base-view and bad-authority callbacks are inherited.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

   /**
    * 显示编辑开门信息失败的ui
    *
    * @param editOpenDoorInfoArg 编辑的相关请求参数
    */
   void showEditOpenDoorInfoFailUi(OpenDoorInfoServerInterface.EditOpenDoorInfoArg editOpenDoorInfoArg);

   /**
    * 显示编辑开门信息成功的ui
    *
    * @param editOpenDoorInfoArg 编辑的相关请求参数
    * @param editResult 编辑结果对象
    */
   void showEditOpenDoorInfoSuccUi(OpenDoorInfoServerInterface.EditOpenDoorInfoArg editOpenDoorInfoArg, ResultBean editResult);

}
