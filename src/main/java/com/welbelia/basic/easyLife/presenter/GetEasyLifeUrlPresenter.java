/*
 * Fetches a web URL from one of two server options, picked by a flag, and reports the outcome to
 * an optional listener and to the attached view. getWebUrl builds the request argument from
 * HkBasicModule state and subscribes to the observable from EasyLifeUrlDataManager. The listener
 * hears every result, even with no view attached. The view and the stored bean are updated only
 * while a view is attached. detachView cancels the pending subscription.
 */
package com.welbelia.basic.easyLife.presenter;

import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.easyLife.model.EasyLifeUrlDataManager;
import com.welbelia.basic.easyLife.model.EasyLifeUrlInterfaces;
import com.welbelia.basic.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.basic.easyLife.view.inter.GetEasyLifeUrlView;
import com.welbelia.basic.model.HkServerUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GetEasyLifeUrlPresenter extends BasePresenter<GetEasyLifeUrlView> {

    /**
     * Subscription of the latest request, kept so that detachView can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Optional callback, set through setListener, that is notified before the view on each result.
     */
    private OnSampleDetailListener mListener;
    /**
     * Last successful bean; stays null until a success arrives while a view is attached.
     */
    private EasyLifeUrlBean mWebUrlString;

    public GetEasyLifeUrlPresenter() {
        super();
    }

    public void getWebUrl(Long UrlType, boolean isGoodShop) {
        // With no view attached the request is never started, so the listener gets no callback
        // either.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingGetWebUrlUi();

        HkBasicModule hkBasicModule = HkBasicModule.getInstance();
        int languageType = hkBasicModule.getLanguageType();
        ServerOption so = null;
        // True selects the go-shop server option and false the Solaria one. The same flag becomes
        // Change, so true sends that option's own secret and false makes the serializer use the
        // module's background secret.
        if(isGoodShop){
            so = HkServerUtils.getGoShopServerOption(hkBasicModule.isRelease());
        }else if(!isGoodShop){
            so = HkServerUtils.getSolariaServerOption(hkBasicModule.isRelease());
        }
        String AppMerchantId = hkBasicModule.getAppMerchantId();
        String AppEstateId = hkBasicModule.getEstate().getAppEstateId();
        // Unboxing a null UrlType throws NullPointerException here, so callers must pass a value.
        long urlType = UrlType;
        String MasterSecret = so.getMasterSecret();

        mSubscription = EasyLifeUrlDataManager.getWebUrlObservable(so, new EasyLifeUrlInterfaces.GetWebUrlArg(MasterSecret, languageType, AppMerchantId, AppEstateId, urlType, isGoodShop))
                .subscribe(new Action1<EasyLifeUrlBean>() {
                               @Override
                               public void call(EasyLifeUrlBean result) {
                                   // The listener runs first, whether or not a view is attached.
                                   if (mListener != null) {
                                       mListener.onGetSampleDetailSucc(result);
                                   }
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // Stored before the success UI is shown, so getWebUrlString
                                   // already returns it during that call.
                                   mWebUrlString = result;
                                   getView().showGetWebUrlSuccUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (mListener != null) {
                                    mListener.onGetSampleDetailFail(e);
                                }
                                if (!isViewAttached()) {
                                    return;
                                }
                                // When dealCommonException returns true, only the failure UI is
                                // shown, with no message. Otherwise the exception type decides the
                                // outcome, and NoSuchElementException shows the empty UI.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailGetWebUrlUi();
                                } else if (e instanceof NoSuchElementException) {
                                    //空结果，表示没有更多？ or error?
                                    getView().showEmptyGetWebUrlUi();
                                } else {
                                    getView().showFailGetWebUrlUi();
                                    // Only error-code failures show the server's state message;
                                    // other exceptions get a fixed string resource and a printed
                                    // stack trace.
                                    if (e instanceof ErrorCodeException) {
                                        //只能提示服务器返回的错误，其他非错误码的Exception可能包含报文等
                                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                        int stateCode = requestStatus.getStateCode();
                                        String stateMsg = requestStatus.getStateMsg();
                                        showInfo(stateMsg);
                                    } else {
                                        showInfo(R.string.util_toast_failed_get_data);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // After the base detach, the in-flight request is cancelled, so neither the view nor the
        // listener gets its result.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    /**
     * Returns null before any success, or when successes arrived with no view attached.
     */
    public  EasyLifeUrlBean getWebUrlString() {
        return mWebUrlString;
    }

    /**
     * Returns this for chaining; passing null stops listener callbacks.
     */
    public GetEasyLifeUrlPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSampleDetailListener {
        void onGetSampleDetailFail(Throwable throwable);

        void onGetSampleDetailSucc( EasyLifeUrlBean s);

    }

}
