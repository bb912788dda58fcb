package com.welbelia.InboxModule.presenter;

import com.welbelia.InboxModule.InboxMvpModule;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;

import rx.functions.Action1;

/**
 * Inbox work done outside the inbox pages.
 */
public class InboxFunction {

    /**
     * Brings the inbox up to date for the user the module holds: reads the unread message count
     * again and marks the message list for a reload. Does nothing when nobody is logged in.
     */
    public void updateInboxAll() {
        UserInterface user = InboxMvpModule.getInstance().getUser();
        if (user == null) {
            return;
        }
        InboxMsgDataManager.sInboxMsgDataModel.setNeedRefresh(true);
        InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCountObservable(user)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long count) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
