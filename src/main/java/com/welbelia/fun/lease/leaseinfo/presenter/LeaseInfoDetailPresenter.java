/*
 * Loads one lease info's detail for a LeaseInfoDetailView. updateLeaseInfoDetail shows loading,
 * waits for the view's login flow to give a user, puts that user on the request argument and
 * fetches the detail through LeaseInfoDataManager. On success it keeps the bean for
 * getLeaseInfoBean and shows the detail; on error it shows the fail or empty state. Only one load
 * subscription is kept, and it is cancelled by a new update or by detachView.
 */
package com.welbelia.fun.lease.leaseinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseinfo.model.LeaseInfoDataManager;
import com.welbelia.fun.lease.leaseinfo.model.LeaseInfoServerInterface;
import com.welbelia.fun.lease.leaseinfo.model.bean.LeaseInfoBean;
import com.welbelia.fun.lease.leaseinfo.view.inter.LeaseInfoDetailView;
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
 * 获取某个LeaseInfo的详细信息的Presenter
 */
public class LeaseInfoDetailPresenter extends BasePresenter<LeaseInfoDetailView> {
    private Subscription mSubscription;
    LeaseInfoBean mLeaseInfoBean;
    private String mLeaseInfoId;
    private LeaseInfoServerInterface.GetLeaseInfoDetailArg lArg;

    /**
     * 获取某个LeaseInfo的详细信息
     *
     * @param leaseInfoId LeaseInfo的id
     */
    public LeaseInfoDetailPresenter(String leaseInfoId){
        mLeaseInfoId = leaseInfoId;
        // The argument is built once with the id; each update only sets the current user on this
        // same object.
        lArg = new LeaseInfoServerInterface.GetLeaseInfoDetailArg(mLeaseInfoId);
    }
    public void updateLeaseInfoDetail(){
        if (!isViewAttached()) return;
        getView().showLoadingLeaseInfoDetailUi();
        // Cancels a load still running, so an earlier reply cannot arrive after the new one and
        // overwrite its result.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<LeaseInfoBean>>() {
            @Override
            public Observable<LeaseInfoBean> call(UserInterface userInterface) {
                // The user comes from the login flow, so the fetch only starts once someone is
                // logged in.
                lArg.setUser(userInterface);
                return LeaseInfoDataManager.sLeaseInfoDataModel.getBuzObjDetailObservable(lArg).Observable();
            }
        }).subscribe(new Action1<LeaseInfoBean>() {
            @Override
            public void call(LeaseInfoBean leaseInfoBean) {
                // The view may have left while the request ran.
                if (!isViewAttached()) return;
                mLeaseInfoBean = leaseInfoBean;
                getView().showLeaseInfoDetailUi();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                // Errors the shared handler deals with only get the fail state here and stop.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailLeaseInfoDetailUi();
                    return;
                }
                // No element in the reply counts as an empty detail, with no message shown.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyLeaseInfoDetailUi();
                    return;
                } else {
                    getView().showFailLeaseInfoDetailUi();
                }
                // For a server error code, the server's message is shown unless it is an authority
                // error; any other failure shows the generic failed text.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // Authority errors stop here.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);

                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }
    @Override
    public void detachView(boolean retainInstance) {
        // Stops the pending request once the view leaves.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Null until the first successful load.
     */
    public LeaseInfoBean getLeaseInfoBean() {
        return mLeaseInfoBean;
    }


}
