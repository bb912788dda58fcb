/*
 * Deletes one message for the attached view. deleteScMessageById checks the login and the message
 * id, shows a loading state, then subscribes to the data model's delete observable. It maps the
 * success message, or the error, onto the view's success, empty or failure screens. The pending
 * subscription is held in mSubscription and cancelled in detachView, and each callback checks
 * again that a view is attached before it touches it.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageDeleteMessageView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScMessageDeleteMessagePresenter extends BasePresenter<ScMessageDeleteMessageView> {
    private String mScMessageId;
    private Subscription mSubscription;
    ScMessageBean mScMessageBean;


    public ScMessageDeleteMessagePresenter(String scMessageId) {
        this.mScMessageId = scMessageId;
    }

    /**
     * Does nothing when no view is attached. A login failure or an empty id ends the call on its
     * own screen before any request is sent, so the loading screen appears only when a request
     * actually starts. Each call replaces mSubscription, so detachView cancels only the most
     * recent request.
     */
    public void deleteScMessageById(String userActionStr) {
        if (!isViewAttached()){
            return;
        }
        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException ex) {
            getView().showUserNoExistUiAction();
            return;
        }
        if (TextUtils.isEmpty(mScMessageId)) {
            getView().showEmptyDeleteScMessageUi();
            return;
        }
        getView().showLoadingDeleteScMessageUi();

        ScMessageServerInterface.GetScMessageDetailArg getScMessageDetailArg = new ScMessageServerInterface
                .GetScMessageDetailArg(user, mScMessageId);
        mSubscription=ScMessageDataManager.sScMessageDataModel.deleteMessageObservable(userActionStr,mScMessageId).subscribe(new Action1<String>() {
            @Override
            public void call(String stateMsg) {
                if (!isViewAttached()){
                    return;
                }
                getView().showDeleteScMessageSuccUi(stateMsg);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()){
                    return;
                }
                // Common errors handled by ModelSourceExceptionUtils still get the failure screen.
                // A NoSuchElementException is treated as an empty result and shows the empty
                // screen instead.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailDeleteScMessageUi();
                    return;
                }
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyDeleteScMessageUi();
                    return;
                }
                getView().showFailDeleteScMessageUi();
                // Server errors show their own status message; anything else gets a generic text
                // and a printed stack trace.
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String msgStr = requestStatus.getStateMsg();
                    showInfo(msgStr);
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }

    /**
     * Unsubscribing after the parent detaches stops a delete that is still running from reporting
     * after teardown.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ScMessageBean getScMessageBean() {
        return mScMessageBean;
    }
}
