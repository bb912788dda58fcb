/*
 * Loads one malfunction record for the id given at construction and reports the outcome to a
 * detail view and to an optional listener. The request carries the current user and, on the
 * non-owner side only, the staff role set through setAppStaffRole. A new request cancels any
 * request still in flight. Success caches the bean and shows the detail UI, and a failure shows a
 * common-error, empty, error-code or generic outcome. Accessors then expose the cached bean's work
 * bills, scores and remarks by index, so they need a successful load first.
 */
package com.welbelia.fun.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionDetailPresenter extends BasePresenter<MalfunctionDetailView> {
    private Subscription mSubscription;
    /**
     * Null until a successful load while the view is attached; every list accessor below reads it.
     */
    MalfunctionBean mMalfunctionBean;
    private String mMalfunctionId;
    private OnMalfunctionDetailListener mListener;
    // 非业主端时随请求传递
    private String mAppStaffRole;

    public MalfunctionDetailPresenter(String malfunctionId){
        super();
        mMalfunctionId = malfunctionId;
    }

    /**
     * Shows the loading UI, gets the logged-in user, and returns early with the no-user UI when
     * nobody is logged in.
     */
    public void updateMalfunctionDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingMalfunctionDetailUi();

        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        MalfunctionServerInterface.GetMalfunctionDetailArg arg =
                new MalfunctionServerInterface.GetMalfunctionDetailArg(user, mMalfunctionId);
        // The role is attached only on the non-owner side, and it is null when setAppStaffRole was
        // never called.
        if (!ReportRepairModule.getInstance().isOwnerSide()) {
            arg.setAppStaffRole(mAppStaffRole);
        }
        // Cancelling the earlier request keeps its late response from overwriting the result of
        // this newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel
                .getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                        }

                        // The listener has already been told, but the bean is cached and the UI
                        // updated only while a view is attached.
                        if(!isViewAttached()){
                            return ;
                        }
                        MalfunctionDetailPresenter.this.mMalfunctionBean = malfunctionBean;
                        getView().showMalfunctionDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailFail(throwable);
                        }

                        if( !isViewAttached() ){
                            return ;
                        }
                        // When the shared utility handles a common error, the fail UI is still
                        // shown and processing stops.
                        if ( ModelSourceExceptionUtils
                                .dealCommonException(throwable, getView()) ) {
                            getView().showFailMalfunctionDetailUi();
                            return ;
                        }
                        // A NoSuchElementException means the record is empty, so the empty UI is
                        // shown instead of a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                            return;
                        }
                        getView().showFailMalfunctionDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus =
                                    ((ErrorCodeException) throwable).getRequestStatus();
                            // An authority error code handled with the view ends processing here;
                            // otherwise the server's message is shown.
                            if ( CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView(getView(), requestStatus) ) {
                                return ;
                            }
                            requestStatus.getStateCode();

                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                            return ;
                        }

                        // Any throwable that is not an error-code exception gets the generic
                        // failed-to-get-data message.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Takes effect only on the next updateMalfunctionDetail call, and only on the non-owner side.
     */
    public void setAppStaffRole(String appStaffRole) {
        mAppStaffRole = appStaffRole;
    }
    
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public MalfunctionDetailPresenter setListener(OnMalfunctionDetailListener listener) {
        this.mListener = listener;
        return this;
    }
    public interface OnMalfunctionDetailListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);
        void onGetMalfunctionDetailFail(Throwable throwable);
    }

    /**
     * The position must be in range of the work-bill list, and a load must have succeeded first.
     */
    public MalfunctionBean.WorkBill getWorkBillBean(int position) {
        return getMalfunctionBean().getWorkBill().get(position);
    }

    public int getMalfunctionWorkBillListSize() {
        return getMalfunctionBean().getWorkBill().size();
    }
    public List<MalfunctionBean.WorkBill> getWorkBillList() {
        return getMalfunctionBean().getWorkBill();
    }

    public MalfunctionBean.MalfunctionScore getMalfunctionScoreBean(int position) {
        return getMalfunctionBean().getMalfunctionScore().get(position);
    }

    /**
     * The same precondition applies: the bean exists only after a successful load.
     */
    public int getMalfuctionScoreListSize() {
        return getMalfunctionBean().getMalfunctionScore().size();
    }

    /**
     * Reads the field directly, so the result is the same as going through getMalfunctionBean.
     */
    public int getMalfunctionRemarkListSize() {
        return mMalfunctionBean.getMalfunctionRemark().size();
    }

    public MalfunctionBean.MalfunctionRemark getMalfunctionRemarBean(int position) {
        return mMalfunctionBean.getMalfunctionRemark().get(position);
    }
}
