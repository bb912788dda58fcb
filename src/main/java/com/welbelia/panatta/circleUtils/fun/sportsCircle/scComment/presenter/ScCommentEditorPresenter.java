/*
 * Drives editing and uploading of one comment. It owns a ScCommentDetailPresenter and attaches
 * itself as that presenter's view, so a loaded comment comes back through showScCommentDetailUi.
 * Whatever the load outcome, the editor view is shown the current upload argument: either one
 * rebuilt from the loaded bean, or the one made from the id at construction. uploadEditedScComment
 * fills that argument with the message id, user, reminded user, content and current time, then
 * sends it. On success it updates the comment count in two message data models. attachView must
 * run before updateScCommentEditor, because the inner presenter does nothing while detached.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.ScCommentDetailView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.ScCommentEditorView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class ScCommentEditorPresenter extends BaseUserPresenter<ScCommentEditorView>
        implements
        ScCommentDetailView {
    private Subscription mSubscription;

    /**
     * Inner loader whose view is this presenter; it is final, so it lives exactly as long as this
     * presenter.
     */
    private final ScCommentDetailPresenter mScCommentDetailPresenter;
    /**
     * Upload payload, replaced with a new object when the detail load succeeds; references taken
     * earlier through getUploadBuzObjArg keep pointing at the old object.
     */
    private ScCommentServerInterface.UploadScCommentArg mUploadBuzObjArg;

    public ScCommentEditorPresenter(String scCommentId) {
        mUploadBuzObjArg = new ScCommentServerInterface.UploadScCommentArg(scCommentId);
        mScCommentDetailPresenter = new ScCommentDetailPresenter(scCommentId);
    }

    @Override
    public void attachView(ScCommentEditorView view) {
        super.attachView(view);
        // Registers this presenter as the detail presenter's view, which routes its load results
        // into the show*ScCommentDetailUi methods below.
        mScCommentDetailPresenter.attachView(this);
    }

    public void updateScCommentEditor() {
        mScCommentDetailPresenter.updateScCommentDetail();
    }

    /**
     * The user lookup runs before the content check. As a result, the message id, user and
     * reminded user are written into the shared argument even when empty content then stops the
     * upload.
     */
    public void uploadEditedScComment(final long messageId, String remindedUserId, String commentContent) {
        if (!isViewAttached()) {
            return;
        }
        final UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        mUploadBuzObjArg.setMessageId(messageId);
        mUploadBuzObjArg.setUser(user);
        mUploadBuzObjArg.setRemindedUserId(remindedUserId);
        if (TextUtils.isEmpty(commentContent)) {
            showInfo(R.string.sc_message_editor_toast_please_input_comment);
            return;
        }
        mUploadBuzObjArg.setCommentContent(commentContent);
        // The send time is the device clock at this call, written as a joda DateTime string in ISO
        // 8601 form.
        mUploadBuzObjArg.setCurrentTime(new DateTime().toString());

        // Both callbacks close this dialog, but only while a view is still attached.
        showLoadingDialog();
        mSubscription = ScCommentDataManager.sScCommentDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                               @Override
                               public void call(ResultTypeBean ret) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   dismissLoadingDialog();
                                   // After a successful upload, the comment count for this message
                                   // is updated in both the message model and the message home
                                   // model.
                                   ScMessageDataManager.sScMessageDataModel.updateMessageCommentCount(messageId);
                                   ScMessageDataManager.sScMessageHomeDataModel.updateMessageCommentCount(messageId);

                                   getView().uploadScCommentSucc();
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // The view is told of the failure before the error is classified, so
                        // uploadScCommentFail runs even for common errors and empty results.
                        getView().uploadScCommentFail();
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // nothing more to show when no data came back
                        } else if (throwable instanceof ErrorCodeException) {
                            final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            final int stateCode = requestStatus.getStateCode();
                            final String stateMsg = requestStatus.getStateMsg();

                            showInfo(stateMsg);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, which cancels its detail request; this
        // presenter's base detach and the upload cancellation follow.
        mScCommentDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Left empty, so the detail fetch shows no loading state through this presenter.
     */
    @Override
    public void showLoadingScCommentDetailUi() {

    }

    @Override
    public void showScCommentDetailUi() {
        final ScCommentBean scCommentBean = mScCommentDetailPresenter.getScCommentBean();
        // The new argument is built from the loaded bean before the attached check, so the upload
        // argument changes even when no view will show it.
        mUploadBuzObjArg = new ScCommentServerInterface.UploadScCommentArg(scCommentBean);

        if (!isViewAttached()) {
            return;
        }
        getView().showScCommentModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyScCommentDetailUi() {
        // Empty and failed loads both fall back to the argument built from the id in the
        // constructor, so the editor still opens with that argument.
        if (!isViewAttached()) {
            return;
        }
        getView().showScCommentModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailScCommentDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showScCommentModificationUi(mUploadBuzObjArg);
    }

    public ScCommentServerInterface.UploadScCommentArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
