/*
 * Callbacks for the page listing the states defects can be filtered by. They cover the page title,
 * the loading, shown, failed and empty states, and the RepairStateBean the user picked.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The follow-up list home: the states defects are listed by.
 */
public interface RepairStateListView extends BaseView {
    void showTitleUi(String title);

    void showLoadingRepairStateListUi();

    void showRepairStateListUi();

    void showFailRepairStateListUi();

    void showEmptyRepairStateListUi();

    void showSelectedRepairStateUiAction(RepairStateBean repairStateBean);
}
