/*
 * Defines the view contract for a ScDoLike list screen. It declares display methods for the
 * loaded, empty, failed and loading states, plus a callback that receives a selected ScDoLikeBean.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ScDoLikeBean;
import com.welbelia.utils.mvp.BaseView;

public interface ScDoLikeListView extends
        BaseView,
        UserBadAuthorityView<UserInterface> {
    void showScDoLikeListUi();
    void showEmptyScDoLikeListUi();
    void showFailScDoLikeListUi();
    void showLoadingScDoLikeListUi();
    void showSelectedScDoLikeUiAction(ScDoLikeBean scDoLikeBean);
}
