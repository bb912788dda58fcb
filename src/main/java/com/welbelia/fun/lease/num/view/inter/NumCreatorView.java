/*
 * Presenter-to-view callbacks for creating a num: open the editor with an UploadNumArg, then
 * report upload success with a ResultBean, or failure with the argument alone.
 */
package com.welbelia.fun.lease.num.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface NumCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showNumEditorUI(NumServerInterface.UploadNumArg arg);

    void showUploadEditedNumSuccUi(NumServerInterface.UploadNumArg arg, ResultBean resultBean);

    void showUploadEditedNumFailUi(NumServerInterface.UploadNumArg arg);
}
