/*
 * Runs mark-read and delete requests for a comma separated id list through InboxMsgDataManager and
 * tells the listener which ids succeeded. Both go through operate, which differs only by the
 * isDelete flag. Delete shows a loading dialog before the request and dismisses it on every
 * outcome, while mark read shows none. Several operations may run at once, and their subscriptions
 * gather in one CompositeSubscription that detachView clears.
 */
package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Marks inbox messages read or deletes them (ids comma separated); the listener hears each
 * success.
 */
public class InboxMsgOperationPresenter extends BasePresenter<InboxMsgOperationsView> {
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Listener mListener;

    public interface Listener {
        void deleteInboxMsgSucc(String inboxMsgId);

        void markReadInboxMsgSucc(String inboxMsgId);
    }

    public InboxMsgOperationPresenter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public void markReadInboxMsg(final String targetIdList) {
        UserInterface user = getUser();
        if (user == null) return;
        operate(InboxMsgDataManager.sInboxMsgDataModel.markReadInboxMsgObservable(user, targetIdList), targetIdList, false);
    }

    public void deleteInboxMsg(final String targetIdList) {
        UserInterface user = getUser();
        if (user == null) return;
        showLoadingDialog();
        operate(InboxMsgDataManager.sInboxMsgDataModel.deleteInboxMsgObservable(user, targetIdList), targetIdList, true);
    }

    /**
     * Returns null when the view is detached or no user is logged in; in the second case the view
     * is also told so.
     */
    private UserInterface getUser() {
        if (!isViewAttached()) return null;
        try {
            return getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return null;
        }
    }

    private void operate(Observable<InboxMsgDataManager.OperationResult> observable, final String targetIdList, final boolean isDelete) {
        Subscription subscription = observable.subscribe(new Action1<InboxMsgDataManager.OperationResult>() {
            @Override
            public void call(InboxMsgDataManager.OperationResult result) {
                // The dialog is dismissed before the attach check, so it closes even if the view
                // has left in the meantime.
                if (isDelete) dismissLoadingDialog();
                if (!isViewAttached()) return;
                // Only result type 1 counts as success. Any other type shows the server message
                // when SysRes.isNotNAstring passes it, and otherwise stays silent.
                if (result.getResultType() != 1) {
                    if (SysRes.isNotNAstring(result.getResultMessage())) {
                        getView().showInfo(result.getResultMessage());
                    }
                    return;
                }
                if (mListener == null) return;
                // The listener gets back the same id string that was sent, for example "12,15",
                // not a result per id.
                if (isDelete) {
                    mListener.deleteInboxMsgSucc(targetIdList);
                } else {
                    mListener.markReadInboxMsgSucc(targetIdList);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isDelete) dismissLoadingDialog();
                if (!isViewAttached()) return;
                // A failure the common helper handles ends here. An error code that neither helper
                // handles shows the server's state message, and any other throwable is only
                // printed.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) {
                        return;
                    }
                    getView().showInfo(status.getStateMsg());
                } else {
                    throwable.printStackTrace();
                }
            }
        });
        // Kept in the composite so detachView can cancel it.
        mSubscriptions.add(subscription);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // clear unsubscribes every operation but leaves the composite usable, so operations
        // started after the view reattaches are still tracked.
        mSubscriptions.clear();
    }
}
