/*
 * Fetches the current user's info for a view and hands the raw response string to it, or turns a
 * failure into a message and a listener callback. The request observable is one supplied by the
 * caller, or, when none was set, the data manager's V3 or older request, chosen by the public
 * entry point. Chained setters choose whether a loading dialog brackets the request and which
 * listener hears about failures.
 */
package com.welbelia.basic.pc_hk.presenter;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.basic.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.basic.pc_hk.model.bean.UserHK;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UpdateUserInfoPresenter<P extends UpdateUserInfoView> extends BasePresenter<P> {

    /**
     * When set, this replaces the data-manager request for both entry points, so the V3 flag then
     * has no effect.
     */
    private Observable<String> mCustomGetCurrentUserInfoObservable;
    /**
     * When true, a loading dialog is shown before subscribing and dismissed in either callback if
     * the view is still attached.
     */
    private boolean mShowLodingDialog;
    private UpdateUserInfoPresenter.Listener mListener;

    public void setCustomGetCurrentUserInfoObservable(Observable<String> observable) {
        mCustomGetCurrentUserInfoObservable = observable;
    }

    public UpdateUserInfoPresenter<P> setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    ;

    public UpdateUserInfoPresenter<P> setShowLodingDialog(boolean showLodingDialog) {
        mShowLodingDialog = showLodingDialog;
        return this;
    }

    ;

    @Override
    public void attachView(P view) {
        super.attachView(view);
    }

    /**
     * Notified of every failed request, even one that finishes after the view has detached.
     */
    public interface Listener {
        void onUpdateUserInfoFail();
    }

    ;

    public void updateCurrentUserInfo() {
        updateCurrentUserInfo(false);
    }

    public void updateCurrentUserInfoV3() {
        updateCurrentUserInfo(true);
    }

    /**
     * Nothing is requested without an attached view and a user with both a token and an ID; a
     * missing callback, a null user, an empty token or ID, or a not-logged-in exception each end
     * the call silently.
     */
    private void updateCurrentUserInfo( boolean isV3) {
        if(!isViewAttached()){
            return;
        }
        UserHK user = null;
        try {
            HkBasicModule.PcHKCallBack callBack = HkBasicModule.getInstance().getPcHKCallBack();
            if(callBack != null) user = callBack.getUserHK();
            if (user == null) return;
            if (TextUtils.isEmpty(user.getUserToken())) return;
            if (TextUtils.isEmpty(user.getUserId()))
                return;
        } catch (UserNotLoginException e) {
            return;
        }
        Observable<String> observable = mCustomGetCurrentUserInfoObservable;
        if (observable == null) {
            if(isV3){
                observable =
                        PersonalCenterDataManager.GetCurrentUserInfoV3(getView().getContext(), user);
            } else {
                observable =
                        PersonalCenterDataManager.GetCurrentUserInfo(getView().getContext(), user);
            }
        }
        if (mShowLodingDialog) showLoadingDialog();
        // Subscription happens on the Android main thread.
        observable
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(!isViewAttached()){
                            return;
                        }
                        if (mShowLodingDialog) {
                            dismissLoadingDialog();
                        }
                        getView().doAfterGetUserInfo(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The listener runs before the attachment check, so it hears of failures
                        // the view never sees.
                        if (mListener != null) mListener.onUpdateUserInfoFail();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (mShowLodingDialog) {
                            dismissLoadingDialog();
                        }
                        //处理通用模块异常
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        } else if (throwable instanceof NoSuchElementException || throwable instanceof ServerResultFormatException) {
                            getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                            return;
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            int errCode = status.getStateCode();
                            String errMsg = status.getStateMsg();
                            // The server's state message is shown as it stands; an empty one falls
                            // back to the network-failure text.
                            getView().showInfo(TextUtils.isEmpty(errMsg)
                                    ? getView().getResourceString(R.string.util_toast_network_fail) : errMsg);
                        }
                        // Other throwables show no message and are only printed; the network cases
                        // above return before reaching this line.
                        throwable.printStackTrace();
                    }
                });
    }


}
