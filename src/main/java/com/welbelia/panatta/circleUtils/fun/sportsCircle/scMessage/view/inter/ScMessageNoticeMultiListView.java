/*
 * Paged notice list view that also receives the mark-read and empty-list callbacks from the two
 * interfaces it extends. Selecting a notice passes its UserNoticeInfoListBean, and the loading
 * callback takes the same three flags as the message multi-list.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean.UserNoticeInfoListBean;
import com.welbelia.utils.mvp.BaseView;

public interface ScMessageNoticeMultiListView extends BaseView, ScMessageDoNoticeReadView,ScMessageEmptyUserNoticeListView {

	void showScMessageNoticeListUi();

	void showSelectedScMessageNoticeUiAction(UserNoticeInfoListBean scBean);

	void showEmptyScMessageNoticeListUi();

	/**
	 * @param showFullPageLoading 是否显示顶部的loading
	 * @param showLoadMoreLoading 是否显示底部的loading
	 * @param showLoadingOnFooter 是否显示footer
	 */
	void showLoadingScMessageNoticeListUi(boolean showFullPageLoading, boolean showLoadMoreLoading, boolean showLoadingOnFooter);

	void showFailScMessageNoticeListUi();

}
