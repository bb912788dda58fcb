/*
 * Loads one entry's detail for an id and type. After the view's login observable emits a user, the
 * user is stored on the request argument and the detail observable is requested. The result is
 * cached in mTBCBean for the view to read in showTBCDetailUi, and an optional listener is told of
 * success or failure. The subscription is replaced on each reload and cancelled in detachView.
 */
package com.welbelia.fun.tbc.activityInformation.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.tbc.activityInformation.model.TBCDataManager;
import com.welbelia.fun.tbc.activityInformation.model.TBCServerInterface;
import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class TBCDetailPresenter extends BasePresenter<TBCDetailView> {

    /**
     * Built once in the constructor; each load overwrites its user before the request, so it
     * carries the latest login.
     */
    private TBCServerInterface.GetTBCDetailArg lArg;

    public TBCDetailPresenter(String tbcId, String tbcType) {
        lArg = new TBCServerInterface.GetTBCDetailArg(tbcId, tbcType);
    }

    private Subscription mSubscription;


    public void updateTBCDetail() {

        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingDialog(true);
        // Cancels the previous load first, so only the newest request can deliver a result to the
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<TBCBean>>() {
                    @Override
                    public Observable<TBCBean> call(UserInterface lUser) {
                        lArg.setUser(lUser);
                        return TBCDataManager.sTBCDataModel.getBuzObjDetailObservable(lArg).Observable();
                    }
                }).subscribe(new Action1<TBCBean>() {
                    @Override
                    public void call(TBCBean alLoadMoreTBCResult) {
                        dismissLoadingDialog();
                        // The listener is called before the attached check, so it hears the
                        // outcome even when the view is gone; the bean itself is stored only while
                        // a view is attached.
                        if (mListener != null) {
                            mListener.onGetTBCDetailSucc(alLoadMoreTBCResult);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Set before showTBCDetailUi so the view can read it through getTBCBean
                        // during that call.
                        mTBCBean = alLoadMoreTBCResult;
                        getView().showTBCDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.onGetTBCDetailFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors handled by the shared helper still switch to the failure UI; a
                        // NoSuchElementException shows the empty UI instead.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailTBCDetailUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyTBCDetailUi();
                            return;
                        }
                        getView().showFailTBCDetailUi();
                        // Server error codes show the server's message; any other error shows the
                        // generic load-failure text and is printed.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus lRequestStatus = ((ErrorCodeException) e).getRequestStatus();
                            lRequestStatus.getStateCode();
                            String lMsg = lRequestStatus.getStateMsg();
                            showInfo(lMsg);
                        } else {
                            showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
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

    /**
     * Null until the first load that succeeds while a view is attached.
     */
    TBCBean mTBCBean;

    public TBCBean getTBCBean() {
        return mTBCBean;
    }

    private OnTBCDetailListener mListener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public TBCDetailPresenter setListener(OnTBCDetailListener tbcListener) {
        this.mListener = tbcListener;
        return this;
    }

    public interface OnTBCDetailListener {
        void onGetTBCDetailSucc(TBCBean alLoadMoreTBCResult);

        void onGetTBCDetailFail(Throwable e);
    }

}
