/*
 * Backs the screen for writing or changing a sports-circle message. It owns a
 * ScMessageDetailPresenter and registers itself as that presenter's view, so the detail callbacks
 * below turn a loaded message into the UploadScMessageArg shown in the editor.
 * uploadEditedScMessage checks login and remark, fills that same shared argument and posts it
 * through ScMessageDataManager after a 500 ms delay. On success it clears the home list cache and
 * closes the page. attachView must run before updateScMessageEditor so that detail results reach
 * this presenter, and detachView cancels any upload still running.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageDetailView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageEditorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ScMessageEditorPresenter extends BaseUserPresenter<ScMessageEditorView> implements
        ScMessageDetailView {
    private final ScMessageDetailPresenter mScMessageDetailPresenter;
    /**
     * Starts out holding only the user id. It is replaced by showScMessageDetailUi when a message
     * detail loads, and uploads then fill in the replacement.
     */
    private ScMessageServerInterface.UploadScMessageArg mUploadBuzObjArg;
    /**
     * The upload in flight. While it is active, new upload calls are ignored.
     */
    private Subscription mSubscription;

    public ScMessageEditorPresenter(String pUserId) {
        this.mUploadBuzObjArg = new ScMessageServerInterface.UploadScMessageArg(pUserId);
        this.mScMessageDetailPresenter = new ScMessageDetailPresenter(pUserId);
    }

    @Override
    public void attachView(ScMessageEditorView mvpView) {
        super.attachView(mvpView);
        // Attaches this presenter, not the editor view, so detail results go through the overrides
        // below before reaching the screen.
        this.mScMessageDetailPresenter.attachView(this);
    }

    public void updateScMessageEditor() {
        // The result arrives later through showScMessageDetailUi, showEmptyScMessageDetailUi or
        // showFailScMessageDetailUi.
        this.mScMessageDetailPresenter.updateScMessageDetail();
    }

    private void updateScMessageAddition() {
        if (!isViewAttached()) {
            return;
        }

        getView().showScMessageAdditionUi();
    }

    public void uploadEditedScMessage(String messageRemark, ArrayList<String> messageImageFileStrArrayList) {
        if (!isViewAttached()) {
            return;
        }

        // Blocks a second upload, such as a double tap, while the first one is still running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        UserInterface user;
        try {
            // If the user is not logged in, the upload stops here before the argument or the UI
            // changes.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        mUploadBuzObjArg.setUser(user);

        // A null or empty remark stops the upload with a prompt. The user has already been stored
        // on the argument by then.
        if (TextUtils.isEmpty(messageRemark)) {
            getView().showInfo(getResourceString(R.string.sc_message_editor_toast_please_make_a_brief_describe));
            return;
        }

        mUploadBuzObjArg.setRemark(messageRemark);
        mUploadBuzObjArg.setLocalFileImageStrList(messageImageFileStrArrayList);
        mUploadBuzObjArg.setMessageType(1);

        showLoadingDialog();

        // The same argument object flows through just, the 500 ms delay and flatMap into
        // postMessageObservable. Only one result or error is handled.
        mSubscription = Observable.just(mUploadBuzObjArg).delay(500, TimeUnit.MILLISECONDS).flatMap(new Func1<ScMessageServerInterface.UploadScMessageArg, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(ScMessageServerInterface.UploadScMessageArg uploadBuzObjArg) {
                return ScMessageDataManager.sScMessageDataModel.postMessageObservable(uploadBuzObjArg);
            }
        }).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                if (!isViewAttached()) {
                    return;
                }
                // Emptying the home cache makes ScMessageHomeMultiListPresenter.checkRefresh
                // reload the first page when the list is next shown.
                ScMessageDataManager.sScMessageHomeDataModel.destroyBuzObjMultiCache();
                dismissLoadingDialog();
                getView().closePage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // Errors that dealCommonException handles only switch the editor to the fail UI. A
                // NoSuchElementException shows the empty UI. Any other error shows the fail UI,
                // plus the server message when it is an ErrorCodeException.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailScMessageDetailUi();
                } else if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyScMessageDetailUi();
                } else {
                    getView().showFailScMessageDetailUi();
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                        int code = requestStatus.getStateCode();
                        String msg = requestStatus.getStateMsg();
                        showInfo(msg);
                    } else {
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The child is detached first, then this presenter, then the pending upload is cancelled.
        // Late callbacks also check isViewAttached.
        mScMessageDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showScMessageDetailUi(ScMessageBean scMessageBean) {
        // The passed bean is ignored and re-read from the detail presenter. The argument is
        // rebuilt from it even when no view is attached.
        scMessageBean = mScMessageDetailPresenter.getScMessageBean();
        this.mUploadBuzObjArg = new ScMessageServerInterface.UploadScMessageArg(scMessageBean);

        if (!isViewAttached()) {
            return;
        }

        getView().showScMessageModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyScMessageDetailUi() {
        if (!isViewAttached()) {
            return;
        }

        // Nothing loaded, so the editor opens with whatever argument is held. That is the
        // constructor's user-id-only one unless an earlier detail load succeeded.
        getView().showScMessageModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailScMessageDetailUi() {
        if (!isViewAttached()) {
            return;
        }

        getView().showScMessageModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showLoadingScMessageDetailUi() {

    }

    /**
     * Returns the live argument that uploads write into.
     */
    public ScMessageServerInterface.UploadScMessageArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    @Override
    public void showSelectedMessageImageUiAction(ArrayList<String> imageUrlArrayList, int currentPosition) {
        getView().showSelectedMessageImageUiAction(imageUrlArrayList, currentPosition);
    }

    @Override
    public void showUserPcUiAction(String selectedUserId) {
        getView().showUserPcUiAction(selectedUserId);
    }
}
