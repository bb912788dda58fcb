/*
 * Result callbacks for editing an existing time entry: success receives the EditTimeArg together
 * with a ResultBean, and failure receives the EditTimeArg only.
 */
package com.welbelia.fun.lease.time.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface TimeOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEditTimeSuccUi(TimeServerInterface.EditTimeArg arg, ResultBean resultBean);

    void showEditTimeFailUi(TimeServerInterface.EditTimeArg arg);
}
