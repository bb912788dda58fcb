/*
 * Loads one trade category by the id passed to the constructor and maps the outcome to the view's
 * loading, content, empty or failure state. An optional listener is told every outcome before the
 * attach check, so it hears results even when no view is attached. On success the bean is cached
 * and the view reads it back through getTradeCategoryBean.
 */
package com.welbelia.fun.trademoudle.tradecategory.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trade.R;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryDataManager;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryServerInterface;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.fun.trademoudle.tradecategory.view.inter.TradeCategoryDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * detail presenter
 */

public class TradeCategoryDetailPresenter extends BasePresenter<TradeCategoryDetailView> {
    private Subscription mSubscription;
    TradeCategoryBean mTradeCategoryBean;
    private String mTradeCategoryId;

    private  OnTradeCategoryDetailListener mListener;

    public TradeCategoryDetailPresenter(String rUserId) {
        this.mTradeCategoryId = rUserId;
    }

    /**
     * 更新 交易分类详细信息UI
     */
    public void updateTradeCategoryDetail(){
        if (!isViewAttached())
            return;

        getView().showLoadingTradeCategoryDetailUi();

        // A new argument is built on each call from the id given at construction.
        TradeCategoryServerInterface.GetTradeCategoryDetailArg arg = new TradeCategoryServerInterface.GetTradeCategoryDetailArg(mTradeCategoryId);
        mSubscription = TradeCategoryDataManager.sTradeCategoryDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<TradeCategoryBean>() {
                    @Override
                    public void call(TradeCategoryBean bean) {

                        // The listener runs first, whether or not a view is attached.
                        if (mListener != null)
                            mListener.onGetTradeCategoryDetailSucc(bean);

                        if (!isViewAttached())
                            return;

                        // The bean is cached before the view is told, because
                        // showTradeCategoryDetailUi takes no argument and the view reads the bean
                        // from getTradeCategoryBean.
                        mTradeCategoryBean = bean;
                        getView().showTradeCategoryDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // The listener hears every failure, including ones the view branches
                        // handle quietly.
                        if (mListener != null)
                            mListener.onGetTradeCategoryDetailFail(throwable);


                        if (!isViewAttached())
                            return;

                        // Here a commonly handled exception still moves the view to its failure
                        // state, unlike in the creator presenter.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showFailTradeCategoryDetailUi();
                            return;
                        }

                        // A NoSuchElementException maps to the empty state rather than the failure
                        // state.
                        if (throwable instanceof NoSuchElementException){
                            getView().showEmptyTradeCategoryDetailUi();
                            return;
                        }

                        // For the remaining errors the failure state is set before any message is
                        // shown.
                        getView().showFailTradeCategoryDetailUi();
                        if (throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = (((ErrorCodeException) throwable).getRequestStatus());
                            // If the shared helper handles an authority error code, it shows its
                            // own UI and no message is added here.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus))
                                return;
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                            return;
                        }

                        // Errors without a server status get the generic failed-to-get-data
                        // message.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops further callbacks, including those to the listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Null until the first successful load while a view is attached.
     */
    public TradeCategoryBean getTradeCategoryBean() {
        return mTradeCategoryBean;
    }

    public interface OnTradeCategoryDetailListener {
        void onGetTradeCategoryDetailFail(Throwable throwable);

        void onGetTradeCategoryDetailSucc(TradeCategoryBean bean);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public TradeCategoryDetailPresenter setListener(OnTradeCategoryDetailListener OnTradeCategoryDetailListener) {
        mListener = OnTradeCategoryDetailListener;
        return this;
    }

}
