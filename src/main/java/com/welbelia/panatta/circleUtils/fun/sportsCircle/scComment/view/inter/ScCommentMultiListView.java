/*
 * Contract for a paged comment list that also takes user-authority and message-related callbacks.
 * Beyond loading, it has the same empty, failed, normal and selected-comment states as the simpler
 * list view.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageRelatedView;
import com.welbelia.utils.mvp.BaseView;

public interface ScCommentMultiListView extends BaseView, UserBadAuthorityView<UserInterface>, ScMessageRelatedView {
    /**
     * The three flags let a single method cover reload, refresh and load-more progress, and the
     * view chooses which indicator to show from them.
     */
    void showLoadingScCommentListUi(boolean isReloadingUi, boolean isRefreshListing, boolean isLoadMoreDataConsuming); // 展示载入中ui

    void showEmptyScCommentListUi(); // 展示空ui

    void showFailScCommentListUi(); // 展示载入失败ui

    void showScCommentListUi(); // 展示正常ui

    void showSelectedScCommentUiAction(ScCommentBean scCommentBean); // 显示选择Sc画面（留言）界面
}
