package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Sc画面（留言）评论相关操作
 */

public interface ScCommentOperationsView extends BaseView {
}
