/*
 * Runs the payment screen for a submitted application form. updatePayment gives the order to the
 * view, or closes the view as paid when the order is free. paypal fetches a checkout URL for the
 * logged-in user and opens it in NaLibPaypalWebActivity. When that page reports success,
 * checkPaidResult asks the server about the order and closes the view. Callbacks check
 * isViewAttached before using the view, because results can arrive after detach. detachView ends
 * the subscription held in mSubscription.
 */
package com.welbelia.fun.l_register_activity.PayModel.presenter;

import android.content.Intent;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.PayModel.model.NaLibDataManager;
import com.welbelia.fun.l_register_activity.PayModel.model.NaLibPaymentInterface;
import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentView;
import com.welbelia.fun.l_register_activity.PayModel.view.page.NaLibPaypalWebActivity;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.io.Serializable;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class NaLibPaymentPresenter extends BasePresenter<NaLibPaymentView> {
    /**
     * Starts true. It is passed to the view along with the order data, and it decides whether
     * aliPayGlobal shows the coming-soon notice.
     */
    private boolean mShowAlipay = true;
    private final SubmitApplyFormSuccBean mSubmitApplyFormSuccBean;
    private final boolean mIsInReleaseEnvironment;
    /** 存放RxJava订阅的是对象 */
    private Subscription mSubscription;

    public NaLibPaymentPresenter(SubmitApplyFormSuccBean payNaLibBuildBean) {
        mSubmitApplyFormSuccBean = payNaLibBuildBean;
        mIsInReleaseEnvironment = ActivityRegisterModule.getInstance().isInReleaseEnvironment();

        payNaLibBuildBean.getCreateTime();
        payNaLibBuildBean.getCurrentServerTime();
    }

    @Override
    public void attachView(NaLibPaymentView view) {
        super.attachView(view);
    }


    /**
     * Called by the fragment once its views exist. A free order makes the view close as paid, but
     * the panel update below still runs, because there is no return after close4paySucc.
     */
    public void updatePayment() {
        if (!isViewAttached()) return;

        if (mSubmitApplyFormSuccBean.isFree()) {
            getView().close4paySucc();
        }

        //更新支付ui面板
        getView().updatePaymentInfoUiAction(mSubmitApplyFormSuccBean, mShowAlipay);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        //退出支付页面，取消RxJava订阅，防止内存泄漏
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Reacts only when mShowAlipay is false, by showing the coming-soon message; while it is true,
     * the tap does nothing here.
     */
    public void aliPayGlobal() {
        if (!mShowAlipay) {
            showInfo(R.string.utils_Coming_Soon);
        }
    }

    /** aliPay_global */
    private static final String ALIPAY_GLOBAL_PartnerId = "YOUR_ALIPAY_PARTNER_ID";
    private static final String ALIPAY_GLOBAL_KEY = "YOUR_ALIPAY_GLOBAL_KEY";
    private static final String ALIPAY_NOTIFY_URL = "http://notify.example/PaymentGate/Alipay/";
    private static final String ALIPAY_NOTIFY_URL_TEST = "http://notify-test.example/PaymentGate/Alipay/";

    /**
     * Asks the server whether orderNo has been paid, behind a loading dialog. Each callback
     * dismisses the dialog only if the view is still attached.
     */
    private void checkPaidResult(final String orderNo) {
        showLoadingDialog();

        String token = "";
        try {
            if (!isViewAttached()) return;
            token = getView().getUser_2().getUserToken();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        final NaLibPaymentInterface.PaidResultArg paidResultArg = new NaLibPaymentInterface.PaidResultArg(token, orderNo);
        final Observable<Boolean> paidResultObservable = NaLibDataManager.sNaLibPaymentDataModel.paidResultObservable(paidResultArg);
        paidResultObservable
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean isPaidSucc) {
                                   if (!isViewAttached()) return;
                                   dismissLoadingDialog();
                                   // A false answer is treated as a delayed confirmation: the user
                                   // sees a notice, but the page still closes as paid.
                                   if (!isPaidSucc) {
                                       showInfo(R.string.na_payment_delay_toast);
                                   }
                                   getView().close4paySucc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                throwable.printStackTrace();

                                if (!isViewAttached()) return;
                                dismissLoadingDialog();
                                // Only error-code failures go to the shared bad-authority handler;
                                // other errors end with just the dialog dismissed.
                                if (throwable instanceof ErrorCodeException) {
                                    final ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), errorCodeException.getRequestStatus())) {
                                        return;
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * Builds the PayPal checkout URL request from the current user and order, then opens the URL
     * that is emitted. Without a logged-in user, the view shows its no-user state and no request
     * is made.
     */
    public void paypal() {
        final Observable<String> payPalURLObservable;
        try {
            final UserInterface user = getView().getUser_2();
            payPalURLObservable = NaLibDataManager.sNaLibPaymentDataModel.payPalURLObservable(user, mSubmitApplyFormSuccBean);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        payPalURLObservable
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String paypalUrl) {
                                   if (!isViewAttached()) return;
                                   openPaypalUrlUi(paypalUrl);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) return;
                                // The shared handler gets the first chance at the error; only
                                // errors it does not handle reach the checks below.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }
                                if (throwable instanceof NoSuchElementException){
                                    // no url was emitted, nothing to show
                                    return;
                                }
                                // Server-side failures show the server's message to the user; any
                                // other error is only printed.
                                if (throwable instanceof ErrorCodeException) {
                                    final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    requestStatus.getStateCode();
                                    final String stateMsg = requestStatus.getStateMsg();
                                    showInfo(stateMsg);
                                } else {
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * Opens the PayPal page for a result and listens on the view's activity-result stream. The
     * constant 1 serves as both request code and expected result code, so a result counts only
     * when both match. For example, a return with result code 0 is ignored. A matching result
     * whose EXTRA_isPaymentSucc is true triggers the server check for this order's number; a
     * missing extra reads as false.
     */
    private void openPaypalUrlUi(String paypalUrl) {
        Intent intent = new Intent(getContext(), NaLibPaypalWebActivity.class);
        intent.putExtra(NaLibPaypalWebActivity.EXTRA_paypalUrl, paypalUrl);
        getView().startActivityForResult(intent, NaLibPaypalWebActivity.RESULT_CODE_paypal_result);
        getView().createActivityResultObservable()
                .subscribe(new Action1<ActivityResultView.ActivityResultObj>() {
                    @Override
                    public void call(ActivityResultView.ActivityResultObj activityResultObj) {
                        if (activityResultObj.mRequestCode == NaLibPaypalWebActivity.RESULT_CODE_paypal_result) {
                            if (activityResultObj.mResultCode == NaLibPaypalWebActivity.RESULT_CODE_paypal_result) {
                                final Intent data = activityResultObj.mData;
                                final boolean isPaymentSucc = data.getBooleanExtra(NaLibPaypalWebActivity.EXTRA_isPaymentSucc, false);
                                if (isPaymentSucc){
                                    checkPaidResult(mSubmitApplyFormSuccBean.getOrderNo());
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }





    public static class AliGlobalPayOrderBean implements Serializable {
        private final String mAlipayGlobalPartnerId;
        private final String mAlipayGlobalKey;
        private final SubmitApplyFormSuccBean mOrderBean;
        private final String mNotifyUrl;
        private final boolean mIsInReleaseEnvironment;
        private String mPaymentInfo;

        public AliGlobalPayOrderBean(SubmitApplyFormSuccBean payBean
                , String alipayGlobalPartnerId
                , String alipayGlobalKey
                , String notifyUrl
                , boolean isInReleaseEnvironment) {
            mOrderBean = payBean;
            mAlipayGlobalPartnerId = alipayGlobalPartnerId;
            mAlipayGlobalKey = alipayGlobalKey;
            mNotifyUrl = notifyUrl;
            mIsInReleaseEnvironment = isInReleaseEnvironment;
        }
    }
}
