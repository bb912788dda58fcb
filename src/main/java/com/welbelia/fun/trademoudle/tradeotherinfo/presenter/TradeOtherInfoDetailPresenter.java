/*
 * Loads one other-info text through a ModelSource request and keeps the result for the view to
 * read back. updateTradeOtherInfoDetail shows the loading state and sends the request with the
 * server settings of TradeOtherInfoModule. It then stores the parsed bean on success, or maps each
 * kind of failure to the empty or failed state. mSubscription is shared with detachView: it keeps
 * a second update from starting while one runs, and detachView cancels it. A view must be
 * attached, and the module initialised, before an update does anything.
 */
package com.welbelia.fun.trademoudle.tradeotherinfo.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trade.R;
import com.welbelia.fun.trademoudle.tradeotherinfo.TradeOtherInfoModule;
import com.welbelia.fun.trademoudle.tradeotherinfo.model.TradeOtherInfoServerInterface;
import com.welbelia.fun.trademoudle.tradeotherinfo.model.bean.TradeOtherInfoBean;
import com.welbelia.fun.trademoudle.tradeotherinfo.view.inter.TradeOtherInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches one "other info" text by its GetOtherInfo type code (33 = trade board disclaimer).
 */
public class TradeOtherInfoDetailPresenter extends BasePresenter<TradeOtherInfoDetailView> {
    /**
     * Live while a request is in flight. Once the request ends or is unsubscribed, isUnsubscribed
     * turns true and the next update may start.
     */
    private Subscription mSubscription;
    /**
     * Null until the first success; a later failure leaves the last loaded bean in place.
     */
    private TradeOtherInfoBean mTradeOtherInfoBean;

    public void updateTradeOtherInfoDetail(int type) {
        if (!isViewAttached()) return;
        // A call made while a request is still running is ignored, not queued, so the type passed
        // in that call is dropped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        getView().showLoadingTradeOtherInfoDetailUi();
        showLoadingDialog();
        TradeOtherInfoModule module = TradeOtherInfoModule.getInstance();
        mSubscription = new ModelSource<TradeOtherInfoBean>(module.getContext(), module.getBgServerOption(),
                new TradeOtherInfoServerInterface.GetTradeOtherInfoDetail(
                        new TradeOtherInfoServerInterface.GetTradeOtherInfoDetailArg(type)),
                new Func1<String, TradeOtherInfoBean>() {
                    @Override
                    public TradeOtherInfoBean call(String source) {
                        // Gson fills Content from the JSON key of the same name. An empty source
                        // makes fromJson return null, for which the validity check below returns
                        // false.
                        return new Gson().fromJson(source, TradeOtherInfoBean.class);
                    }
                }).setIsDataValidFun(new Func1<TradeOtherInfoBean, Boolean>() {
                    @Override
                    public Boolean call(TradeOtherInfoBean bean) {
                        // Data counts as valid only when the bean exists and SysRes.isNotNAstring
                        // accepts its Content.
                        return bean != null && SysRes.isNotNAstring(bean.getContent());
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<TradeOtherInfoBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(0).Observable()
                .subscribe(new Action1<TradeOtherInfoBean>() {
                    @Override
                    public void call(TradeOtherInfoBean bean) {
                        // The dialog is dismissed and the bean stored before the attach check, so
                        // both happen even when the view has gone in the meantime.
                        dismissLoadingDialog();
                        mTradeOtherInfoBean = bean;
                        if (!isViewAttached()) return;
                        getView().showTradeOtherInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Checks run in a fixed order: common exceptions first, then
                        // NoSuchElementException as the empty state, and only after that the
                        // generic failure with a message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailTradeOtherInfoDetailUi();
                            return;
                        }
                        // Shown as the empty state rather than a failure, with no toast.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyTradeOtherInfoDetailUi();
                            return;
                        }
                        getView().showFailTradeOtherInfoDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // If the bad-authority handler reports that it dealt with this error
                            // code, the method returns early and no second message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            // Any other throwable gets the generic failed-to-get-data toast, and
                            // its stack trace is printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the callbacks of a request still in flight, and also frees the guard in
        // updateTradeOtherInfoDetail for the next attach.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public TradeOtherInfoBean getTradeOtherInfoBean() {
        return mTradeOtherInfoBean;
    }
}
