package com.welbelia.fun.tbc.activityList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.tbc.activityList.model.bean.ActivityListBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * functional description：
 * <p>
 * 1.activityList列表fragment的View接口
 */

public interface ActivityListMultiListView extends
        BaseView,
        UserBadAuthorityView<UserInterface>
{
    /**
     * 显示选中的展示列表项试图动效
     *
     * @param selectedActivityListBean
     */
    void showSelectedActivityListUiAction(ActivityListBean selectedActivityListBean);

    /**
     * 显示展示列表试图动效
     */
    void showActivityListListUi();

    /**
     * 显示展示列表为空试图动效
     */
    void showEmptyActivityListListUi();

    /**
     * 显示展示列表加载失败试图动效
     */
    void showFailActivityListListUi();

    /**
     * 显示加载loading试图动效
     *
     * @param isLoading    是否处于加载过程中
     * @param isLoadFinish 是否已经加载完成
     * @param isFirstPage  是否第一页数据
     */
    void showLoadingActivityListListUi(boolean isLoading, boolean isLoadFinish, boolean isFirstPage);
}
