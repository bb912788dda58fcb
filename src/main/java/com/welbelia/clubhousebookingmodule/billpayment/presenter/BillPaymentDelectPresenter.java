/*
 * Deletes one bill-payment order and reports the outcome to the view. The constructor fixes the
 * order number in a delete argument. DelectPaymentPayOrder waits for the view's login observable
 * to emit a user, stamps that user onto the argument, then runs the data manager's delete request
 * and routes the ResultBean or error to the success UI, failure UI or message display. A loading
 * dialog spans the request, and detachView cancels the pending subscription.
 */
package com.welbelia.clubhousebookingmodule.billpayment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataManager;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentDelectView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BillPaymentDelectPresenter extends BasePresenter<BillPaymentDelectView> {
    /**
     * Subscription of the latest delete request, kept so detachView can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Built once per presenter; its user is overwritten on every request, and this same object is
     * passed back to the view callbacks.
     */
    private BillPaymentServerInterface.DeletePaymentOrderArg mGetPaymentPayResultArg;

    public BillPaymentDelectPresenter(String orderNumber){
        mGetPaymentPayResultArg = new BillPaymentServerInterface.DeletePaymentOrderArg(orderNumber);

    }

    @Override
    public void attachView(BillPaymentDelectView iBillPaymentResultView){
        super.attachView(iBillPaymentResultView);
    }


    public void DelectPaymentPayOrder(){
        if(!isViewAttached())return;// 页面在进行销毁，或者页面已经消毁
        showLoadingDialog();


        mSubscription = getView().
                showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user is set here, inside flatMap, because it is only known once the
                        // login observable emits.
                        mGetPaymentPayResultArg.setUser(userInterface);
                        return BillPaymentDataManager.sBillPaymentDataModel.DeletePaymentOrderObservable(mGetPaymentPayResultArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attach check so the dialog closes even when the
                        // view has already gone.
                        dismissLoadingDialog();
                        if(!isViewAttached())return;// 页面在进行销毁，或者页面已经消毁
                        String resultMessage = resultBean.getResultMessage();
                        int resultType = resultBean.getResultType();

                        // Result codes 1 and 2 count as success. For example, ResultType 0, which
                        // is also the value when the key is missing, goes to
                        // showDelectOrderFailUi.
                        if(resultType == 1 || resultType == 2){
                            getView().showDelectOrderSuccUi(mGetPaymentPayResultArg,resultBean);
                        }else {
                            getView().showDelectOrderFailUi(mGetPaymentPayResultArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached())return;// 页面在进行销毁，或者页面已经消毁
                        // A true result from the shared handler ends processing here, so no
                        // failure UI follows.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;
                        // A NoSuchElementException is dropped silently, with no failure UI and no
                        // message.
                        if(throwable instanceof NoSuchElementException)return;
                        // Every other error reaches the failure UI; an ErrorCodeException may then
                        // also show the server's state message.
                        getView().showDelectOrderFailUi(mGetPaymentPayResultArg);
                        if(throwable instanceof ErrorCodeException){
                            ErrorCodeException errorCodeException =(ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            // If the shared handler deals with an authority error, no status
                            // message is shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus)){
                                return ;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }else{
                            // Errors that carry no request status are only printed to the stack
                            // trace after the failure UI.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // After unsubscribing, a response that arrives later runs neither callback; the
        // isUnsubscribed check skips a subscription that has already finished or been cancelled.
        if(mSubscription!=null &&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
