/*
 * Sends an edited time value to the server once the view has supplied the logged-in user, then
 * reports the outcome to the attached view. The public editTime wraps the string in an
 * EditTimeArg. The private overload shows a loading dialog, flatMaps the user emitted by
 * showUserLoginUiAction into the model's modify request, and subscribes. The success handler shows
 * the server's message or a fallback string, then calls the view's success or fail method. The
 * error handler sends common, bad-authority and other failures to messages, and detachView cancels
 * the stored subscription.
 */
package com.welbelia.fun.lease.time.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.time.inter.TimeOperationsView;
import com.welbelia.fun.lease.time.model.TimeDataManager;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.ResultBean;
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

public class TimeOperationPresenter extends BasePresenter<TimeOperationsView> {

    /**
     * Points only at the latest request, because each editTime call replaces it; detachView
     * cancels whatever it holds.
     */
    private Subscription mSubscription;

    public void editTime(String time) {
        editTime(new TimeServerInterface.EditTimeArg(time));
    }

    /**
     * With no view attached nothing starts: no dialog and no request.
     */
    private void editTime(final TimeServerInterface.EditTimeArg editTimeArg) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // The request is built only after the view emits a user, because that user has to be set
        // on the argument inside flatMap first.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The same argument object is later passed to showEditTimeSuccUi or
                        // showEditTimeFailUi, so those calls see the user set here.
                        editTimeArg.setUser(user);
                        return TimeDataManager.sTimeDataModel.modifyBuzObjResultObservable(editTimeArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // The dialog is dismissed before this check, so it closes even when the
                        // view has gone.
                        if (!isViewAttached()) return;
                        String resultMsg = resultBean.getResultMessage();
                        // result type 1 means success, anything else is a failure
                        if (resultBean.getResultType() == 1) {
                            // A non-empty message from the server takes priority over the built-in
                            // success text.
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditTimeSuccUi(editTimeArg, resultBean);
                        } else {
                            // On failure the server's message also wins over the generic failure
                            // text.
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditTimeFailUi(editTimeArg);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Exceptions that the shared utility recognises for this view are handled
                        // there completely, and nothing else is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, (getView()))) {
                            dismissLoadingDialog();
                            return;
                        }

                        // NoSuchElementException ends the call silently, with no message.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }

                        dismissLoadingDialog();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = (
                                    (ErrorCodeException) throwable).getRequestStatus();
                            // Bad-authority codes handled by the utility end here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) {
                                return;
                            }
                            status.getStateCode();
                            // Otherwise the state message carried by the request status is shown
                            // as it is.
                            String stateMsg = status.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Any other throwable produces a generic failure message, and its
                            // stack trace is printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers a detach before any editTime call. Unsubscribing stops the
        // callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
