/*
 * View contract extending BaseView that declares no methods of its own.
 */
package com.welbelia.fun.reportRepair.workLog.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkLogOperationsView extends BaseView {

}
