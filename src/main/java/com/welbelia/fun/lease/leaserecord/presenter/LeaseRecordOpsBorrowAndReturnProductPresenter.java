/*
 * Runs a borrow or return operation on a lease record. One argument object is built in the
 * constructor and carried through every request this presenter makes. Each action method goes
 * through editLeaseRecord, which waits for the view's login observable to emit a user, stores that
 * user on the argument, and then asks the lease data model to submit the operation. One success
 * handler branches on the result type, and one error handler passes the throwable to shared
 * exception helpers. The subscription is kept in a field so detachView can cancel a request that
 * is still in flight.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOpsBorrowAndReturnProductView;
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

public class LeaseRecordOpsBorrowAndReturnProductPresenter extends BasePresenter<LeaseRecordOpsBorrowAndReturnProductView> {
    
    /**
     * Holds the most recent request so detachView can cancel it; each new call overwrites the
     * reference.
     */
    private Subscription mSubscription;
    /**
     * Every request reuses this argument. returnObj changes it in place, so a later finishBorrow
     * or finishReturn sends the last string that was set.
     */
    private LeaseRecordServerInterface.BorrowAndReturnProductArg mBorrowAndReturnProductArg;
    
    /**
     * Borrow mode passes operation type 0 to the constructor.
     */
    public static LeaseRecordOpsBorrowAndReturnProductPresenter newBorrowInstance(String returnObjString) {
        return new LeaseRecordOpsBorrowAndReturnProductPresenter(returnObjString, 0);
    } 
    
    /**
     * Return mode passes operation type 1 to the constructor.
     */
    public static LeaseRecordOpsBorrowAndReturnProductPresenter newReturnInstance(String returnObjString) {
        return new LeaseRecordOpsBorrowAndReturnProductPresenter(returnObjString, 1);
    } 
    
    
    
    public LeaseRecordOpsBorrowAndReturnProductPresenter(String returnObjString, int operateType) {
        mBorrowAndReturnProductArg = new LeaseRecordServerInterface.BorrowAndReturnProductArg(operateType, returnObjString);
    }

    /**
     * Submits only after the user confirms in a cancelable dialog; cancelling sends nothing.
     */
    public void finishBorrow() {
        showDialogWithCancel(getResourceString(R.string.lease_record_complete_this_loan), 
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editLeaseRecord(mBorrowAndReturnProductArg);
                    }
                });
    }
    
    /**
     * Replaces the stored string before sending, and the new value stays for later calls.
     */
    public void returnObj(String returnObjString) {
        mBorrowAndReturnProductArg.setReturnObjString(returnObjString);
        editLeaseRecord(mBorrowAndReturnProductArg);
    }
    
    public void finishReturn() {
        editLeaseRecord(mBorrowAndReturnProductArg);
    }
    
    
    
    /**
     * Does nothing when no view is attached, because both the loading dialog and the login
     * observable come from the view.
     */
    private void editLeaseRecord(final LeaseRecordServerInterface.BorrowAndReturnProductArg editLeaseRecordArg) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface ui) {
                        // The user is written onto the shared argument before the data model call,
                        // so the request carries whoever signed in.
                        editLeaseRecordArg.setUser(ui);
                        return LeaseRecordDataManager.sLeaseRecordDataModel.BorrowAndReturnProductObservable(editLeaseRecordArg);
                    }
                })
                .subscribe(new Action1<ResultBean>(){
                    @Override
                    public void call(ResultBean bean) {
                        dismissLoadingDialog();
                        // The view may have detached while the request ran, so processing stops
                        // before touching it.
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = bean.getResultMessage();
                        // Any result type other than 1 counts as failure. For example, 0 shows the
                        // server message or the generic failure text, then the fail UI.
                        if (bean.getResultType() != 1) {
                            // A server message is shown instead of the stock string whenever
                            // SysRes accepts it.
                            if(SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }else{
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showBorrowAndReturnProductFailUi(editLeaseRecordArg);
                        } else {
                            if(SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }else{
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showBorrowAndReturnProductSuccUi(editLeaseRecordArg, bean);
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
                        // When the shared helper handles the exception, processing ends here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        // A NoSuchElementException only closes the dialog and shows no message.
                        if (e instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                // Authority errors are left to that helper; other error codes
                                // show the server's state message.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                    return ;
                                } else {
                                    requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    showInfo(stateMsg);
                                    return ;
                                }
                            }
                            // Any other throwable that is not an error-code exception gets the
                            // generic failure toast.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }
    
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops result callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Exposes the shared argument, including the user and the string that were last set.
     */
    public LeaseRecordServerInterface.BorrowAndReturnProductArg getBorrowAndReturnProductArg() {
        return mBorrowAndReturnProductArg;
    }

}
