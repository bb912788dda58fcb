/*
 * Sends an edit request for a lease record after the user confirms in a dialog. The public
 * editLeaseRecord shows the dialog; its listener builds an edit argument from the id and calls the
 * private overload. That overload shows a loading dialog, waits for the view's login observable,
 * sets the user on the argument and subscribes to the model's modify observable. The result type
 * chooses between success and failure UI, and a server message is preferred over a default string.
 * The single subscription field lets detachView cancel an edit that is still running.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOperationsView;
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

public class LeaseRecordOperationPresenter
        extends BasePresenter<LeaseRecordOperationsView> {

    private Subscription mSubscription;



    /**
     * More Operation
     */
    public void editLeaseRecord(final String leaseRecordId) {
        // The request is sent only from the listener passed here, so nothing reaches the model
        // until the dialog calls it.
        showDialogWithCancel(getResourceString(R.string.leaserecord_confirm_to_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Overload resolution picks the private method because the argument is an
                        // EditLeaseRecordArg, not a String.
                        editLeaseRecord(new LeaseRecordServerInterface.EditLeaseRecordArg(leaseRecordId));
                    }
                });
    }

    private void editLeaseRecord(final LeaseRecordServerInterface.EditLeaseRecordArg editLeaseRecordArg) {
        if (!isViewAttached()) {
            return;
        }
        // Shown before the login step, so the dialog covers both login and the edit request.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {

                        // This is the same argument later passed to the success and fail UI, so
                        // those callbacks see the user set here.
                        editLeaseRecordArg.setUser(userInterface);

                        return LeaseRecordDataManager.sLeaseRecordDataModel
                                .modifyBuzObjResultObservable(editLeaseRecordArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // manage loading status, req code & 请求返回码. 操作结果
                        dismissLoadingDialog();

                        // The dialog is dismissed before this check so it closes even when the
                        // view has gone.
                        if (!isViewAttached()) {
                            return;
                        }

                        String resultMsg = resultBean.getResultMessage();
                        // Only result type 1 takes the success path; any other value, for example
                        // 0, takes the failure path.
                        switch (resultBean.getResultType()) {
                            case 1: // successful
                                // When SysRes.isNotNAstring accepts the server message, it is
                                // shown instead of the default success text.
                                if (SysRes.isNotNAstring(resultMsg)) {
                                    getView().showInfo(resultMsg);
                                } else {
                                    showInfo(R.string.utils_text_Submission_successfully);
                                }
                                getView().showEditLeaseRecordSuccUi(editLeaseRecordArg, resultBean);
                                break;
                            default:
                                // The same rule applies on failure: the server message if
                                // accepted, otherwise the default failure text.
                                if (SysRes.isNotNAstring(resultMsg)) {
                                    getView().showInfo(resultMsg);
                                } else {
                                    showInfo(R.string.utils_text_Submission_Failed);
                                }
                                getView().showEditLeaseRecordFailUi(editLeaseRecordArg);
                                break;
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // manage loading status
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        // manage exception
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                        } else if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            // 请求失败，但不确定是不是请求也有返回码
                            dismissLoadingDialog();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                                // An authority error that the helper handles ends here without a
                                // toast.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                    return;
                                }
                                int errorCode = requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();
                                // Any other status code shows the server's status message as it
                                // is.
                                showInfo(errorMsg);
                            }
                            else {
                                // Errors without a status show a generic toast and print the stack
                                // trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a running edit so no callback runs after the view is detached.
        if (mSubscription!=null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
