/*
 * Callbacks a presenter drives for the defect detail page. They cover the loading, shown, empty
 * and failed states, the FulMatter the user picked, and showMatterListUi8Position.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Shows one defect with its matters.
 */
public interface RepairDetailView extends BaseView {
    void showRepairDetailUi();

    void showLoadingRepairDetailUi();

    void showEmptyRepairDetailUi();

    void showFailRepairDetailUi();

    void showSelectedDefectUiAction(FulMatter fulMatter);

    void showMatterListUi8Position();
}
