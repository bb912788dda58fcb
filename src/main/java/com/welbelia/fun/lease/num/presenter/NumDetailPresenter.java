/*
 * Loads one Num's details for a view and shares the result with an optional listener.
 * updateNumDetail first waits for the view's login observable. It puts the emitted user into the
 * stored detail argument and then fetches the detail through the shared data model. On success the
 * bean is kept for getNumBean and the view is told to redraw. Failures are split into fail and
 * empty states. A second call cancels the first, and detaching cancels any request still pending.
 */
package com.welbelia.fun.lease.num.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.num.model.NumDataManager;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.fun.lease.num.view.inter.NumDetailView;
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
 * 获取某个Num的详细信息的Presenter
 */
public class NumDetailPresenter extends BasePresenter<NumDetailView> {
    /**
     * Callbacks for code outside the view, such as a parent screen, that need the outcome of each
     * load.
     */
    public interface OnNumDetailListener {
        void onGetNumDetailSucc(NumBean numBean);
        void onGetNumDetailFail(Throwable throwable);
    }
    private Subscription mSubscription;
    /**
     * Set only on a success while the view is attached; it stays null before the first load and
     * keeps the previous value after a failure.
     */
    NumBean mNumBean;
    private String mNumId;
    private NumServerInterface.GetNumDetailArg lArg;

    public NumServerInterface.GetNumDetailArg getNumDetailArg() {
        return lArg;
    }

    /**
     * 获取某个Num的详细信息
     *
     * @param numId Num的id
     */
    public NumDetailPresenter(String numId){
        mNumId = numId;
        // Built once, so each reload reuses the same argument and only its user is replaced.
        lArg = new NumServerInterface.GetNumDetailArg(mNumId);
    }
    public void updateNumDetail(){
        if (!isViewAttached()) return;
        getView().showLoadingNumDetailUi();
        // Cancelling first means only the newest request can update the view or the listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<NumBean>>() {
            @Override
            public Observable<NumBean> call(UserInterface userInterface) {
                // The user from the login step is written into the shared argument before the
                // request is made, so the detail request carries the user who just logged in.
                lArg.setUser(userInterface);
                return NumDataManager.sNumDataModel.getBuzObjDetailObservable(lArg).Observable();
            }
        }).subscribe(new Action1<NumBean>() {
            @Override
            public void call(NumBean numBeans) {
                // The listener is called before the attachment check, so it hears the result even
                // when the view has gone but the subscription is still live.
                if (mListener != null) {
                    mListener.onGetNumDetailSucc(numBeans);
                }
                if (!isViewAttached()) return;
                mNumBean = numBeans;
                getView().showNumDetailUi();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetNumDetailFail(throwable);
                }
                if (!isViewAttached()) return;
                // Common exceptions still end in the fail UI, after the shared utility has handled
                // them.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailNumDetailUi();
                    return;
                }
                // NoSuchElementException is read as "nothing found" and shows the empty state
                // instead of the fail UI, with no message.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyNumDetailUi();
                    return;
                } else {
                    getView().showFailNumDetailUi();
                }
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // Authority errors stop here.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);

                } else {
                    // Errors without an error code show a generic "failed to get data" toast and
                    // print their stack trace.
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing here stops a late reply from reaching the detached view or the listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public NumBean getNumBean() {
        return mNumBean;
    }

    /* ---------- 后续动作 ---------- */
    private NumDetailPresenter.OnNumDetailListener mListener = null;

    /**
     * Returns the presenter so that it can be built and given a listener in one expression;
     * passing null stops notifications.
     */
    public NumDetailPresenter setListener(NumDetailPresenter.OnNumDetailListener listener) {
        mListener = listener;
        return this;
    }

}
