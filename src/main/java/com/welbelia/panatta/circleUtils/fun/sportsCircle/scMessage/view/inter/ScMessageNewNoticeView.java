/*
 * Callbacks for new notices: none, some to show, loading and failure states.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface ScMessageNewNoticeView extends BaseView {
    void showEmptyNewNoticeUi();
    void showNewNoticeUi();
    void showLoadingNewNoticeUi();
    void showFailNewNoticeUi();
}
