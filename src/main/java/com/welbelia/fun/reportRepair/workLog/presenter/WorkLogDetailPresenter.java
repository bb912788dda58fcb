/*
 * Fetches one work log's detail and reports the outcome to both the attached view and an optional
 * listener. updateWorkLogDetail subscribes to the shared data model's detail observable for the id
 * given at construction. On success it stores the bean for getWorkLogBean and shows it; on failure
 * it chooses the failure, empty or message UI by exception type. Only one subscription is kept,
 * and detachView cancels it.
 */
package com.welbelia.fun.reportRepair.workLog.presenter;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogDataManager;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.fun.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.fun.reportRepair.workLog.view.inter.WorkLogDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkLogDetailPresenter extends BasePresenter<WorkLogDetailView> {
    /**
     * Sent unchanged as the detail request argument on every update.
     */
    private String mWorkLogId;

    public WorkLogDetailPresenter(String id) {
        mWorkLogId = id;
    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }







    WorkLogBean mWorkLogBean;



    public void updateWorkLogDetail() {
        // Returns without a request when no view is attached, so no loading state is left showing.
        if (!isViewAttached())
            return;

        getView().showLoadingWorkLogDetailUi();

        WorkLogServerInterface.GetWorkLogDetailArg arg = new WorkLogServerInterface.GetWorkLogDetailArg(mWorkLogId);
        // Each call replaces mSubscription. An earlier request still running is cancelled first,
        // so detachView only needs to unsubscribe the latest one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = WorkLogDataManager.sWorkLogDataModel
                .getBuzObjDetailObservable(arg).Observable()

                .subscribe(new Action1<WorkLogBean>() {
                    @Override
                    public void call(WorkLogBean workLogBean) {
                        // The listener is told before the view check, so it still gets the bean
                        // after the view has detached.
                        if (mListener != null) {
                            mListener.onGetWorkLogDetailSucc(workLogBean);
                        }
                        
                        if (!isViewAttached())
                            return;

                        // Stays null until the first success and keeps the last good bean if a
                        // later request fails.
                        mWorkLogBean = workLogBean;
                        getView().showWorkLogDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetWorkLogDetailFail(throwable);
                        }
                        
                        if (!isViewAttached())
                            return;

                        // When the shared utility returns true it has taken the error, and this
                        // presenter only switches to the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkLogDetailUi();
                            return;
                        }

                        // No element means nothing was found, shown as the empty state rather than
                        // a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkLogDetailUi();
                            return;
                        }

                        // server return code
                        getView().showFailWorkLogDetailUi();

                        // Error-code failures show the server's own message; any other exception
                        // shows a generic string and prints its stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            int errCode = status.getStateCode();
                            String errMsg =
                                    status.getStateMsg();
                            showInfo(errMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }








    public WorkLogBean getWorkLogBean() {
        return mWorkLogBean;
    }



    
    
    
    
    
    private OnWorkLogDetailListener mListener;
    
    public interface OnWorkLogDetailListener {
        void onGetWorkLogDetailSucc(WorkLogBean bean);
        void onGetWorkLogDetailFail(Throwable error);
    }
    
    /**
     * Returns this, so construction and listener setup can be chained in one expression.
     */
    public WorkLogDetailPresenter setListener(OnWorkLogDetailListener listener) {
        mListener = listener;
        
        return this;
    }
}
