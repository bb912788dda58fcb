/*
 * Sends a delete request for one like entry through the shared data model and reports a successful
 * delete to a registered listener. Network hooks show a loading dialog before the request and
 * dismiss it afterwards. On success the dialog is dismissed again and
 * `mListener.deleteScDoLikeSucc` gets the id. Errors go to the handler built by `getOnError`,
 * which closes the dialog and shows a message where needed. Only the latest subscription is kept,
 * and `detachView` cancels it.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

@SuppressWarnings("unchecked")
public class ScDoLikeOperationPresenter
        extends BasePresenter<ScDoLikeOperationsView> {

    //事件监听
    private ScDoLikeOperationListener mListener;

    /**
     * Replaced by each `deleteScDoLike` call, so only the most recent delete is cancelled on
     * detach.
     */
    private Subscription mSubscription;

    /**
     * No request is made while no view is attached.
     */
    public void deleteScDoLike(final String scDoLikeId) {
        if (!isViewAttached()) {
            return;
        }

        // The before-network action opens the loading dialog and the after-network action closes
        // it.
        mSubscription = ScDoLikeDataManager.sScDoLikeDataModel.deleteBuzObjResultObservable(
                new ScDoLikeServerInterface.DeleteScDoLikeArg(scDoLikeId)
        ).setBeforeHook4Network(true, new Action1<HttpRequestable>() {
            @Override
            public void call(HttpRequestable httpRequestable) {
                //显示进度----------------------
                showLoadingDialog();
            }
        }).setAfterHook4Network(true, new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                //显示进度结束----------------------
                dismissLoadingDialog();
            }
        }).Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean scDoLikeBean) {
                        // A view detached during the request gets no dialog or listener call.
                        if (!isViewAttached()) {
                            return;
                        }

                        //停止进度----------------------
                        dismissLoadingDialog();

                        // The listener gets the id passed to `deleteScDoLike`, not data from the
                        // result; with no listener set, success only closes the dialog.
                        if (mListener != null) {
                            mListener.deleteScDoLikeSucc(scDoLikeId);
                        }
                    }
                }, getOnError());
    }

    /**
     * Every branch that runs with a view attached closes the loading dialog; with no view
     * attached, the handler returns at once and does nothing.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                // 通用可处理错误
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    //停止进度----------------------
                    dismissLoadingDialog();
                    return;
                }

                // 根据异常类型进行相应处理
                // 不需要上层错误提示框来处理错误
                if (throwable instanceof NoSuchElementException) {

                    //停止进度----------------------
                    dismissLoadingDialog();
                }

                // 需要上层错误提示框来处理错误
                else {

                    //停止进度----------------------
                    dismissLoadingDialog();

                    // A server status message is shown for `ErrorCodeException`; other errors show
                    // the generic resource and print the stack trace.
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus
                                = ((ErrorCodeException) throwable).getRequestStatus();
                        requestStatus.getStateCode();
                        String msg = requestStatus.getStateMsg();

                        showInfo(msg);
                    } else {

                        // 显示预定义错误信息
                        showInfo(R.string.util_toast_failed_get_data);

                        throwable.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Stops the latest delete so its callbacks do not run after detach.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null
                && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Callbacks for finished operations; this presenter calls `deleteScDoLikeSucc` after a
     * successful delete.
     */
    public interface ScDoLikeOperationListener {
        void setDefaultScDoLikeSucc(String scDoLikeId);

        void deleteScDoLikeSucc(String scDoLikeId);
    }

    //设置监听事件
    public void setListener(ScDoLikeOperationListener listener) {
        // Replaces any earlier listener; passing null turns success notifications off.
        this.mListener = listener;
    }
}
