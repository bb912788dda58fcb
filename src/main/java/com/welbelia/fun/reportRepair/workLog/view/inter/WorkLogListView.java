/*
 * View contract with four load states for a work log list, plus a callback when one WorkLogBean is
 * selected.
 */
package com.welbelia.fun.reportRepair.workLog.view.inter;

import com.welbelia.fun.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkLogListView extends BaseView {

    void showLoadingWorkLogListUi();

    void showFailWorkLogListUi();

    void showEmptyWorkLogListUi();

    void showWorkLogListUi();

    void showSelectedWorkLogUiAction(WorkLogBean warLbean);
}
