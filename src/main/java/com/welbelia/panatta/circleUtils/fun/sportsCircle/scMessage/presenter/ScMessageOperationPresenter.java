/*
 * Deletes one message through the shared data model and shows a loading dialog while the network
 * call runs. Success goes to an optional listener, not to the view. Hooks set before and after the
 * network call open and close the dialog. The success callback and each branch of the error
 * handler close it again while the view is attached. detachView cancels a pending delete.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScMessageOperationPresenter extends BasePresenter<ScMessageOperationsView> {

    /**
     * Holds only the latest delete; calling deleteScMessage again replaces it.
     */
    private Subscription mSubscription;

    /**
     * scMessageId is final so the success callback can pass the same id to the listener.
     */
    public void deleteScMessage(final String scMessageId) {
        if (!isViewAttached()) {
            return;
        }

        ScMessageServerInterface.DeleteScMessageArg arg = new ScMessageServerInterface.DeleteScMessageArg(scMessageId);
        mSubscription = ScMessageDataManager.sScMessageDataModel.deleteBuzObjResultObservable(arg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable resultTypeBean) {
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
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Closed here as well as in the after hook. With no listener set, a
                        // successful delete shows nothing further.
                        dismissLoadingDialog();

                        if (mListener != null) {
                            mListener.deleteScMessageSucc(scMessageId);
                        }
                    }
                }, getOnError());
    }

    /**
     * Error handler for the delete. Every branch closes the dialog. Common exceptions and
     * NoSuchElementException end without a toast from here. A server error shows its own message,
     * and any other throwable shows a generic string resource and prints its stack trace.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();

                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    showInfo(stateMsg);
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * Read when a delete succeeds, not when it starts, so it can be set or replaced while a
     * request runs.
     */
    private ScMessageOperationPresenter.ScMessageOperationListener mListener;
    public void setListener(ScMessageOperationPresenter.ScMessageOperationListener listener) {
        mListener = listener;
    }



    /**
     * Success callbacks keyed by message id; deleteScMessage calls deleteScMessageSucc.
     */
    public interface ScMessageOperationListener {
        void setDefaultScMessageSucc(String scMessageId);
        void deleteScMessageSucc(String scMessageId);
    }

}
