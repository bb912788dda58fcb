/*
 * Submits an edit for one door-opening record after the user logs in. The view's login action
 * emits a UserInterface, which is set on the edit argument before the shared model in
 * OpenDoorInfoDataManager sends the modification. A loading dialog is shown before the chain
 * starts and is dismissed on both the result path and the error path. A result type of 1 leads to
 * the success UI and any other value to the failure UI, and each prefers the server's message over
 * a default string. Errors pass through common-exception handling and authority-code handling,
 * then fall back to a message.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataManager;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoOperationsView;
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

public class OpenDoorInfoOperationPresenter extends BasePresenter<OpenDoorInfoOperationsView> {

    public OpenDoorInfoOperationPresenter() {
    }

    /**
     * Holds the most recent edit chain; each edit call overwrites it, and detachView cancels it.
     */
    private Subscription mSubscription;

    /**
     * The user is not known yet; it is filled into this argument once login emits.
     */
    public void editOpenDoorInfo(String openDoorInfoId) {
        OpenDoorInfoServerInterface.EditOpenDoorInfoArg openDoorInfoArg = new OpenDoorInfoServerInterface.EditOpenDoorInfoArg(openDoorInfoId);
        editOpenDoorInfo(openDoorInfoArg);
    }

    /**
     * Returns before the dialog is shown when no view is attached.
     */
    private void editOpenDoorInfo(OpenDoorInfoServerInterface.EditOpenDoorInfoArg editOpenDoorInfoArg) {
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        // Login gates the request: nothing is sent until the login observable emits a user, and
        // flatMap turns each emitted user into one modify call.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInfoInterface) {
                        // Sets the user on the captured argument, so the same object later passed
                        // to the success or failure UI carries that user.
                        editOpenDoorInfoArg.setUser(userInfoInterface);
                        return OpenDoorInfoDataManager.sOpenDoorInfoDataModel.modifyBuzObjResultObservable(editOpenDoorInfoArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   // Dismissed before the attach check, so the dismissal is
                                   // attempted even after the view has detached.
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   String resultMessage = resultBean.getResultMessage();
                                   int resultType = resultBean.getResultType();
                                   // result type 1 means the operation succeeded
                                   if (resultType != 1) {

                                       // A message that passes SysRes.isNotNAstring is shown as
                                       // given; otherwise the default submission-failed string is
                                       // used.
                                       if (SysRes.isNotNAstring(resultMessage)) {
                                           getView().showInfo(resultMessage);
                                       } else {
                                           showInfo(com.welbelia.access_control.R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showEditOpenDoorInfoFailUi(editOpenDoorInfoArg);
                                   } else {
                                       if (SysRes.isNotNAstring(resultMessage)) {
                                           getView().showInfo(resultMessage);
                                       } else {
                                           showInfo(com.welbelia.access_control.R.string.utils_text_Submission_successfully);
                                       }
                                       // The success UI receives both the edit argument and the
                                       // server's result bean.
                                       getView().showEditOpenDoorInfoSuccUi(editOpenDoorInfoArg, resultBean);
                                   }
                                   dismissLoadingDialog();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }

                                // When the shared utility handles a common exception, only the
                                // dialog is dismissed here.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    dismissLoadingDialog();
                                } else {
                                    // This exception ends the flow without showing any message.
                                    if (throwable instanceof NoSuchElementException) {
                                        dismissLoadingDialog();
                                        return;
                                    }
                                    dismissLoadingDialog();

                                    if (throwable instanceof ErrorCodeException) {
                                        ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                        // When the shared utility handles an authority-related
                                        // status, nothing further is shown.
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                            return;
                                        }
                                        requestStatus.getStateCode();
                                        // Any other error code shows the server's state message.
                                        String stateMsg = requestStatus.getStateMsg();
                                        showInfo(stateMsg);
                                        return;
                                    }
                                    // Anything unrecognized shows the generic failed-to-get-data
                                    // string and prints the stack trace.
                                    showInfo(com.welbelia.access_control.R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * Cancels the login-then-edit chain after detaching, so its callbacks stop and no result
     * arrives for the detached view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
