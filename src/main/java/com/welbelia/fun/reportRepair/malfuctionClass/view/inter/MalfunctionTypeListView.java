/*
 * Contract for a screen that lists repair types and, for the selected type, its categories. A
 * presenter switches it between shown, loading, empty and failed list states and reports each
 * selection with its position and bean, on top of the user handling inherited from
 * UserBadAuthorityView.
 */
package com.welbelia.fun.reportRepair.malfuctionClass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;

/**
 * 报修类型 及其 类别 的列表
 */
public interface MalfunctionTypeListView extends UserBadAuthorityView<UserInterface> {

    void showMalfunctionTypeListUi();

    void showLoadingMalfunctionTypeListUi();

    void showEmptyMalfunctionTypeListUi();

    void showFailMalfunctionTypeListUi();

    void showSelectedMalfunctionTypeUiAction(int position, MalfunctionTypeBean malfunctionTypeBean);

    /**
     * The categories of the selected type changed (getSelectedMalfunctionClassList).
     */
    void showMalfunctionTypeClassListUi();

    void showSelectedMalfunctionClassUiAction(int position, MalfunctionClassBean malfunctionClassBean);
}
