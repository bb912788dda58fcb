/*
 * Defines a multi-list variant of the ScDoLike list view that also inherits ScMessageRelatedView.
 * Its loading method takes three flags, so one method covers the sub-loading, pull-down refresh
 * and first-load cases; a selection callback receives a ScDoLikeBean.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ScDoLikeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageRelatedView;
import com.welbelia.utils.mvp.BaseView;

public interface ScDoLikeMultiListView extends
        BaseView,
        UserBadAuthorityView<UserInterface>,
        ScMessageRelatedView {
    void showScDoLikeListUi();
    void showEmptyScDoLikeListUi();
    void showFailScDoLikeListUi();
    void showLoadingScDoLikeListUi(boolean showSubLoading, boolean isDowndragRefresh, boolean isFirstLoading);
    void showSelectedScDoLikeUiAction(ScDoLikeBean scDoLikeBean);
}
