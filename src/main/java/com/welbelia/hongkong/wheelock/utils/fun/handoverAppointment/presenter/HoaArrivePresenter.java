/*
 * Marks a handover house record as arrived on the server and shows the outcome in the attached
 * view. hoaArrive builds the request from the constructor's user id and token plus the record id.
 * It subscribes to the data model's observable and keeps the Subscription so detachView can cancel
 * a request still in flight. An optional listener hears every success and failure even after the
 * view has gone. View updates and the stored ResultBean happen only while a view is still
 * attached.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HandoverAppointmentServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaRecordDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaArriveView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class HoaArrivePresenter extends BasePresenter<HoaArriveView> {
    private HoaRecordDataModel mHoaRecordDataModel;
    private Subscription mSubscription;
    /**
     * Last successful result. It is set only while a view is attached, so a reply arriving after
     * detach leaves it unchanged; getResultBean reads it back.
     */
    ResultBean mResultBean;
    private String mUserId;
    private String mUserToken;

    public interface OnHoaArriveListener {
        void onGetSampleDetailSucc(ResultBean result);

        void onGetSampleDetailFail(Throwable e);
    }

    private OnHoaArriveListener mListener;

    public HoaArrivePresenter(String userId, String userToken) {
        this.mUserId = userId;
        this.mUserToken = userToken;
        mHoaRecordDataModel = new HoaRecordDataModel();
    }

    /**
     * With no attached view nothing happens, not even a request; otherwise the loading UI is shown
     * before subscribing so it covers the whole request.
     */
    public void hoaArrive(String handoverHouseRecordId) {
        if (!isViewAttached()) return;
        getView().showLoadingHoaArriveUi();

        HandoverAppointmentServerInterface.HandoverHouseBookedArrivedArg arg = new HandoverAppointmentServerInterface.HandoverHouseBookedArrivedArg(mUserId, mUserToken, handoverHouseRecordId);

        // Each call overwrites mSubscription, so detachView cancels only the most recent request.
        mSubscription = getHoaRecordDataModel()
                .hoaArriveObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        // The listener is told first, so it still gets the result when the view
                        // has detached in the meantime.
                        if (mListener != null) mListener.onGetSampleDetailSucc(result);
                        if (!isViewAttached()) return;

                        mResultBean = result;
                        getView().showHoaArriveUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {
                        if (mListener != null) mListener.onGetSampleDetailFail(e);
                        if (!isViewAttached()) return;

                        // When the shared handler reports it has dealt with the error, only the
                        // failure UI is shown and no message follows.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailHoaArriveUi();
                            return;
                        }

                        // An empty result shows the empty UI and stops. Any other error shows the
                        // failure UI and then a message: the server's state message for an
                        // ErrorCodeException, or else the generic failed-to-get-data text plus a
                        // stack trace.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyHoaArriveUi();
                            return;
                        } else {
                            getView().showFailHoaArriveUi();
                        }

                        if (e instanceof ErrorCodeException) {
                            final RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    // ---------------------Net Request-----------------
    private HoaRecordDataModel getHoaRecordDataModel() {
        return mHoaRecordDataModel;
    }

    // ---------------------Life Cycle-----------------

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers a presenter that never sent a request; unsubscribing stops later
        // callbacks from running against this presenter.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public ResultBean getResultBean() {
        return mResultBean;
    }

    /**
     * Returns this so the setter can be chained onto construction.
     */
    public HoaArrivePresenter setListener(OnHoaArriveListener listener) {
        mListener = listener;
        return this;
    }

}
