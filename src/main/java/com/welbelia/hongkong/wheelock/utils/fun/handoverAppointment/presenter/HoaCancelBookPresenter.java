/*
 * Cancels a handover house booking on the server and reports the result to the attached view.
 * cancelBookHoa takes the user credentials on each call rather than storing them. It shows both
 * the view's loading UI and a loading dialog, then subscribes to the static data manager's
 * observable, and both callbacks dismiss the dialog first. An optional listener is told of every
 * outcome before the attached-view check, and detachView cancels a request still pending.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HandoverAppointmentServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaCancelBookView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class HoaCancelBookPresenter extends BasePresenter<HoaCancelBookView> {
    private Subscription mSubscription;
    ResultBean mResultBean;

    public interface OnCancelBookListener {
        void onCancelBookSucc(ResultBean result);

        void onCancelBookFail(Throwable e);
    }

    private OnCancelBookListener mListener;

    public HoaCancelBookPresenter() {
    }

    /**
     * The record id is final because the success callback hands it back to showHoaCancelBookUi, so
     * the view knows which record was cancelled.
     */
    public void cancelBookHoa(String userId, String userToken, final String handoverHouseRecordId) {
        if (!isViewAttached()) return;
        getView().showLoadingHoaCancelBookUi();

        HandoverAppointmentServerInterface.CancelBookHandoverHouseArg arg = new HandoverAppointmentServerInterface.CancelBookHandoverHouseArg(userId, userToken, handoverHouseRecordId);
        showLoadingDialog();
        mSubscription = HoaDataManager.cancelBookHandoverHouseObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        // Dismissed first on both paths, so the dialog is ended before any branch
                        // returns early.
                        dismissLoadingDialog();
                        // The listener gets every reply, including replies whose type reports
                        // failure and replies that arrive after the view detached.
                        if (mListener != null) mListener.onCancelBookSucc(result);
                        if (!isViewAttached()) return;

                        // Stored for any reply that reaches an attached view, even one whose type
                        // reports failure.
                        mResultBean = result;

                        // A reply without an error can still mean failure. Only result type 1
                        // counts as cancelled; any other value, e.g. 0 or 2, shows the
                        // cancel-failed message and the failure UI.
                        if (1 == result.getResultType()) {
                            getView().showHoaCancelBookUi(handoverHouseRecordId);
                        } else {
                            showInfo(R.string.hoa_record_detail_cancel_fail);
                            getView().showFailHoaCancelBookUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {
                        dismissLoadingDialog();
                        if (mListener != null) mListener.onCancelBookFail(e);
                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailHoaCancelBookUi();
                            return;
                        }

                        // This uses the same classification as the arrive flow. An empty result
                        // shows the empty UI and stops; otherwise the failure UI is shown, then
                        // the server's state message or the generic text with a stack trace.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyHoaCancelBookUi();
                            return;
                        } else {
                            getView().showFailHoaCancelBookUi();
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

    // ---------------------Life Cycle-----------------

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Runs after the base detach; the null check covers a presenter whose cancel was never
        // requested.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public ResultBean getResultBean() {
        return mResultBean;
    }

    public HoaCancelBookPresenter setListener(OnCancelBookListener listener) {
        mListener = listener;
        return this;
    }
}
