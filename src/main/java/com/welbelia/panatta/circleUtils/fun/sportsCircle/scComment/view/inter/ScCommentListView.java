/*
 * Contract for a comment list with loading, empty, failed and normal states, plus a callback that
 * opens the screen for a selected comment bean.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter;

import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.utils.mvp.BaseView;

public interface ScCommentListView extends BaseView {
    void showLoadingScCommentListUi(); // 展示载入中ui

    void showEmptyScCommentListUi(); // 展示空ui

    void showFailScCommentListUi(); // 展示载入失败ui

    void showScCommentListUi(); // 展示正常ui

    void showSelectedScCommentUiAction(ScCommentBean scCommentBean); // 显示选择Sc画面（留言）界面
}
