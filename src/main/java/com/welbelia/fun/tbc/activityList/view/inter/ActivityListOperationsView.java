/*
 * Declares the view callbacks that report how an edit request on activity-list data turned out. It
 * sits alongside the base-view and bad-authority contracts.
 */
package com.welbelia.fun.tbc.activityList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.tbc.activityList.model.ActivityListServerInterface;
import com.welbelia.fun.tbc.activityList.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * functional description：直接与ActivityList数据相关的操作
 */

public interface ActivityListOperationsView extends BaseView, UserBadAuthorityView<UserInterface>
{
    /**
     * Success gets both the edit argument that was sent and the result bean that came back.
     */
    void showEditActivityListSuccUi(ActivityListServerInterface.EditActivityListArg arg,
                                    ResultBean resultBean);

    /**
     * Failure gets only the sent argument; no result bean is passed.
     */
    void showEditActivityListFailUi(ActivityListServerInterface.EditActivityListArg arg);
}
