/*
 * Callbacks for an update of a repair request, each carrying the UpdateMalfunctionArg involved;
 * success also carries the server's ResultBean.
 */
package com.welbelia.fun.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page that changes a repair request (cancel, review, assign, ...).
 */
public interface MalfunctionUpdateMalfunctionView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showArgUi(MalfunctionServerInterface.UpdateMalfunctionArg arg);

    /**
     * MalfunctionReviewListFragment answers this by finishing its activity with RESULT_OK.
     */
    void showUpdateMalfunctionSuccUi(MalfunctionServerInterface.UpdateMalfunctionArg arg, ResultBean result);

    void showUpdateMalfunctionFailUi(MalfunctionServerInterface.UpdateMalfunctionArg arg);
}
