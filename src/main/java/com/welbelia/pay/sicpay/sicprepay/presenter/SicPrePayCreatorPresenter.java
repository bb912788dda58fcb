/*
 * Drives the recording of a pre-payment. The constructor packs the order into an
 * UploadSicPrePayArg, attachView shows it and starts the request, and createSicPrePay chains the
 * view's login step into the server call, then reports success or failure back to the view. The
 * subscription is kept so that detachView can cancel a call still in flight, and each callback
 * first checks that a view is still attached.
 */
package com.welbelia.pay.sicpay.sicprepay.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.pay.sicpay.sicprepay.SicPrePayModule;
import com.welbelia.pay.sicpay.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.sicpay.sicprepay.model.bean.ResultBean;
import com.welbelia.pay.sicpay.sicprepay.view.inter.SicPrePayCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Records the SicPay pre-payment of an order. Attaching the page shows the pre-payment to it and
 * sends it at once.
 */
public class SicPrePayCreatorPresenter extends BasePresenter<SicPrePayCreatorView> {

    private final SicPrePayServerInterface.UploadSicPrePayArg mArg;
    private Subscription mSubscription;

    public SicPrePayCreatorPresenter(String ordersCode, BigDecimal totalAmount, String title, String body, String attach, String remark) {
        mArg = new SicPrePayServerInterface.UploadSicPrePayArg(ordersCode, totalAmount, title, body, attach, remark);
    }

    @Override
    public void attachView(SicPrePayCreatorView view) {
        super.attachView(view);
        view.showSicPrePayEditorUI(mArg);
        createSicPrePay();
    }

    public void createSicPrePay() {
        // Without a view there is no login action to start from, so nothing is sent.
        if (!isViewAttached()) return;
        // The request waits for showUserLoginUiAction to emit a user; only then is the argument
        // completed and the server called.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The user is stored on the shared argument, so the same mArg later handed
                        // to the view carries it too.
                        mArg.setUser(user);
                        // ModelSource sends the request with the module's context and server
                        // option and maps the raw JSON answer to ResultBean; server error codes
                        // pass through the shared pre-handler first.
                        return new ModelSource<>(SicPrePayModule.getInstance().getContext(), SicPrePayModule.getInstance().getBgServerOption(),
                                new SicPrePayServerInterface.UploadSicPrePay(mArg), new Func1<String, ResultBean>() {
                                    @Override
                                    public ResultBean call(String json) {
                                        return new Gson().fromJson(json, ResultBean.class);
                                    }
                                })
                                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                                .setLogMode(true, true)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (!isViewAttached()) return;
                        // Only ResultType 1 counts as success; a null bean or any other type, for
                        // example 0, leads to the failure UI.
                        if (resultBean != null && resultBean.getResultType() == 1) {
                            getView().showCreateSicPrePaySuccUi(mArg, resultBean);
                        } else {
                            getView().showCreateSicPrePayFailUi(mArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // Errors the shared helper recognises are handled through the view, and
                        // the rest are printed; either way the failure UI follows.
                        if (!ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            e.printStackTrace();
                        }
                        getView().showCreateSicPrePayFailUi(mArg);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops an answer that arrives after detach from reaching the callbacks at
        // all.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
