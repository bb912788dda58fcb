/*
 * View contract for editing and uploading a TBC entry: it shows the editor for an upload argument,
 * then the upload's failure or success, where success also carries a ResultBean. Bad authority
 * arrives through UserBadAuthorityView.
 */
package com.welbelia.fun.tbc.activityInformation.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.tbc.activityInformation.model.TBCServerInterface;
import com.welbelia.fun.tbc.activityInformation.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface TBCCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showTBCEditorUI(TBCServerInterface.UploadTBCArg uploadTBCArg);

    void showUploadEditedTBCFailUi(TBCServerInterface.UploadTBCArg uploadTBCArg);

    void showUploadEditedTBCSuccUi(TBCServerInterface.UploadTBCArg uploadTBCArg, ResultBean resultBean);
}
