/*
 * Sends a delete-comment request through the data manager's observable and reports the outcome to
 * a listener. A loading dialog is shown before the network step and dismissed after it. On
 * success, the listener gets the comment id the caller passed in. Failures go to a shared handler:
 * common exception handling runs first, then the server's own message is shown for
 * ErrorCodeException, or a generic failure string for anything else. The subscription is kept so
 * detachView can cancel it, and every callback returns early once no view is attached.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.ScCommentOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScCommentOperationPresenter extends BasePresenter<ScCommentOperationsView> {
    /**
     * Holds only the latest request, because each call to deleteScComment overwrites it, so
     * detachView can cancel only that one.
     */
    private Subscription mSubscription;

    /**
     * May stay null, in which case a successful delete produces no callback at all.
     */
    private ScCommentOperationListener mListener;

    /**
     * 评论操作请求成功
     *
     */
    public static interface ScCommentOperationListener{
        public void deleteScCommentSucc(String scMessageBuzObjId); // 删除所选的评论Id

        public void setDefaultScCommentSucc(String scMessageBuzObjId); // 设为默认评论
    }


    /**
     * 删除评论
     */
    public void deleteScComment(String buzObjId, final String scCommentId){
        // Without an attached view there is nowhere to show the dialog or messages, so no request
        // is made.
        if(!isViewAttached())return;
        ScCommentServerInterface.DeleteScCommentArg deleteScMessageArg = new ScCommentServerInterface.DeleteScCommentArg(
                buzObjId, scCommentId, 1, 2);
        // The before and after hooks bracket the network step, showing and then dismissing the
        // loading dialog around it.
        mSubscription = ScCommentDataManager.sScCommentDataModel.deleteBuzObjResultObservable(deleteScMessageArg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })

                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                    }
                })

                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean scMessageBean) {
                        // The view may have detached while the request was in flight, and the
                        // result is then ignored.
                        if(!isViewAttached())return;
                        dismissLoadingDialog();
                        // Reports the id given by the caller, not a value read from the response
                        // bean.
                        if(mListener != null) mListener.deleteScCommentSucc(scCommentId);
                    }
                }, getOnError());
    }

    // 处理异常信息
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached())return;
                // When the common handler returns false, this method shows the error itself; when
                // it returns true, only the dialog is dismissed (the else branch below).
                if (!ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    // NoSuchElementException is handled quietly: the dialog closes and no message
                    // is shown.
                    if (throwable instanceof NoSuchElementException) {
                        dismissLoadingDialog();
                    } else {
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) {
                            // The server-side status message is what the user sees for coded
                            // errors.
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Any other throwable gets the generic failure toast, and its stack
                            // trace is printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                } else {
                    dismissLoadingDialog();
                }
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops further callbacks from reaching a view that is going away.
        if(mSubscription !=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }


    public void setListener(ScCommentOperationListener listener){
        mListener = listener;
    }
}
