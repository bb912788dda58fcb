/*
 * Declares what a presenter can tell an input-record list screen to do. It can show the list, a
 * loading, failed or empty state, or act on one selected record. It also inherits the base view
 * and bad-authority callbacks.
 */
package com.welbelia.fun.reportRepair.malfunctionStaff.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.malfunctionStaff.model.bean.InputRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface InputRecordListView extends BaseView,UserBadAuthorityView<UserInterface>{
    void showSelectedInputRecordUiAction(InputRecordBean inputRecordBean);

    void showInputRecordListUi();

    void showLoadingInputRecordListUi();

    void showFailInputRecordListUi();

    void showEmptyInputRecordListUi();
}
