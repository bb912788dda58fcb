/*
 * View contract for a work log list whose loading state takes three flags, with the usual failed,
 * empty, shown and selection callbacks plus user-authority callbacks.
 */
package com.welbelia.fun.reportRepair.workLog.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkLogMultiListView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showLoadingWorkLogListUi(boolean isNeedToFresh, boolean isNeedToShowUi, boolean isNeedToStartRequest);

    void showFailWorkLogListUi();

    void showEmptyWorkLogListUi();

    void showWorkLogListUi();

    void showSelectedWorkLogUiAction(WorkLogBean warLbean);
}
