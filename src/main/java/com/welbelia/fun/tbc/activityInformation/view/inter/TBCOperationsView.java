/*
 * View contract for the outcome of a TBC edit: failure gets back the EditTBCArg that was sent,
 * success gets it together with a ResultBean, and bad authority arrives through
 * UserBadAuthorityView.
 */
package com.welbelia.fun.tbc.activityInformation.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.tbc.activityInformation.model.TBCServerInterface;
import com.welbelia.fun.tbc.activityInformation.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface TBCOperationsView extends BaseView ,UserBadAuthorityView<UserInterface>{
    void showEditTBCFailUi(TBCServerInterface.EditTBCArg tbcArg);

    void showEditTBCSuccUi(TBCServerInterface.EditTBCArg tbcArg, ResultBean resultBean);
}
