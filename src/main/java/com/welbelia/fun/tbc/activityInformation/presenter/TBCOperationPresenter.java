/*
 * Sends an add-or-edit request for a TBC record and reports the outcome to the attached
 * TBCOperationsView. The string passed to the public editTBC is wrapped in an EditTBCArg. The
 * request then waits for the view to supply a logged-in user and chains into the modify call on
 * TBCDataManager. The resulting ResultBean, or an error, is routed to success UI, failure UI or a
 * message. The loading dialog opened at the start is dismissed on every result and error path, and
 * the live subscription is cancelled when the view detaches.
 */
package com.welbelia.fun.tbc.activityInformation.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.tbc.activityInformation.model.TBCDataManager;
import com.welbelia.fun.tbc.activityInformation.model.TBCServerInterface;
import com.welbelia.fun.tbc.activityInformation.model.bean.ResultBean;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCOperationsView;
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

public class TBCOperationPresenter extends BasePresenter<TBCOperationsView> {

    /**
     * Holds the subscription from the latest editTBC call; a new call replaces it, so detachView
     * cancels only the most recent request.
     */
    private Subscription mSubscription;

    public TBCOperationPresenter() {
    }

    public void editTBC(String bizObject) {
        editTBC(new TBCServerInterface.EditTBCArg(bizObject));
    }

    /**
     * 编辑添加记录
     */
    private void editTBC(final TBCServerInterface.EditTBCArg editTBCArg) {

        // With no attached view there is no login observable to start from, so nothing is sent and
        // no dialog is shown.
        if (!isViewAttached()) {
            return;
        }
        this.showLoadingDialog();

        // The request waits for showUserLoginUiAction to emit a user, and flatMap stores that user
        // on the shared argument before each server call, so the call carries whichever user the
        // view returned.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                editTBCArg.setUser(user);
                return TBCDataManager.sTBCDataModel.modifyBuzObjResultObservable(editTBCArg).Observable();
            }
        }).subscribe(
                new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean baseSuperResult) {

                        dismissLoadingDialog();
                        // The dialog is dismissed before this check so that it does not stay open
                        // if the view detached while the request was running.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A resultType of 1 counts as success and any other value as failure; in
                        // both branches a server message that passes SysRes.isNotNAstring is shown
                        // first, then the matching UI receives the same editTBCArg.
                        if (baseSuperResult.getResultType() != 1) { // 操作失败
                            String message = baseSuperResult.getResultMessage();
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            }
                            getView().showEditTBCFailUi(editTBCArg);
                        } else {
                            String message = baseSuperResult.getResultMessage();
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            }
                            getView().showEditTBCSuccUi(editTBCArg, baseSuperResult);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors recognised by the shared handler are finished there, and no
                        // further message is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // A NoSuchElementException ends the request silently, with no message to
                        // the user.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        // An ErrorCodeException carries a RequestStatus whose message is shown;
                        // any other error shows the generic failed-to-get-data text and prints its
                        // stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            status.getStateCode();
                            String statusMessage = status.getStateMsg();
                            showInfo(statusMessage);
                        } else {
                            showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers the case where editTBC was never called; unsubscribing stops
        // callbacks from running against a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


}
