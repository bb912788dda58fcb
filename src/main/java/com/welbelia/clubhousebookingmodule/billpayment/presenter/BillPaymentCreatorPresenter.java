/*
 * Checks, once per call, whether one payment order has been paid. It waits for the view's login
 * action to give a user, sends GetPaymentPayResult for the order code set at construction, and
 * reports the outcome to the view. The loading dialog is shown before the request and dismissed on
 * both the answer and the error path. The subscription is dropped when the view detaches.
 */
package com.welbelia.clubhousebookingmodule.billpayment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataManager;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Asks the payment server whether an order is paid (ResultType 1). Anything else, including a
 * failed request, counts as not paid.
 */
public class BillPaymentCreatorPresenter extends BasePresenter<BillPaymentCreatorView> {

    /**
     * Built once with the order code; only the user changes between calls.
     */
    private final BillPaymentServerInterface.GetPaymentPayResultArg mArg;
    private Subscription mSubscription;

    public BillPaymentCreatorPresenter(String ordersCode) {
        mArg = new BillPaymentServerInterface.GetPaymentPayResultArg(ordersCode);
    }

    public void PaymentPayResult() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The user from the login action is set just before the request, so each
                        // check carries the current user.
                        mArg.setUser(user);
                        return BillPaymentDataManager.sBillPaymentDataModel.PaymentPayResultObservable(mArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // The view receives the same argument object in both branches, so it can
                        // tell which order the answer is for.
                        if (result.getResultType() == 1) {
                            getView().showPaymentPayResultSuccUi(mArg, result);
                        } else {
                            getView().showPaymentPayResultFailUi(mArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Common request failures and bad-authority codes are handled by the
                        // shared helpers, which show their own UI. Only the remaining errors fall
                        // through to the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                        if (e instanceof ErrorCodeException
                                && CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),
                                ((ErrorCodeException) e).getRequestStatus())) {
                            return;
                        }
                        getView().showPaymentPayResultFailUi(mArg);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending check so nothing arrives for a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
