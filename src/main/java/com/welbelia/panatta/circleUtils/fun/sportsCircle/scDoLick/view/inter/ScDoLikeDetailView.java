/*
 * Defines the view contract for the ScDoLike detail screen. On top of BaseView and
 * UserBadAuthorityView, it declares one display method each for the loaded, empty, failed and
 * loading states.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface ScDoLikeDetailView extends
        BaseView,
        UserBadAuthorityView<UserInterface> {
    void showScDoLikeDetailUi();
    void showEmptyScDoLikeDetailUi();
    void showFailScDoLikeDetailUi();
    void showLoadingScDoLikeDetailUi();
}
