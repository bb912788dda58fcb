/*
 * Loads one message's detail for the attached view and then handles follow-up actions on it.
 * updateScMessageDetail checks the login and the id, shows a loading screen and subscribes to the
 * data model's detail observable. On success it stores the bean in mScMessageBean and shows it; on
 * error it picks an empty or failure screen and a message. An optional listener set through
 * setListener hears every result before the view check. selectImage and selectMessageOwner read
 * mScMessageBean, so they act only after a detail has been shown.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScMessageDetailPresenter extends BasePresenter<ScMessageDetailView> {
    private String mScMessageId;
    private Subscription mSubscription;
    private OnScMessageDetailListener mListener;
    ScMessageBean mScMessageBean;

    /**
     * Lets another component follow the outcome of the load; it is called whether or not a view is
     * attached.
     */
    public interface OnScMessageDetailListener {
        void onGetScMessageDetailSucc(ScMessageBean scMessageBean);

        void onGetScMessageDetailFail(Throwable throwable);
    }

    public ScMessageDetailPresenter(String scMessageId) {
        this.mScMessageId = scMessageId;
    }

    /**
     * A login failure or an empty id ends the call on its own screen before any request is sent.
     * Each call overwrites mSubscription, so only the latest request is cancelled on detach.
     */
    public void updateScMessageDetail() {
        if (!isViewAttached()) {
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
            getView().showEmptyScMessageDetailUi();
            return;
        }
        getView().showLoadingScMessageDetailUi();

        ScMessageServerInterface.GetScMessageDetailArg getScMessageDetailArg = new ScMessageServerInterface
                .GetScMessageDetailArg(user, mScMessageId);
        mSubscription = ScMessageDataManager.sScMessageDataModel.getBuzObjDetailObservable(getScMessageDetailArg)
                .setMode(2)
                .Observable().subscribe(new Action1<ScMessageBean>() {

                    @Override
                    public void call(ScMessageBean model) {
                        // The listener runs first, so it still receives the bean when the view has
                        // gone. The bean is kept only when a view is attached.
                        if (mListener != null) {
                            mListener.onGetScMessageDetailSucc(model);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        mScMessageBean = model;
                        getView().showScMessageDetailUi(model);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetScMessageDetailFail(throwable);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors are checked in order. ModelSourceExceptionUtils' common cases get
                        // the failure screen and NoSuchElementException gets the empty screen.
                        // Everything else gets the failure screen plus either the server status
                        // message or a generic text with a printed stack trace.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailScMessageDetailUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyScMessageDetailUi();
                            return;
                        }
                        getView().showFailScMessageDetailUi();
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
     * Unsubscribing stops a detail load that is still running from reaching the view or the
     * listener after teardown.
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

    /**
     * Returns this so the listener can be attached in the same expression that builds the
     * presenter.
     */
    public ScMessageDetailPresenter setListener(OnScMessageDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Does nothing until a detail has loaded. index is capped at the last image, so 5 with 3 images
     * becomes 2. Negative values pass through unchanged.
     */
    public void selectImage(int index) {
        // An empty image list turns any index into -1 through the cap below.
        if (mScMessageBean == null) {
            return;
        }
        ArrayList<String> imageArrayList = mScMessageBean.getMessageImageArrayList();
        int imageSize = imageArrayList.size();
        if (index >= imageSize) {
            index = imageSize - 1;
        }
        getView().showSelectedMessageImageUiAction(mScMessageBean.getMessageImageArrayList(), index);
    }

    /**
     * Does nothing until a detail has loaded; after that it passes the bean's UserId to
     * showUserPcUiAction.
     */
    public void selectMessageOwner() {
        if (mScMessageBean == null) {
            return;
        }
        getView().showUserPcUiAction(mScMessageBean.getUserId());
    }
}
