/*
 * Requests the app settings for any view and forwards the outcome to a settable listener. A caller
 * sets the listener with setGetSettingInfoListener, which returns this for chaining, and then
 * calls reqSettingInfo. The callbacks read the listener when the result arrives and do nothing
 * while the view is detached. On failure the listener is told first, then the shared
 * common-exception handler runs, and only then the network toast for known exception types.
 */
package com.welbelia.basic.setting.presenter;

import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.basic.setting.modle.SettingDataManager;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GetSettingInfoPresenter<P extends BaseView> extends BasePresenter<P> {


    private Subscription mSubscription;
    private GetSettingInfoListener mListener;

    public GetSettingInfoPresenter() {
        super();
    }

    /**
     * Replaces any earlier listener, so requests still pending will report to this one.
     */
    public GetSettingInfoPresenter<P> setGetSettingInfoListener(GetSettingInfoListener listener) {

        mListener = listener;

        return GetSettingInfoPresenter.this;
    }

    public void reqSettingInfo() {

        // There is no attachment or in-flight check here, so every call starts a new request and
        // overwrites mSubscription; detachView cancels only the most recent one.
        mSubscription = SettingDataManager.getSettingInfoObservable().subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo settingInfo) {

                if (!isViewAttached()) {
                    return;
                }

                /**
                 * 回调Listener
                 */
                if (mListener != null) {
                    mListener.getSucc(settingInfo);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

                if (!isViewAttached()) {
                    return;
                }


                /**
                 * 回调Listener
                 */
                if (mListener != null) {
                    // getFail runs before any global handling, so it is called even when
                    // dealCommonException then takes over the error.
                    mListener.getFail();
                }

                /**
                 * 处理全局的异常
                 */
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }


                if (e instanceof NoSuchElementException || e instanceof ModelSource.NetworkException || e instanceof ServerResultFormatException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                } else {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the stored request so its callbacks do not run after detachment.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public interface GetSettingInfoListener {
        void getSucc(SettingInfo settingInfo);

        void getFail();
    }
}
