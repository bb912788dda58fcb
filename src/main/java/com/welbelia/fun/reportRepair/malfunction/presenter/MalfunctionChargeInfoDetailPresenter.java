/*
 * Loads one malfunction record for the id given at construction and passes the outcome to a detail
 * view and to an optional listener. updateMalfunctionDetail shows the loading UI, gets the
 * logged-in user or shows the no-user UI and stops, then subscribes to the data model's detail
 * observable. On success it caches the bean and shows the detail UI. A failure leads to one of
 * four outcomes: a common error, an empty result, a server error code, or a generic failure. The
 * listener hears of every outcome even after the view detaches, but the bean is cached only while
 * the view is attached, and the material accessors need that cached bean.
 */
package com.welbelia.fun.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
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

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionChargeInfoDetailPresenter extends BasePresenter<MalfunctionDetailView> {
    private Subscription mSubscription;
    /**
     * Null until a successful load while the view is attached; the material accessors below read
     * it.
     */
    MalfunctionBean mMalfunctionBean;
    private String mMalfunctionId;
    private OnMalfunctionDetailListener mListener;

    public MalfunctionChargeInfoDetailPresenter(String malfunctionId){
        super();
        mMalfunctionId = malfunctionId;
    }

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
        // Kept so that detachView can cancel a request that is still in flight.
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel
                .getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                        // The listener is called before the attach check, so it runs even when the
                        // view is gone.
                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                        }

                        if(!isViewAttached()){
                            return ;
                        }
                        MalfunctionChargeInfoDetailPresenter.this.mMalfunctionBean = malfunctionBean;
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
                        // When the shared utility handles the error, the fail UI is still shown
                        // and processing stops.
                        if ( ModelSourceExceptionUtils
                                .dealCommonException(throwable, getView()) ) {
                            getView().showFailMalfunctionDetailUi();
                            return ;
                        }
                        // A NoSuchElementException means no record came back, so the empty UI is
                        // shown instead of the failure UI.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                            return;
                        }
                        // The fail UI is shown first for both remaining cases: error-code
                        // exceptions and all other throwables.
                        getView().showFailMalfunctionDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus =
                                    ((ErrorCodeException) throwable).getRequestStatus();
                            // If the error code is an authority case that the utility handles with
                            // the view, its own UI replaces the server message.
                            if ( CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView(getView(), requestStatus) ) {
                                return ;
                            }
                            requestStatus.getStateCode();

                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                            return ;
                        }

                        // Any other throwable gets the generic failed-to-get-data message.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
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
    public MalfunctionChargeInfoDetailPresenter setListener(OnMalfunctionDetailListener listener) {
        this.mListener = listener;
        return this;
    }
    public interface OnMalfunctionDetailListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);
        void onGetMalfunctionDetailFail(Throwable throwable);
    }

    /**
     * Requires a successful load, because the bean is null before one.
     */
    public int getMalfunctionMaterialBeanSize() {
        return getMalfunctionBean().getMalfunctionMaterial().size();
    }
    public MalfunctionBean.MalfunctionMaterial getMalfunctionMaterialBean(int pos) {
        return getMalfunctionBean().getMalfunctionMaterial().get(pos);
    }
}
