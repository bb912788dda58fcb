/*
 * Callbacks for marking notices as read: failure, in progress and success.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface ScMessageDoNoticeReadView extends BaseView {
    void doReadFail();
    void doReadLoading();
    void doReadSucc();
}
