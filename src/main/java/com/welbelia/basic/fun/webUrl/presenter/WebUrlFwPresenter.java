/*
 * Drives the loading of a web-address bean for a view. It asks the view for a logged-in user,
 * turns that user into a GetWebUrl request through the shared data model, and routes the outcome
 * to an optional listener and to the view. Only one request subscription is kept, and starting a
 * new load or detaching the view unsubscribes the previous one. The last bean received while a
 * view was attached is cached for later reads through getWebUrlBean.
 */
package com.welbelia.basic.fun.webUrl.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.fun.webUrl.model.WebUrlFwDataManager;
import com.welbelia.basic.fun.webUrl.model.WebUrlFwServerInterface;
import com.welbelia.basic.fun.webUrl.view.inter.WebUrlFwView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WebUrlFwPresenter extends BasePresenter<WebUrlFwView>{

    private Subscription mSubscription;
    private WebUrlBean mWebUrlBean;
    private OnSampleDetailListener mListener;
    /**
     * Passed into every GetWebUrlArg this presenter builds, so one presenter always asks for one
     * URL type.
     */
    private int mUrlType;

    public WebUrlFwPresenter(int urlType) {
        mUrlType  = urlType;
    }

    public WebUrlFwPresenter setListener(OnSampleDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Does nothing when no view is attached. Each call cancels any earlier request that is still
     * running before it starts a new one.
     */
    public void updateWebUrlDetail() {
        if(!isViewAttached()) {
            return;
        }
        // The dialog is shown before any work starts so that both result branches can dismiss it.
        getView().showLoadingDialog(true);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface,Observable<WebUrlBean>>(){
                    @Override
                    public Observable<WebUrlBean> call(UserInterface user) {
                        WebUrlFwServerInterface.GetWebUrlArg arg = new WebUrlFwServerInterface.GetWebUrlArg(user, mUrlType);
                        return WebUrlFwDataManager.sWebUrlFwDataModel.getWebUrlObservable(arg);
                    }
                })
                .subscribe(
                new Action1<WebUrlBean>() {
                    @Override
                    public void call(WebUrlBean bean) {
                        // 1. 回调参数给调用者
                        if(mListener != null) {
                            // The listener is told even when the view has detached, so a listener
                            // must not assume a live view.
                            mListener.onGetSampleDetailSucc(bean);
                        }
                        // Past this check the bean is cached and shown, so mWebUrlBean is updated
                        // only while a view is attached.
                        if(!isViewAttached()) {
                            return;
                        }
                        // 2. 更新当前所使用的数据
                        mWebUrlBean = bean;
                        // 更新数据到view
                        getView().showWebUrlDetailUi(bean);
                        getView().dismissLoadingDialog();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().dismissLoadingDialog();
                        if(mListener != null) {
                            mListener.onGetSampleDetailFail(throwable);
                        }
                        if(!isViewAttached()) {
                            return;
                        }
                        // When the shared utility returns true, only the failure UI is shown and
                        // no message is raised here.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWebUrlDetailUi();
                        }else if ( throwable instanceof NoSuchElementException)
                        {
                            // A NoSuchElementException is treated as an empty result rather than a
                            // failure and shows the empty UI without a message.
                            getView().showEmptyWebUrlDetailUi();
                        }else {
                            getView().showFailWebUrlDetailUi();
                            if(throwable instanceof ErrorCodeException) {
                                RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                status.getStateCode(); // 使用status.getStateCode()获取相应的错误码
                                // Server error codes show the server's own message; other errors
                                // show a generic failed-to-load string and print the stack trace.
                                String msg = status.getStateMsg();
                                showInfo(msg);
                            } else {
                                showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the request still in flight so its callbacks stop reaching this presenter after
        // the view leaves.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public WebUrlBean getWebUrlBean() {
        return mWebUrlBean;
    }

    public static interface OnSampleDetailListener {
        void onGetSampleDetailSucc(WebUrlBean bean);
        void onGetSampleDetailFail(Throwable e);
    }
}
