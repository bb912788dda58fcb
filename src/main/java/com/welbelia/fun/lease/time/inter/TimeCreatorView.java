/*
 * Presenter-to-view callbacks for creating a time entry: open the editor with an UploadTimeArg,
 * then report upload success with a ResultBean, or failure with the argument alone.
 */
package com.welbelia.fun.lease.time.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface TimeCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showTimeEditorUI(TimeServerInterface.UploadTimeArg arg);

    void showUploadEditedTimeSuccUi(TimeServerInterface.UploadTimeArg arg, ResultBean resultBean);

    void showUploadEditedTimeFailUi(TimeServerInterface.UploadTimeArg arg);
}
