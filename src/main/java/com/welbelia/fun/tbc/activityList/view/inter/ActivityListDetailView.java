package com.welbelia.fun.tbc.activityList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * functional description：
 * <p>
 * 1.ActivityListDetailFragment fragment的View接口
 */

public interface ActivityListDetailView extends
        BaseView,
        UserBadAuthorityView<UserInterface>
{
    /**
     * 显示选中的展示详情试图动效
     */
    void showActivityListDetailUi();

    /**
     * 显示展示列表为空试图动效
     */
    void showEmptyActivityListDetailUi();

    /**
     * 显示展示列表加载失败试图动效
     */
    void showFailActivityListDetailUi();

    /**
     * 显示加载loading试图动效
     */
    void showLoadingActivityListDetailUi();
}
