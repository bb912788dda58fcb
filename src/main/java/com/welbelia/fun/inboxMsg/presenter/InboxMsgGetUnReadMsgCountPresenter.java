/*
 * Asks InboxMsgDataManager for the unread message count of the current user and tells the listener
 * once a count arrives. The count itself is not passed on, so the listener has to read it from the
 * data manager. At most one request runs at a time: mSubscription blocks overlapping calls and is
 * cancelled in detachView.
 */
package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Reads the unread inbox message count; the listener hears when InboxMsgDataManager holds the new
 * count.
 */
public class InboxMsgGetUnReadMsgCountPresenter extends BasePresenter<InboxMsgGetUnReadMsgCountView> {
    private Subscription mSubscription;
    private Listener mListener;

    public interface Listener {
        void getUnReadMsgCount();
    }

    public InboxMsgGetUnReadMsgCountPresenter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public void getUnReadMsgCount() {
        if (!isViewAttached()) return;
        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            // With no logged-in user nothing is requested and the listener is not called.
            return;
        }
        // A request still in flight wins; a second call returns without starting another, and is
        // not queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        mSubscription = InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCountObservable(user)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long count) {
                        // The view may have been detached between the request and its result, so
                        // the listener is skipped then.
                        if (!isViewAttached()) return;
                        if (mListener != null) mListener.getUnReadMsgCount();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; the listener hears nothing.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
