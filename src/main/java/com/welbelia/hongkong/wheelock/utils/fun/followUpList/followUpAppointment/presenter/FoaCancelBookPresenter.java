/*
 * Cancels a booking on the server through FoaDataManager and reports the result to an attached
 * FoaCancelBookView and an optional listener. cancelBookFoa takes the user id, token and booking
 * id on each call. It shows both the view's loading UI and a loading dialog, and each callback
 * dismisses the dialog first. A response counts as a cancel only when its resultType is 1. Errors
 * follow the same common, empty, server-coded and generic branches as the other follow-up
 * presenters, and detachView cancels the pending request.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaCancelBookView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 在这里使用了MVP方式，其中包含两个类
 * <ul><li>{@link FoaCancelBookPresenter}</li></ul>
 * <ul><li>{@link FoaCancelBookView}
 */
public class FoaCancelBookPresenter extends BasePresenter<FoaCancelBookView> {
    /**
     * Only the latest cancel request is held here.
     */
    private Subscription mSubscription;
    private OnCancelBookListener mListener;
    /**
     * Stored for any response received while attached, failed cancels included.
     */
    ResultBean mResultBean;

    /**
     * 取消预约并提交至server
     */
    public void cancelBookFoa(final String userId, final String userToken, final String malfunctionBookId) {
        // Without an attached view neither the loading UI nor the request starts.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingFoaCancelBookUi();

        FoaServerInterface.CancelBookHandoverHouseArg arg
                = new FoaServerInterface.CancelBookHandoverHouseArg(userId, userToken, malfunctionBookId);
        // The dialog is shown after the view's loading UI; both callbacks dismiss it before
        // checking attachment.
        showLoadingDialog();

        mSubscription = FoaDataManager.cancelBookHandoverHouseObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        dismissLoadingDialog();
                        // The listener gets the raw bean, whatever its resultType, and even when
                        // no view is attached.
                        if (mListener != null) {
                            mListener.onCancelBookSucc(bean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        mResultBean = bean;
                        // 1 表示取消成功
                        if (1 == mResultBean.getResultType()) {
                            // The booking id given to cancelBookFoa is handed back so the view
                            // knows which booking went away.
                            getView().showFoaCancelBookUi(malfunctionBookId);
                        } else {
                            // Any resultType other than 1, such as 0, is a failed cancel: a toast
                            // plus the failure UI, though the bean is still stored.
                            showInfo(R.string.hoa_record_detail_cancel_fail);
                            getView().showFailFoaCancelBookUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.onCancelBookFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // 处理普通异常
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            // 如果这种异常被dealCommonException处理了，这里就会显示这句话
                            // 所以，如果单独处理某种异常，就不能在这里显示加载失败UI
                            getView().showFailFoaCancelBookUi();
                            return;
                        }
                        // No element from the source is treated as "nothing to cancel" and gets
                        // the empty UI.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyFoaCancelBookUi();
                            return;
                        }
                        getView().showFailFoaCancelBookUi();
                        // For coded server errors the server's state message is the toast text.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            String errMsg = requestStatus.getStateMsg();
                            showInfo(errMsg);
                            return;
                        }
                        // Other errors fall back to the generic toast and a stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                });

    }

    /**
     * Cancels a pending request so no callback reaches the view or listener after detach.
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
     * Returns this for chaining.
     */
    public FoaCancelBookPresenter setListener(OnCancelBookListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Invoked on each delivered outcome of cancelBookFoa.
     */
    public interface OnCancelBookListener {
        // 获取成功回调
        void onCancelBookSucc(ResultBean bean);

        // 获取失败回调
        void onCancelBookFail(Throwable e);

    }
}
