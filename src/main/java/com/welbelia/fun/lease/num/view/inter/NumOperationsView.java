/*
 * Result callbacks for editing an existing num: success receives the EditNumArg together with a
 * ResultBean, and failure receives the EditNumArg only.
 */
package com.welbelia.fun.lease.num.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface NumOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEditNumSuccUi(NumServerInterface.EditNumArg arg, ResultBean resultBean);

    void showEditNumFailUi(NumServerInterface.EditNumArg arg);
}
