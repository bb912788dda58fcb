/*
 * Drives the paged inbox list of one merchant over the shared InboxMsgDataManager. The manager
 * holds the list, the next page, the reach-end flag and the need-refresh flag, while this
 * presenter only starts loads and tells the view which state to show. One subscription tracks the
 * current load: reLoadFirstPage cancels it and clears the list, and loadNextPage is skipped while
 * it runs. The edition mode flag lives here, but each row's checked mark lives on the bean in the
 * shared list, where getTargetIdListStr reads it to build a comma separated id string.
 */
package com.welbelia.fun.inboxMsg.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The inbox message list of one app merchant: pages read on demand, an edition mode in which rows
 * are checked for mark read or delete, and the selection of one message.
 */
public class InboxMsgMultiListPresenter extends BasePresenter<InboxMsgMultiListView> {
    /**
     * Merchant whose messages are listed; it is passed to every page request.
     */
    private final String mAppMerchantId;
    private boolean mIsInEditionMode;
    /**
     * The load started last; only one is tracked at a time.
     */
    private Subscription mSubscription;

    public InboxMsgMultiListPresenter(String appMerchantId) {
        mAppMerchantId = appMerchantId;
    }

    private InboxMsgDataManager data() {
        return InboxMsgDataManager.sInboxMsgDataModel;
    }

    /**
     * A running load is cancelled first so its result cannot land after the list is cleared. The
     * need-refresh flag is cleared before loading, so checkRefresh will not start a second reload.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        data().clearInboxMsgList();
        data().setNeedRefresh(false);
        loadPage(1);
    }

    public void loadNextPage() {
        // Once a load has set the reach-end flag, no further page is requested here.
        if (data().isReachEnd()) return;
        // A page that is already loading is not requested twice; the call is dropped, not queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        loadPage(data().getNextPage());
    }

    /**
     * Reloads when the inbox changed since the list was read (an operation, a new unread count).
     */
    public void checkRefresh() {
        if (data().isNeedRefresh()) {
            reLoadFirstPage();
        }
    }

    private void loadPage(final int page) {
        if (!isViewAttached()) return;
        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        // page == 1 asks the view for the full-page loading state; later pages keep the list on
        // screen while loading.
        getView().showLoadingInboxMsgListUi(page == 1, true, true);
        mSubscription = data().getInboxMsgListObservable(page, user, mAppMerchantId)
                .subscribe(new Action1<ArrayList<InboxMsgBean>>() {
                    @Override
                    public void call(ArrayList<InboxMsgBean> list) {
                        if (!isViewAttached()) return;
                        getView().showLoadingInboxMsgListUi(false, false, false);
                        getView().showInboxMsgListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        getView().showLoadingInboxMsgListUi(false, false, false);
                        // When the shared helper handles the failure it returns true, and the list
                        // is also shown as failed.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailInboxMsgListUi();
                            return;
                        }
                        // An empty result counts as the end of the list. This covers a
                        // NoSuchElementException and also a server state code of 2003.
                        boolean empty = throwable instanceof NoSuchElementException;
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            // If the helper handles this status through the view, nothing else is
                            // shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) {
                                return;
                            }
                            // Any other state code is not treated as empty and falls through to
                            // the fail state.
                            empty = status.getStateCode() == 2003;
                        }
                        if (empty) {
                            data().setReachEnd(true);
                            // The empty page is shown only when no page has been read yet;
                            // otherwise the list just stops at its last page. For example, an
                            // empty page 1 gives the empty UI, while an empty page 3 after pages 1
                            // and 2 shows nothing new.
                            if (data().getLatestPage() == null) {
                                getView().showEmptyInboxMsgListUi();
                            }
                            return;
                        }
                        throwable.printStackTrace();
                        getView().showFailInboxMsgListUi();
                    }
                });
    }

    public boolean isInEditionMode() {
        return mIsInEditionMode;
    }

    /**
     * Leaving the edition mode unchecks every row.
     */
    public void setInEditionMode(boolean inEditionMode) {
        mIsInEditionMode = inEditionMode;
        // Entering the mode leaves the marks as they are; only leaving it resets them.
        if (!inEditionMode) {
            for (InboxMsgBean bean : data().getInboxMsgBeanList()) {
                bean.setCheckInEditionMode(false);
            }
        }
    }

    /**
     * The ids of the checked rows, comma separated; "" when none is checked.
     */
    public String getTargetIdListStr() {
        ArrayList<String> ids = new ArrayList<>();
        for (InboxMsgBean bean : data().getInboxMsgBeanList()) {
            if (bean.isCheckInEditionMode()) {
                ids.add(bean.getInboxMsgId());
            }
        }
        // The list order is kept: rows at positions 0 and 2 checked, with ids "a" and "c", give
        // "a,c".
        return TextUtils.join(",", ids);
    }

    public InboxMsgBean getInboxMsgBean8Position(int position) {
        return data().getInboxMsgBean8Position(position);
    }

    public int getInboxMsgBeanListCount() {
        return data().getInboxMsgBeanListCount();
    }

    public void selectInboxMsg(int position) {
        InboxMsgBean bean = getInboxMsgBean8Position(position);
        // A null bean or a detached view ends the call without telling the view anything.
        if (bean == null || !isViewAttached()) return;
        getView().showSelectedInboxMsgUiAction(bean);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a load that is still running so its callbacks no longer reach this presenter.
        // This does not clear the shared list in the data manager.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
