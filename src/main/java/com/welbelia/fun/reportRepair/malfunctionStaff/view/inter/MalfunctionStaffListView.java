/*
 * Declares what a presenter can tell a malfunction-staff list screen to do. It can show the list
 * with an int scrolled position, a loading, failed or empty state, or act on one selected staff
 * bean. It also inherits the base view and bad-authority callbacks.
 */
package com.welbelia.fun.reportRepair.malfunctionStaff.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.malfunctionStaff.model.bean.MalfunctionStaffBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionStaffListView extends BaseView,UserBadAuthorityView<UserInterface>{

     void showMalfunctionStaffListUi(int scrolledPosition);

     void showSelectedMalfunctionStaffUiAction(MalfunctionStaffBean inputRecordBean);

     void showLoadingMalfunctionStaffListUi();

     void showFailMalfunctionStaffListUi();

     void showEmptyMalfunctionStaffListUi();
}
