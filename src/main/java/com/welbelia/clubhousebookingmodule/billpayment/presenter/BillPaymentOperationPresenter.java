/*
 * Drives the payment of booking pay codes in two stages that share state through two argument
 * objects. CreatePaymentOrder waits for a logged-in user, sets that user on both arguments and
 * sends the pay codes the caller put in getOrdersCodeArg. On ResultType 1, the new order code goes
 * into the payment argument and the view opens its pay-way chooser. listenChosenPaymentMethod then
 * sends each pick as EditPaymentOrder and passes the answer to the view. Each subscription is
 * cancelled before it is replaced and on detach.
 */
package com.welbelia.clubhousebookingmodule.billpayment.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataManager;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentOperationsView;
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
 * Pays booking pay codes: CreatePaymentOrder makes one payment order of them; the page then lets
 * the user pick how to pay, and each pick is sent as an edit of the order, whose answer (gateway
 * token, web payment address) the page hands to the payment SDK.
 */
public class BillPaymentOperationPresenter extends BasePresenter<BillPaymentOperationsView> {

    /**
     * Filled by the caller through getOrdersCodeArg before CreatePaymentOrder is called; the
     * presenter only sets its user.
     */
    private final BillPaymentServerInterface.CreatePaymentOrderArg mOrdersCodeArg = new BillPaymentServerInterface.CreatePaymentOrderArg();
    /**
     * Handed to the view's chooser; it gets its user at create time and its order code once the
     * order exists.
     */
    private final BillPaymentServerInterface.UploadBillPaymentArg mPaymentTokenArg = new BillPaymentServerInterface.UploadBillPaymentArg();
    private Subscription mCreateSubscription;
    private Subscription mChooseSubscription;

    public BillPaymentServerInterface.CreatePaymentOrderArg getOrdersCodeArg() {
        return mOrdersCodeArg;
    }

    public BillPaymentServerInterface.UploadBillPaymentArg getPaymentTokenArg() {
        return mPaymentTokenArg;
    }

    /**
     * Same as the base presenter's four-argument showDialog, with true as the last argument.
     */
    public void showDialog(String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        showDialog(message, positive, negative, true);
    }

    public void CreatePaymentOrder() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // A repeated call cancels the earlier create request, so only one order-creation answer is
        // handled.
        unsubscribe(mCreateSubscription);
        mCreateSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        mOrdersCodeArg.setUser(user);
                        // Both arguments take the same user, so the later edit requests are sent
                        // for the user who created the order.
                        mPaymentTokenArg.setUser(user);
                        return BillPaymentDataManager.sBillPaymentDataModel.CreatePaymentOrderObservable(mOrdersCodeArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // A non-1 result shows the server's message if it has one, or else a
                        // generic failure text, and stops before any chooser opens.
                        if (result.getResultType() != 1) {
                            if (SysRes.isNotNAstring(result.getResultMessage())) {
                                getView().showInfo(result.getResultMessage());
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            return;
                        }
                        // The chooser gets the argument with the new order code already set.
                        mPaymentTokenArg.setOrdersCode(result.getOrdersCode());
                        listenChosenPaymentMethod(getView().showChoosePaymentMethodUI(mPaymentTokenArg, result));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        dealError(e);
                    }
                });
    }

    /**
     * Any earlier chooser stream is cancelled first, so picks from a previous order are no longer
     * sent.
     */
    private void listenChosenPaymentMethod(Observable<BillPaymentServerInterface.UploadBillPaymentArg> chosen) {
        unsubscribe(mChooseSubscription);
        mChooseSubscription = chosen
                .concatMap(new Func1<BillPaymentServerInterface.UploadBillPaymentArg, Observable<Object[]>>() {
                    @Override
                    public Observable<Object[]> call(final BillPaymentServerInterface.UploadBillPaymentArg payment) {
                        final BillPaymentServerInterface.EditBillPaymentArg editArg = new BillPaymentServerInterface.EditBillPaymentArg(payment);
                        return BillPaymentDataManager.sBillPaymentDataModel.EditPaymentOrderObservable(editArg)
                                .map(new Func1<ResultBean, Object[]>() {
                                    @Override
                                    public Object[] call(ResultBean resultBean) {
                                        // The array carries, by position, the edit argument, the
                                        // pick, and either the ResultBean or the Throwable.
                                        return new Object[]{editArg, payment, resultBean};
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, Object[]>() {
                                    @Override
                                    public Object[] call(Throwable throwable) {
                                        return new Object[]{editArg, payment, throwable};
                                    }
                                });
                    }
                })
                .subscribe(new Action1<Object[]>() {
                    @Override
                    public void call(Object[] objects) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        BillPaymentServerInterface.EditBillPaymentArg editArg = (BillPaymentServerInterface.EditBillPaymentArg) objects[0];
                        BillPaymentServerInterface.UploadBillPaymentArg payment = (BillPaymentServerInterface.UploadBillPaymentArg) objects[1];
                        // A failed edit goes through the same error handling as creation, then
                        // reaches the view's fail UI for that pick.
                        if (objects[2] instanceof Throwable) {
                            dealError((Throwable) objects[2]);
                            getView().showEditBillPaymentFailUi(editArg, payment);
                            return;
                        }
                        ResultBean result = (ResultBean) objects[2];
                        // Only ResultType 1 reaches the success UI with the server answer;
                        // otherwise the message rule of order creation applies.
                        if (result.getResultType() == 1) {
                            getView().showEditBillPaymentSuccUi(editArg, payment, result);
                        } else {
                            if (SysRes.isNotNAstring(result.getResultMessage())) {
                                getView().showInfo(result.getResultMessage());
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Shared error handling: the common helper goes first, then bad-authority status codes. Other
     * status codes show the server's state message, and any other throwable is printed and shown
     * as a generic load failure.
     */
    private void dealError(Throwable e) {
        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
        if (e instanceof ErrorCodeException) {
            RequestStatus rs = ((ErrorCodeException) e).getRequestStatus();
            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), rs)) {
                return;
            }
            showInfo(rs.getStateMsg());
        } else {
            e.printStackTrace();
            showInfo(R.string.util_toast_failed_get_data);
        }
    }

    /**
     * Accepts null and already-cancelled subscriptions, so it can be called on a subscription that
     * never started or has already finished.
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels both stages so no answer or pick reaches a detached view.
        unsubscribe(mCreateSubscription);
        unsubscribe(mChooseSubscription);
    }
}
