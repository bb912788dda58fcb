/*
 * Screen side of MaterialClassListPresenter: four list states, the selected row, and the user and
 * authority callbacks it inherits.
 */
package com.welbelia.fun.reportRepair.materialClass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.materialClass.model.bean.MaterialClassBean;

/**
 * 报修的 物料类别 列表
 */
public interface MaterialClassListView extends UserBadAuthorityView<UserInterface> {

    void showMaterialClassListUi();

    void showLoadingMaterialClassListUi();

    void showEmptyMaterialClassListUi();

    void showFailMaterialClassListUi();

    /**
     * The presenter calls this only with a class that exists at that position.
     */
    void showSelectedMaterialClassUiAction(int position, MaterialClassBean materialClassBean);
}
