/*
 * Callbacks the list presenter uses to switch between loading, failure, empty and content states
 * and to pass on a selected repair order.
 */
package com.welbelia.fun.reportRepair.state.view.inter;

import com.welbelia.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 维修工单列表View
 */
public interface RepairReqStateListView extends BaseView {

    /**
     * 显示工单列表加载进度的UI
     */
    void showLoadingRepairReqStateListUi();

    /**
     * 显示工单列表加载失败的UI
     */
    void showFailRepairReqStateListUi();

    /**
     * 显示工单列表为空的UI
     */
    void showEmptyRepairReqStateListUi();

    /**
     * 显示工单列表UI
     */
    void showRepairReqStateListUi();

    /**
     * 显示维修申请工单列表标题UI
     */
    void showTitleUi(String titleName);

    /**
     * Called by selectRepairReqState with the bean at the chosen position.
     */
    void showSelectedRepairReqStateUiAction(RepairReqStateBean repairReqStateBean);
}
