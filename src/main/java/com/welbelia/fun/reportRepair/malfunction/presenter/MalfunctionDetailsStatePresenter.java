/*
 * Loads the detail of one malfunction record, whose id is given at construction, and moves the
 * detail view through its loading, content, empty and failure states. updateMalfunctionDetail
 * waits for the view's login action to emit a user, builds a detail request from that user and the
 * stored id, and asks the shared data model for the record. Each new call cancels the previous
 * subscription, so only the latest request can update the view, and detachView cancels any pending
 * one. An optional listener hears each outcome before the view-attached check, and a successful
 * result is kept for getMalfunctionBean.
 */
package com.welbelia.fun.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionDetailsStatePresenter extends BasePresenter<MalfunctionDetailView> {
    /**
     * Fixed at construction and put into every detail request.
     */
    private String mMalfunctionId;
    /**
     * Package-private; set only on a successful load while the view is attached, and null until
     * then.
     */
    MalfunctionBean mMalfunctionBean;
    /**
     * Optional; when it is null no outcome callbacks are made.
     */
    private OnMalfunctionDetailListener mListener;
    /**
     * Handle for the most recent request; a new request or detachView cancels it.
     */
    private Subscription mSubscription;

    /**
     * Both callbacks run before the presenter checks whether the view is still attached.
     */
    public interface OnMalfunctionDetailListener {
        /**
         * 获取订单详情成功
         *
         * @param malfunctionDetailBean 订单详情对象
         */
        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionDetailBean);

        /**
         * 获取订单详情失败
         *
         * @param e 出错原因
         */
        void onGetMalfunctionDetailFail(Throwable e);
    }

    /**
     * @param malfunctionId 订单ID
     */
    public MalfunctionDetailsStatePresenter(String malfunctionId) {
        mMalfunctionId = malfunctionId;
    }

    /**
     * Always passes false, so the data model gets mode value 4.
     */
    public void updateRepairDetail() {
        updateMalfunctionDetail(false);
    }

    public void updateMalfunctionDetail(final boolean is_use_memory) {
        // Without a view no loading UI is shown and no request is made.
        if (!isViewAttached())
            return;
        getView().showLoadingMalfunctionDetailUi();
        // The flag becomes the mode value for the data model: true gives 1 and false gives 4.
        final int lMode = is_use_memory ? 1 : 4;
        // Cancels the earlier request so that a slower, older response cannot overwrite the state
        // shown for this one.
        if (mSubscription != null && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
        // The detail request starts only once the view's login action emits a user; flatMap makes
        // one request from each emitted user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(UserInterface userInterface) {
                        MalfunctionServerInterface.GetMalfunctionDetailArg arg = new MalfunctionServerInterface.GetMalfunctionDetailArg(userInterface, mMalfunctionId);
                        return MalfunctionDataManager.sMalfunctionDataModel.getBuzObjDetailObservable(arg)
                                .setMode(lMode)
                                .Observable();
                    }
                })
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(final MalfunctionBean malfunctionBean) {
                        // The listener is told first, even when the view has since detached.
                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                        }
                        if (!isViewAttached())
                            return;
                        mMalfunctionBean = malfunctionBean;
                        getView().showMalfunctionDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailFail(throwable);
                        }
                        if (!isViewAttached())
                            return;
                        // If the shared helper reports that it handled the error, only the failure
                        // state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMalfunctionDetailUi();
                            return;
                        }
                        // An empty result is shown as the empty state, not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                            return;
                        }
                        // For all other errors the failure state is shown first, then a message.
                        getView().showFailMalfunctionDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException cause = (ErrorCodeException) throwable;
                            RequestStatus resultInfo = cause.getRequestStatus();
                            // Some error codes are handled by the view utility itself; for the
                            // rest the server's state message is shown.
                            boolean is_need_deal_by_view = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), resultInfo);
                            if (is_need_deal_by_view)
                                return;
                            resultInfo.getStateCode();
                            String msg = resultInfo.getStateMsg();
                            showInfo(msg);
                            return;
                        }
                        // The fallback for errors that are not error-code errors is the generic
                        // failed-to-get-data string resource.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling after detach stops late results from reaching the listener or the view.
        if (mSubscription != null && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns this so that it can be chained after the constructor.
     */
    public MalfunctionDetailsStatePresenter setListener(OnMalfunctionDetailListener onMalfunctionDetailListener) {
        mListener = onMalfunctionDetailListener;
        return this;
    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }
}
