/*
 * Callbacks for emptying the user's notice list: failure, in progress and success.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface ScMessageEmptyUserNoticeListView extends BaseView{
    void emptyNoticeListFail();
    void emptyNoticeListLoading();
    void emptyNoticeListSucc();
}
