/*
 * Plain message list view with list, empty, loading and failure states and a selected-message
 * action that carries the chosen ScMessageBean. Unlike ScMessageMultiListView, its loading
 * callback takes no flags.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.utils.mvp.BaseView;

public interface ScMessageListView extends BaseView {

	void showScMessageListUi();

	void showSelectedScMessageUiAction(ScMessageBean scBean);

	void showEmptyScMessageListUi();

	void showLoadingScMessageListUi();

	void showFailScMessageListUi();
}
