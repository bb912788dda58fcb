/*
 * Asks the server to open a locker for the logged-in user and turns the reply into a message plus
 * a success or failure callback on the view. A loading dialog is shown before the request and
 * dismissed on success and on error. A reply with ResultType 1 counts as success. Any other type,
 * and any error, calls the failure callback with the same argument that was sent. Only the latest
 * request's subscription is held, and detaching cancels it.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsNetworkOpenLockerDoorView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Asks the server to open a locker, for when the phone cannot reach it over Bluetooth.
 */
public class AccessCredentialsNetworkOpenLockerDoorPresenter extends BasePresenter<AccessCredentialsNetworkOpenLockerDoorView> {
    /**
     * A second call replaces this reference, so detach cancels only the newest request.
     */
    private Subscription mSubscription;

    public void networkOpenLockerDoor(AccessControlBean accessControlBean) {
        if (!isViewAttached()) return;
        // Shown before waiting for login, so the dialog also covers the login step.
        showLoadingDialog();
        final AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg =
                new AccessCredentialsServerInterface.AccessLockersOpenDoorArg(accessControlBean);
        // The user the view supplies is set on the argument before the request is built from it.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        arg.setUser(user);
                        return AccessCredentialsDataManager.sAccessCredentialsDataModel.networkOpenLockerDoorObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMessage = resultBean.getResultMessage();
                        // In both branches, the server's message is shown when
                        // SysRes.isNotNAstring accepts it; otherwise a local default text is
                        // shown.
                        if (resultBean.getResultType() == 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.access.R.string.open_door_success_toast);
                            }
                            // The view gets the sent argument together with the reply, so it knows
                            // which locker was opened.
                            getView().networkOpenLockerDoorSuccUi(arg, resultBean);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.access.R.string.Opening_failed);
                            }
                            getView().networkOpenLockerDoorFailUi(arg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // The failure callback runs before the error is classified, so it happens
                        // even when a shared handler below takes over the messaging.
                        getView().networkOpenLockerDoorFailUi(arg);
                        // Exceptions that the common handler deals with end here, with no further
                        // message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority error codes go to the shared view handler; other codes
                            // show the server's state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            showInfo(com.welbelia.access.R.string.Opening_failed);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a request still in flight so its callbacks do not reach a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
