/*
 * Sends an edit request for one register record and reports the outcome to the attached
 * RegisterRecordOperationsView. The public editRegisterRecord wraps the id in an
 * EditRegisterRecordArg and passes it to the private overload. That overload waits for the view's
 * login observable to emit a user, then flatMaps the user into the data model's modify call.
 * mSubscription tracks one request at a time: a new edit cancels the previous one, and detachView
 * cancels whatever is still running. Both the result and error callbacks check that a view is
 * still attached before using it.
 */
package com.welbelia.fun.interestclass.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordOperationsView;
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

public class RegisterRecordOperationPresenter extends BasePresenter<RegisterRecordOperationsView>{

    /**
     * The current edit request, shared by editRegisterRecord and detachView so that either one can
     * cancel it.
     */
    private Subscription mSubscription;

    /**
     * Entry point for views. The argument is built from the record id alone; the user is attached
     * later, once login yields one.
     */
    public void editRegisterRecord(String recordId) {
        final RegisterRecordServerInterface.EditRegisterRecordArg editRegisterRecordArg= new RegisterRecordServerInterface.EditRegisterRecordArg(recordId);
        editRegisterRecord(editRegisterRecordArg);
    }
    /**
     * With no view attached this returns at once, so no loading dialog appears and no request
     * starts.
     */
    private void editRegisterRecord(final RegisterRecordServerInterface.EditRegisterRecordArg editRegisterRecordArg){
        if( !isViewAttached() )
            return ;
        showLoadingDialog();
        // Cancelling the earlier request means only the latest edit's callbacks reach the view,
        // and an older result is dropped.
        if (mSubscription!=null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // The request begins only after the view's login observable emits a user. Each emitted
        // user is set on the argument and triggers one modify call.
        mSubscription= getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // This changes the captured final argument, so the fail and success UI
                        // methods later receive the same object with this user set.
                        editRegisterRecordArg.setUser(user);
                        return RegisterRecordDataManager.sRegisterRecordDataModel.modifyBuzObjResultObservable(editRegisterRecordArg).Observable();
                    }
                })
                .subscribe(
                        new Action1<ResultBean >() {
                            @Override
                            public void call(ResultBean result) {
                                // The dialog is dismissed before the attachment check so it is
                                // cleared even when the view has gone.
                                dismissLoadingDialog();
                                if (!isViewAttached())
                                    return ;
                                String resultMsg = result.getResultMessage();
                                // Any result type other than 1 takes the failure path. For
                                // example, type 0 shows the server message if SysRes.isNotNAstring
                                // accepts it, otherwise the Submission_Failed string, and then
                                // calls showEditRegisterRecordFailUi.
                                if( result.getResultType()!= 1 ){
                                    if (SysRes.isNotNAstring(resultMsg))
                                        getView().showInfo(resultMsg);
                                    else
                                        showInfo(R.string.utils_text_Submission_Failed);
                                    getView().showEditRegisterRecordFailUi(editRegisterRecordArg);
                                    dismissLoadingDialog();
                                    return ;
                                }

                                // On the success path the message is chosen the same way, with the
                                // success string as the fallback. The view then gets both the
                                // argument and the server result.
                                if (SysRes.isNotNAstring(resultMsg))
                                    getView().showInfo(resultMsg);
                                else
                                    showInfo(R.string.utils_text_Submission_successfully);
                                getView().showEditRegisterRecordSuccUi( editRegisterRecordArg,result );
                                dismissLoadingDialog();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();
                                if (!isViewAttached())
                                    return ;
                                // When the shared handler reports that it dealt with the error,
                                // nothing more is shown here.
                                if ( ModelSourceExceptionUtils.dealCommonException(e, getView() )){
                                    dismissLoadingDialog();
                                    return;
                                }
                                // A NoSuchElementException ends the request without any message to
                                // the user.
                                if (e instanceof NoSuchElementException){
                                    dismissLoadingDialog();
                                    return ;
                                }
                                dismissLoadingDialog();
                                // For an ErrorCodeException the RequestStatus decides what the
                                // user sees. Any other throwable shows the generic
                                // failed-to-get-data text and prints its stack trace.
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    // Bad-authority codes are routed to its kick-out or
                                    // permission UI; other codes show the server's state message.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView() ,requestStatus ))
                                        return;
                                    requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    showInfo(msg);
                                }else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after the base detach stops any pending callback from running against this
        // presenter once its view is gone.
        if (mSubscription!=null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
