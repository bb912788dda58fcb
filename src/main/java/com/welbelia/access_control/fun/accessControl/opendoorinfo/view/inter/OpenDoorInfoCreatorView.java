/*
 * Callbacks for a screen that creates an open-door record. One shows the editor filled from an
 * upload argument. After the upload request, the success method gets that argument with the
 * server's ResultBean, or the failure method gets the argument alone. Base-view and bad-authority
 * callbacks are inherited.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

   /**
    * 显示开门信息详情编辑页面
    */
   void showOpenDoorInfoEditorUI(OpenDoorInfoServerInterface.UploadOpenDoorInfoArg uploadOpenDoorInfoArg);

   /**
    * 显示上传开门信息接口成功请求结果后的ui功能
    */
   void showUploadEditedOpenDoorInfoSuccUi(OpenDoorInfoServerInterface.UploadOpenDoorInfoArg uploadOpenDoorInfoArg, ResultBean uploadResult);

   /**
    * 显示上传开门信息接口失败请求结果后的ui功能
    */
   void showUploadEditedOpenDoorInfoFailUi(OpenDoorInfoServerInterface.UploadOpenDoorInfoArg uploadOpenDoorInfoArg);

}
