/*
 * Checks a scanned QR code against the server and routes the outcome to the view. scan(String)
 * stores the code, and the logged-in user if there is one, in a single shared argument object. It
 * then builds the request observable and passes it to scan(Observable), which shows a loading
 * dialog and sends success, failure or errors to the view. Server state code 1006 asks the view
 * for a login, sets the returned user on the same argument and resubmits through the same path. A
 * nested page-starter presenter is attached and detached together with this one.
 */
package com.welbelia.basic.fun.qrScanner.presenter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.qrScanner.QrCodeModule;
import com.welbelia.basic.fun.qrScanner.model.QrCodeServerInterface;
import com.welbelia.basic.fun.qrScanner.model.bean.ResultBean;
import com.welbelia.basic.fun.qrScanner.view.inter.QrCodeResultView;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class QrCodeResultPresenter extends BasePresenter<QrCodeResultView> {


    private Subscription mSubscription;
    /**
     * A single argument object is reused for every request: scan(String) overwrites its code and
     * the login retry overwrites its user, so the view callbacks always receive this same
     * instance.
     */
    private QrCodeServerInterface.CheckQrCodeArg mCheckQrCodeArg = new QrCodeServerInterface.CheckQrCodeArg();
    /**
     * Opens the app page after a successful check; it shares this presenter's view through the
     * paired attach and detach calls.
     */
    private AppPageStarterPresenter mAppPageStarterPresenter = new AppPageStarterPresenter();

    @Override
    public void attachView(QrCodeResultView view) {
        super.attachView(view);
        mAppPageStarterPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels an in-flight check before the view is detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        super.detachView(retainInstance);
        mAppPageStarterPresenter.detachView(retainInstance);
    }

    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }

    //    刷码

    /**
     * 刷码：用户已登录时带上用户信息校验二维码；校验成功跳转对应页面，失败则提示并关闭界面。
     * 服务端返回未登录时弹出登录界面，登录后重新校验。
     *
     * @param qrCode
     */
    public void scan(String qrCode) {
        // Without a view there is no user to read and nowhere to show the result, so the scan is
        // dropped.
        if (!isViewAttached()) return;
        mCheckQrCodeArg.setQRCode(qrCode);
        // When no user is logged in, the exception is swallowed and the code is checked anyway.
        // The argument then keeps whatever user an earlier call set, if any.
        try {
            UserInterface user = getView().getUser_2();
            mCheckQrCodeArg.setUser(user);
        } catch (UserNotLoginException e) {

        }
        scan(CheckQrCodeObservable(mCheckQrCodeArg));
    }


    /**
     * Both the first check and the post-login retry come through here, and mSubscription is
     * replaced by the newest subscription each time.
     */
    public void scan(Observable<ResultBean> observable) {
        showLoadingDialog();
        mSubscription = observable.subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                // The dialog is dismissed before the attach check so that it is closed even when
                // the view is gone.
                if (!isViewAttached()) return;
                // Only result type 1 counts as success; any other value, such as 0 or 2, takes the
                // failure path. Either way the server message is shown first when
                // SysRes.isNotNAstring accepts it.
                if (resultBean.getResultType() != 1) {
                    //                    校验失败
                    String infoString = resultBean.getResultMessage();
                    if (SysRes.isNotNAstring(infoString)) {
                        getView().showInfo(infoString);
                    }
                    getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
                } else {
                    //                    校验完成
                    String infoString = resultBean.getResultMessage();
                    if (SysRes.isNotNAstring(infoString)) {
                        getView().showInfo(infoString);
                    }
                    getView().showCheckQrCodeSuccUi(mCheckQrCodeArg, resultBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                // Exceptions that the shared utility reports as handled stop here; the rest are
                // sorted by type below.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                    return;
                // A NoSuchElementException ends handling with no message and no failure UI.
                if (throwable instanceof NoSuchElementException) {
                    return;
                } else if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable)
                            .getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    // State code 1006, a login token that is not logged in, sends the user to
                    // login and repeats the check. Any other server code shows the invalid QR code
                    // message and triggers the failure UI.
                    if (stateCode == 1006) {
                        //                        请求LoginToken未登录 跳转登录界面
                        go2LoginThenBack();
                    } else {
                        showInfo(com.welbelia.access.R.string.scanner_Invalid_QR_Code);
                        getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
                    }
                } else {
                    // Any other throwable shows a generic failed-to-get-data message, triggers the
                    // failure UI and prints the stack trace.
                    showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                    getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
                    throwable.printStackTrace();
                }
            }
        });
    }

    private void go2LoginThenBack() {
        // Builds a retry chain. The view's login observable emits the logged-in user, the user is
        // set on the shared argument, and a fresh check request follows. The chain goes back into
        // scan(Observable), so it uses the same result and error handling, and another 1006 would
        // start login again.
        Observable<ResultBean> loginAction = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>
                        () {
                    @Override
                    public Observable<ResultBean> call(UserInterface
                                                               user) {
                        mCheckQrCodeArg.setUser(user);
                        return CheckQrCodeObservable(mCheckQrCodeArg);
                    }
                });
        scan(loginAction);
    }


    //    校验二维码 model层，还原业务行为 -》 对应的接口
    public Observable<ResultBean> CheckQrCodeObservable(QrCodeServerInterface.CheckQrCodeArg arg) {
        // Assembles the request: the server option comes from the module singleton, the request
        // object wraps the given argument, and each raw JSON string response is mapped to a
        // ResultBean with a new Gson instance.
        Context context = getContext();
        ServerOption serverOption = QrCodeModule.getInstance().getBgServerOption();
        QrCodeServerInterface.CheckQrCode checkQrCode = new QrCodeServerInterface.CheckQrCode(arg);
        Func1<String, ResultBean> mappingfunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return (new Gson()).fromJson(s,
                        ResultBean.class);
            }
        };
        ModelSource<ResultBean> modelSource = new ModelSource<>(context, serverOption,
                checkQrCode, mappingfunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean s) {
                        // Reports a null mapping result as not valid data.
                        return s != null;
                    }
                });
        // Installs the shared server error code pre-handler and turns on both log flags before the
        // observable is created.
        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler
                .createPreHandleErrorcodeFunc())
                .setLogMode(true,
                        true).setMode(2);
        // Returned without subscribing; scan(Observable) subscribes to it.
        Observable<ResultBean> mainObservable = modelSource.Observable();
        return mainObservable;
    }
}
