/*
 * View contract with four display states for a work log detail: loading, failed, empty and shown.
 */
package com.welbelia.fun.reportRepair.workLog.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkLogDetailView extends BaseView{
    void showLoadingWorkLogDetailUi();

    void showFailWorkLogDetailUi();

    void showEmptyWorkLogDetailUi();

    void showWorkLogDetailUi();
}
