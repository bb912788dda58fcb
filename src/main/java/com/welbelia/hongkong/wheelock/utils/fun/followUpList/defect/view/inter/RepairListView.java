/*
 * Callbacks for a defect list page: the loading, shown, failed and empty states, and the defect
 * the user picked, passed on as its DefectBean.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Shows a list of defects.
 */
public interface RepairListView extends BaseView {
    void showLoadingRepairListUi();

    void showRepairListUi();

    void showFailRepairListUi();

    void showEmptyRepairListUi();

    void showSelectedRepairUiAction(DefectBean defectBean);
}
