/*
 * Submits one edit of a Num value and reports the outcome through NumOperationsView. The public
 * editNum wraps the string in an EditNumArg. The private overload shows a loading dialog, waits
 * for the view's login observable to emit a user, puts that user on the argument and sends it
 * through NumDataManager.sNumDataModel. Result type 1 takes the success path and any other type
 * the failure path, and both prefer the server message over a fixed string. detachView cancels the
 * request if it is still running.
 */
package com.welbelia.fun.lease.num.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.num.model.NumDataManager;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.ResultBean;
import com.welbelia.fun.lease.num.view.inter.NumOperationsView;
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

public class NumOperationPresenter extends BasePresenter<NumOperationsView> {

    public NumOperationPresenter() {
    }

    //region 网络请求

    private Subscription mSubscription;
    /**
     * The argument built here is the same object later passed to showEditNumSuccUi or
     * showEditNumFailUi, by then carrying the user.
     */
    public void editNum(String editNum) {
        NumServerInterface.EditNumArg editNumArg = new NumServerInterface.EditNumArg(editNum);
        editNum(editNumArg);
    }
    private void editNum(final NumServerInterface.EditNumArg editNumArg) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Only the latest edit request is kept in this field, and that is the one detachView can
        // cancel.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        editNumArg.setUser(userInterface);
                        return NumDataManager.sNumDataModel.modifyBuzObjResultObservable(editNumArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean model) {
                        // The dialog is dismissed before the attach check, so it closes even after
                        // the view has detached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String msg = model.getResultMessage();
                        // Only type 1 counts as success. Every other value, such as 0 or 2, takes
                        // the failure branch.
                        switch (model.getResultType()) {
                            case 1: {
                                // 成功
                                if (SysRes.isNotNAstring(msg)) {
                                    getView().showInfo(msg);
                                } else {
                                    showInfo(R.string.utils_text_Submission_successfully);
                                }
                                getView().showEditNumSuccUi(editNumArg, model);
                                break;
                            }
                            default: {
                                // 失败
                                if (SysRes.isNotNAstring(msg)) {
                                    getView().showInfo(msg);
                                } else {
                                    showInfo(R.string.utils_text_Submission_Failed);
                                }
                                getView().showEditNumFailUi(editNumArg);
                                break;
                            }
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable error) {
                        // Errors are checked in the same order as in the list presenters: common
                        // exceptions, then NoSuchElementException, which ends with no message,
                        // then server error codes, then anything else. The dialog is dismissed on
                        // every path.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(error, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        if (error instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if (error instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) error).getRequestStatus();
                            // If the bad-authority helper handles the status, it owns the
                            // response. Otherwise the server message is shown whatever the state
                            // code is.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                        } else {
                            // An error without a request status gets a generic toast and a printed
                            // stack trace. showEditNumFailUi is not called here; it is reached
                            // only through a non-1 result type.
                            showInfo(R.string.util_toast_failed_get_data);
                            error.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the edit if it is still running after detach, so no callback reaches a detached
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    //endregion

}
