/*
 * View contract for editing a work log: it shows the editor for an upload argument and reports add
 * success with the server's ResultBean or failure, and also receives user-authority callbacks.
 */
package com.welbelia.fun.reportRepair.workLog.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.fun.reportRepair.workLog.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkLogEditorView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showWorkLogEditorUI(WorkLogServerInterface.UploadWorkLogArg workLogArg);

    void showAddWorkLogSuccUi(WorkLogServerInterface.UploadWorkLogArg workLogArg, ResultBean result);
    void showAddWorkLogFailUi(WorkLogServerInterface.UploadWorkLogArg workLogArg);
}
