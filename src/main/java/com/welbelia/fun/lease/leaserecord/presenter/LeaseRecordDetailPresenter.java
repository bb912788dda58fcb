/*
 * Loads one lease record's detail for a LeaseRecordDetailView. The constructor builds the request
 * argument for the id once. updateLeaseRecordDetail shows loading, cancels any earlier request,
 * then waits for a user and fetches the record. It ends in the loaded, empty or failed state. The
 * view reads the result through getLeaseRecordBean. Every callback checks first that a view is
 * still attached, and detachView cancels any request that is still running.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataManager;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取某个LeaseRecord的详细信息的Presenter
 */
public class LeaseRecordDetailPresenter extends BasePresenter<LeaseRecordDetailView> {
    /**
     * The request now running. It is replaced on each update and cancelled on detach.
     */
    private Subscription mSubscription;
    /**
     * The last record received. It is null until the first success and is kept when a later load
     * fails.
     */
    LeaseRecordBean mLeaseRecordBean;
    private String mLeaseRecordId;
    /**
     * Shared by every load. Each load sets the current user on it before the request is built.
     */
    private LeaseRecordServerInterface.GetLeaseRecordDetailArg lArg;

    /**
     * 获取某个LeaseRecord的详细信息
     *
     * @param leaseRecordId LeaseRecord的id
     */
    public LeaseRecordDetailPresenter(String leaseRecordId){
        mLeaseRecordId = leaseRecordId;
        lArg = new LeaseRecordServerInterface.GetLeaseRecordDetailArg(mLeaseRecordId);
    }
    public void updateLeaseRecordDetail(){
        // With no view attached there is nowhere to show the state, so nothing is requested.
        if (!isViewAttached()) return;
        getView().showLoadingLeaseRecordDetailUi();
        // Cancelling first stops a slow earlier response from overwriting the result of this load.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // Always asked of the server (mode 0), so a reload after a cancel shows the new status.
        // The login action supplies the user first. The detail request starts only after the
        // action emits, and runs once for each user it emits.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<LeaseRecordBean>>() {
            @Override
            public Observable<LeaseRecordBean> call(UserInterface userInterface) {
                lArg.setUser(userInterface);
                return LeaseRecordDataManager.sLeaseRecordDataModel.getBuzObjDetailObservable(lArg).setMode(0).Observable();
            }
        }).subscribe(new Action1<LeaseRecordBean>() {
            @Override
            public void call(LeaseRecordBean leaseRecordBean) {
                // The view may have detached while the request was running.
                if (!isViewAttached()) return;
                mLeaseRecordBean = leaseRecordBean;
                getView().showLeaseRecordDetailUi();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                // When the common handler takes the error, the view shows only the failed state
                // and this handler stops.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailLeaseRecordDetailUi();
                    return;
                }
                // An empty result arrives as NoSuchElementException. It gets the empty state and
                // no message.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyLeaseRecordDetailUi();
                    return;
                } else {
                    // Every other error shows the failed state first, and then one of the messages
                    // below is chosen.
                    getView().showFailLeaseRecordDetailUi();
                }
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // Authority errors stop here.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                    requestStatus.getStateCode();
                    // When the authority helper does not handle the status, the server's own state
                    // message is shown.
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);

                } else {
                    // An error without a server status gets the generic failed-to-get-data text,
                    // and its stack trace is printed.
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops any pending request, so its callbacks do not run after the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Null until a load succeeds. It is filled just before showLeaseRecordDetailUi is called.
     */
    public LeaseRecordBean getLeaseRecordBean() {
        return mLeaseRecordBean;
    }


}
