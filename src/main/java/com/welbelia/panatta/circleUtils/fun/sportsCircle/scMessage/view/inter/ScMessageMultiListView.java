/*
 * Paged message list view that also takes the user-authority prompts and the image and user taps.
 * Its loading callback sets the full-page, load-more and footer indicators separately.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.utils.mvp.BaseView;

public interface ScMessageMultiListView extends BaseView, UserBadAuthorityView<UserInterface>, ScMessageRelatedView {

	void showScMessageListUi();

	void showSelectedScMessageUiAction(ScMessageBean scBean);

	void showEmptyScMessageListUi();

	/**
	 * @param showFullPageLoading 是否显示顶部的loading
	 * @param showLoadMoreLoading 是否显示底部的loading
	 * @param showLoadingOnFooter 是否显示footer
	 */
	void showLoadingScMessageListUi(boolean showFullPageLoading, boolean showLoadMoreLoading, boolean showLoadingOnFooter);

	void showFailScMessageListUi();

    /**
     * Like changes arrive as the affected bean together with its new doLike state.
     */
    void changeDoLikeUiAction(ScMessageBean scMessageBean, boolean doLike);
}
