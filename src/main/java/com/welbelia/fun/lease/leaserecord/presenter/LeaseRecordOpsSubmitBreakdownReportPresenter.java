/*
 * Submits a breakdown report for a lease record, wrapping plain report text into an argument
 * object when needed. The request waits for the view's login observable to emit a user, sets that
 * user on the argument, and then calls the lease data model's report submission. The success
 * handler branches on the result type to show a message and either a success or a failure screen.
 * The error handler passes the throwable to shared exception helpers before falling back to a
 * generic toast. The running subscription is stored so detachView can cancel it.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOpsSubmitBreakdownReportView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataManager;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class LeaseRecordOpsSubmitBreakdownReportPresenter extends BasePresenter<LeaseRecordOpsSubmitBreakdownReportView> {
    
    /**
     * Keeps only the latest submission; calling submit again replaces the reference.
     */
    private Subscription mSubscription;
    
    /**
     * This overload builds a fresh argument on each call, so no state is shared between
     * submissions.
     */
    public void submitBreakdownReport(final String reportText) {
        submitBreakdownReport(new LeaseRecordServerInterface.SubmitBreakdownReportArg(reportText));
    }

    /**
     * Returns early when no view is attached, since both the login observable and the loading
     * dialog need it.
     */
    public void submitBreakdownReport(final LeaseRecordServerInterface.SubmitBreakdownReportArg editLeaseRecordArg) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface ui) {
                        // The signed-in user is written onto the argument before the data model
                        // call.
                        editLeaseRecordArg.setUser(ui);
                        return LeaseRecordDataManager.sLeaseRecordDataModel.SubmitBreakdownReportObservable1(editLeaseRecordArg);
                    }
                })
                .subscribe(new Action1<ResultBean>(){
                    @Override
                    public void call(ResultBean bean) {
                        dismissLoadingDialog();
                        // Guards against the view having gone away while the request ran.
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = bean.getResultMessage();
                        // Only result type 1 is success. Any other value, for example 2, takes the
                        // failure branch and shows the server message or the stock failure text.
                        if (bean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showSubmitBreakdownReportFailUi(editLeaseRecordArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showSubmitBreakdownReportSuccUi(editLeaseRecordArg, bean);
                        }
                        dismissLoadingDialog();
                    }
                }, 
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // If the shared helper recognises the exception, nothing more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        // A NoSuchElementException ends quietly, with the dialog hidden and no
                        // message.
                        if (e instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                // Codes the helper does not take show the server's state message
                                // instead.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                    return ;
                                } else {
                                    requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    showInfo(stateMsg);
                                    return ;
                                }
                            }
                            // A throwable that neither helper handled and that is not an
                            // error-code exception gets the generic toast and a printed stack
                            // trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling prevents result callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
