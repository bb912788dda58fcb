package com.welbelia.fun.reportRepair.malfuctionProperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 报修时的 地址信息
 */

public interface MalfunctionPropertyListView extends BaseView, UserBadAuthorityView<UserInterface>
{
    /**
     * 显示 加载动画以 显示 加载信息
     */
    void showLoadingMalfunctionPropertyListUi();

    /**
     * 显示为空的显示
     */
    void showEmptyMalfunctionPropertyListUi();

    /**
     * 显示 内容的显示
     */
    void showMalfunctionPropertyListUi();

    /**
     * 显示加载失败 后的 显示
     */
    void showFailMalfunctionPropertyListUi();

    /**
     * 显示当前选中的地址
     */
    void showSelectedMalfunctionPropertyUiAction(MalfunctionPropertyBean malfunctionPropertyBean);
}
