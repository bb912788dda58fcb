/*
 * Sends an "arrived" notice for one booking id to the server through FoaRecordDataModel and passes
 * the outcome to an attached FoaArriveView and an optional listener. The user id and token are
 * fixed at construction, and hoaArrive adds the booking id to them for each request. On success
 * the ResultBean is stored for getResultBean and the arrived UI is shown. A failure is sorted into
 * common, empty, server-coded and generic errors, each with its own UI. detachView cancels the
 * request still pending.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaRecordDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaArriveView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 在这里使用了MVP方式，其中包含两个类
 * <ul><li>{@link FoaArrivePresenter}</li></ul>
 * <ul><li>{@link com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaArriveView}
 */
public class FoaArrivePresenter extends BasePresenter<FoaArriveView> {
    /**
     * Sent with every arrive request; a different user needs a new presenter.
     */
    private String mUserId;
    private String mUserToken;
    private FoaRecordDataModel mFoaRecordDataModel;
    /**
     * Holds only the most recent request, which detachView cancels.
     */
    private Subscription mSubscription;
    private OnFoaArriveListener mListener;
    /**
     * Null until a success arrives while a view is attached.
     */
    ResultBean mResultBean;

    public FoaArrivePresenter(String userId, String userToken) {
        mUserId = userId;
        mUserToken = userToken;
        mFoaRecordDataModel = new FoaRecordDataModel();
    }


    /**
     * 向server提交已到达
     */
    public void hoaArrive(String malfunctionBookId) {
        // With no view attached nothing happens, not even the request.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingFoaArriveUi();

        FoaServerInterface.HandoverHouseBookedArrivedArg arg
                = new FoaServerInterface.HandoverHouseBookedArrivedArg(mUserId, mUserToken, malfunctionBookId);
        // No scheduler is set here, so the callbacks run on whatever threads the observable from
        // hoaArriveObservable uses.
        mSubscription = getFoaRecordDataModel().hoaArriveObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        // The listener is called before the attachment check, so it hears the
                        // result even when no view is attached.
                        if (mListener != null) {
                            mListener.onGetSampleDetailSucc(bean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        mResultBean = bean;
                        getView().showFoaArriveUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) {
                            mListener.onGetSampleDetailFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // 处理普通异常
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            // 如果这种异常被dealCommonException处理了，这里就会显示这句话
                            // 所以，如果单独处理某种异常，就不能在这里显示加载失败UI
                            getView().showFailFoaArriveUi();
                            return;
                        }
                        // An empty source shows the empty UI instead of the failure UI.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyFoaArriveUi();
                            return;
                        }
                        getView().showFailFoaArriveUi();
                        // The server's own state message replaces the generic toast for coded
                        // errors; the failure UI is already shown above.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            String errMsg = requestStatus.getStateMsg();
                            showInfo(errMsg);
                            return;
                        }
                        // Any other error gets the generic failed-to-get-data toast plus a stack
                        // trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                });

    }


    private FoaRecordDataModel getFoaRecordDataModel() {
        return mFoaRecordDataModel;
    }

    /**
     * Unsubscribing after detach stops both callbacks, the listener included, for the pending
     * request.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ResultBean getResultBean() {
        return mResultBean;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public FoaArrivePresenter setListener(OnFoaArriveListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Called with every success or failure of hoaArrive delivered while subscribed.
     */
    public interface OnFoaArriveListener {
        // 获取成功回调
        void onGetSampleDetailSucc(ResultBean bean);

        // 获取失败回调
        void onGetSampleDetailFail(Throwable e);

    }
}
