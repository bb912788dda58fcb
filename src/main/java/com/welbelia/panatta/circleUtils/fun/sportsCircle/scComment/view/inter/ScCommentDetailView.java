/*
 * Contract for a comment detail screen with four display states (loading, empty, failed, normal),
 * along with the base view and the user-authority callbacks it inherits.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface ScCommentDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    // 展示载入中ui
    void showLoadingScCommentDetailUi();

    // 展示空ui
    void showEmptyScCommentDetailUi();

    // 展示载入失败ui
    void showFailScCommentDetailUi();

    // 展示正常ui
    void showScCommentDetailUi();
}
