/*
 * Deletes a work log on the server and reports success to an optional listener. deleteWorkLog
 * attaches hooks that show a loading dialog before the network call and dismiss it after, then
 * subscribes. Success tells the listener the id that was deleted, and each error path after the
 * view check goes through the shared handler from getOnError, which closes the dialog. detachView
 * cancels the stored subscription.
 */
package com.welbelia.fun.reportRepair.workLog.presenter;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogDataManager;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.fun.reportRepair.workLog.model.bean.ResultBean;
import com.welbelia.fun.reportRepair.workLog.view.inter.WorkLogOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkLogOperationPresenter extends BasePresenter<WorkLogOperationsView> {
    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    
    
    /**
     * The same id string is sent in the delete argument and handed back to the listener on
     * success.
     */
    public void deleteWorkLog(final String msg_notificationId) {
        if (!isViewAttached())
            return;

        mSubscription = WorkLogDataManager.sWorkLogDataModel .deleteBuzObjResultObservable(new WorkLogServerInterface.DeleteWorkLogArg(msg_notificationId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })

                .setAfterHook4Network(true, new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                    }
                })

                .Observable()

                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Without a view the listener is not told, even though the delete
                        // succeeded.
                        if (!isViewAttached())
                            return;

                        dismissLoadingDialog();

                        if (mListener != null) {
                            mListener.deleteWorkLogSucc(msg_notificationId);
                        }
                    }
                }, getOnError());
    }

    /**
     * Shared error handler: every path after the view check dismisses the loading dialog.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached())
                    return;

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                // No element counts as finishing quietly: the dialog closes and no message is
                // shown.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();
                // Error-code failures show the server's message; other exceptions show a generic
                // string and print the stack trace.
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
        };
    }
    
    
    

    /**
     * Stays null until setListener is called, and success then reports to no one.
     */
    private WorkLogOperationListener mListener;
    
    public interface WorkLogOperationListener {
        void deleteWorkLogSucc(String strWorkBillId);
        void setDefaultWorkLogSucc(String strWorkBillId);
    }
    
    
    public void setListener(WorkLogOperationListener listener) {
        mListener = listener;
    }
}
