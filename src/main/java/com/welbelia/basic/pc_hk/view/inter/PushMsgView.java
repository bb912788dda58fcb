package com.welbelia.basic.pc_hk.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view of pc_hk PushMsgPresenter: shows a push message's content.
 */
public interface PushMsgView extends BaseView {

    void showPushMsgUi(String msgContent);

    void showEmptyPushMsgUi();
}
