package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 动态操作按钮View
 */
public interface ScMessageOperationsView extends BaseView {

}
