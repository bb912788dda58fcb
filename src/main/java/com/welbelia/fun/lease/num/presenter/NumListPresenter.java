/*
 * Loads one list of NumBean for a single id and moves the NumListView through its loading,
 * content, empty and failure states. updateNumList waits for the view's login observable to emit a
 * user and puts that user on the shared request argument. It then requests the list from
 * NumDataManager.sNumDataModel and stores the result in mNumBeanList, which the position getters
 * and selectNum read. Only one request subscription is kept at a time, and detachView cancels it.
 */
package com.welbelia.fun.lease.num.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.num.model.NumDataManager;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.fun.lease.num.view.inter.NumListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class NumListPresenter extends BasePresenter<NumListView> {

    /**
     * Built once in the constructor and reused by every updateNumList call. Each request
     * overwrites its user, so the getter returns the argument with the most recent user.
     */
    private NumServerInterface.GetNumListArg mGetBuzObjListArg;

    public NumServerInterface.GetNumListArg getGetBuzObjListArg() {
        return mGetBuzObjListArg;
    }

    public NumListPresenter(String numId) {
        NumId = numId;
        mGetBuzObjListArg = new NumServerInterface.GetNumListArg(numId);
    }

        //region 网络请求

    List<NumBean> mNumBeanList;
    private String NumId;

    /**
     * Holds the running list request so that a new refresh or detachView can cancel it.
     */
    private Subscription mSubscription;

    //可在需要刷新动画的时机调用
    public void updateNumList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only before the first successful result. Later refreshes keep the
        // current list on screen while the request runs.
        if (mNumBeanList == null) {
            getView().showLoadingNumListUi();
        }
        // Cancelling the previous request stops an older, slower response from overwriting
        // mNumBeanList after a newer one arrives.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The chain starts from the view's login observable, so no list request is sent until it
        // emits a user.
        mSubscription = getView().showUserLoginUiAction()

                .flatMap(new Func1<UserInterface, Observable<List<NumBean>>>() {
                    @Override
                    public Observable<List<NumBean>> call(UserInterface userInterface) {
                        mGetBuzObjListArg.setUser(userInterface);
                        return NumDataManager.sNumDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable();
                    }
                })

                .subscribe(new Action1<List<NumBean>>() {
                    @Override
                    public void call(List<NumBean> numBeanList) {
                        // The view may detach while the request runs, and this check keeps the
                        // callback from touching a detached view.
                        if (!isViewAttached()) {
                            return;
                        }
                        mNumBeanList = numBeanList;
                        getView().showNumListUi();
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The checks run in order: common errors handled by
                        // ModelSourceExceptionUtils, then NoSuchElementException shown as an empty
                        // list, then server error codes, then a generic failure toast for anything
                        // else.
                        if (ModelSourceExceptionUtils.
                                dealCommonException(error, getView())) {
                            getView().showFailNumListUi();
                            return;
                        }
                        if (error instanceof NoSuchElementException) {
                            getView().showEmptyNumListUi();
                            return;
                        }
                        if (error instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) error).getRequestStatus();
                            // When the bad-authority helper returns true it has already handled
                            // the view, so no failure UI is shown here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            switch (code) {
                                // State code 2003 gets the empty UI instead of the failure UI.
                                // Every other code shows the server message first and then the
                                // failure UI.
                                case 2003:
                                    getView().showEmptyNumListUi();
                                    break;
                                default:
                                    showInfo(msg);
                                    getView().showFailNumListUi();
                                    break;
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailNumListUi();
                            error.printStackTrace();
                        }
                    }
                });
    }

    @Override
        public void detachView(boolean retainInstance) {
            // Cancels any pending request after the base detach, so its callbacks no longer reach
            // this presenter.
            super.detachView(retainInstance);
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }

        //endregion

    // region 业务
    public List<NumBean> getNumBeanList() {
        return mNumBeanList;
    }

    /**
     * Needs a loaded list and a position from 0 to size-1. Before the first result mNumBeanList is
     * null and the call throws NullPointerException, and an out-of-range position makes get throw.
     */
    public NumBean getNumBean8Position(int position) {
        return mNumBeanList.get(position);
    }

    public void selectNum(int position) {
        NumBean numBean = getNumBean8Position(position);
        getView().showSelectedNumUiAction(numBean);
    }

    /**
     * Also needs a loaded list, because mNumBeanList is null until updateNumList succeeds.
     */
    public int getNumListSize() {
        return mNumBeanList.size();
    }

    //endregion

}
