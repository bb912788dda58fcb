/*
 * Loads one committee member's sign-in details as an AnnounceSignerInfoBean, for a committee id
 * fixed at construction and a QR code given on each call. A result goes to an optional listener.
 * When a view is attached, the result is also stored for getSignerInfoBean and announced through
 * showCommitteeDetailUi. Failures go to the listener and then to the view as an empty or fail UI,
 * often with a message. detachView cancels the running request.
 */
package com.welbelia.AnnounceModule.presenter;

import com.welbelia.AnnounceModule.R;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.AnnounceSignerInfoBean;
import com.welbelia.AnnounceModule.view.inter.CommitteeDetailView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Desprition:        委员详情
 */
public class CommitteeDetailPresenter extends BasePresenter<CommitteeDetailView> {
    private Subscription mSubscription;
    private String mCommitteeId;
    /**
     * Holds the last successful result. It stays null until a result arrives while a view is
     * attached.
     */
    AnnounceSignerInfoBean mSignerInfoBean;
    /**
     * Optional: when null, only the view learns of results.
     */
    private OnCommitteeDetailListener mListener;

    public CommitteeDetailPresenter(String mCommitteeId) {
        this.mCommitteeId = mCommitteeId;
    }


    /**
     * Each call builds a fresh argument from mCommitteeId plus the given QR code. Any previous
     * subscription is cancelled and replaced.
     */
    public void updateCommitteeDetail(String mCommittee) {
        if (!isViewAttached()) return;
        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            //发现没有登录
            // TODO 解耦异常
            getView().showUserNoExistUiAction();
            return;
        }
        // Loading UI appears only after a user is found, so a missing login never leaves the view
        // in the loading state.
        getView().showLoadingCommitteeDetailUi();

        AnnounceServerInterfaceV2.GetOCSignRecordDetailsArg arg = new AnnounceServerInterfaceV2.GetOCSignRecordDetailsArg(mCommitteeId);

        arg.setQRCode(mCommittee);
        arg.setUser(user);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        mSubscription = AnnounceDataManager.GetOCSignRecordDetailsObservable(arg)
                .subscribe(new Action1<AnnounceSignerInfoBean>() {
                               @Override
                               public void call(AnnounceSignerInfoBean announceSignerInfoBean) {
                                   // The listener is told before the attach check, so it hears the
                                   // result even when no view is attached, although
                                   // mSignerInfoBean is then left unchanged.
                                   if (mListener != null)
                                       mListener.onGetCommitteeDetailSucc(announceSignerInfoBean);
                                   if (!isViewAttached()) return;
                                   mSignerInfoBean = announceSignerInfoBean;
                                   getView().showCommitteeDetailUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mListener != null)
                                    mListener.onGetCommitteeDetailFail(throwable);
                                if (!isViewAttached()) return;
                                //公共异常处理器
                                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                                    getView().showFailCommitteeDetailUi();
                                    return;
                                }
                                // An empty response shows the empty UI with no message.
                                if (throwable instanceof NoSuchElementException) {  //数据为空
                                    getView().showEmptyCommitteeDetailUi();
                                    return;
                                }
                                // The fail UI is shown for every remaining error before the
                                // branches below. A code handled by the authority helper therefore
                                // also leaves the view in the fail state.
                                getView().showFailCommitteeDetailUi();
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The view must also implement UserBadAuthorityView, or this
                                    // cast throws ClassCastException.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                        return;
                                    } else {
                                        status.getStateCode();
                                        // For other codes, the server's own message is shown as it
                                        // is.
                                        String statusMessage = status.getStateMsg();
                                        // TODO: 将来加入对应的提示语
                                        showInfo(statusMessage);
                                    }
                                } else {
                                    // Errors that carry no server code get a generic
                                    // failed-to-load string resource instead.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        }


                );

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Returns null until the first success that arrives with a view attached.
     */
    public AnnounceSignerInfoBean getSignerInfoBean() {
        return mSignerInfoBean;
    }


    /**
     * Returns this so it can be chained after the constructor.
     */
    public CommitteeDetailPresenter setListener(OnCommitteeDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Receives every result or error of updateCommitteeDetail, including ones that arrive when no
     * view is attached.
     */
    public interface OnCommitteeDetailListener {
        void onGetCommitteeDetailSucc(AnnounceSignerInfoBean announceSignerInfoBean);
        void onGetCommitteeDetailFail(Throwable throwable);
    }
}
