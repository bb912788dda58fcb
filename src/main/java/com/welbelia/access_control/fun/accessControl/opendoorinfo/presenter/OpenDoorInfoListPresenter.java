/*
 * Loads the list of door records for a list screen. The request waits on the view's login action:
 * each user emitted is written into the shared list argument and flatMapped into a list request.
 * Each result replaces the cached list, after which the view redraws and reads items by position
 * through the getters. Failures lead to an empty or a fail state, and stateCode 2003 also counts
 * as empty.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.R;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataManager;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoListView;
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

public class OpenDoorInfoListPresenter extends BasePresenter<OpenDoorInfoListView> {

    private Subscription mSubscription;
    /**
     * One argument object is reused for all requests, and each user emitted overwrites its user
     * before the request is built.
     */
    private OpenDoorInfoServerInterface.GetOpenDoorInfoListArg mGetBuzObjListArg;
    /**
     * Null until the first list arrives. It decides whether the loading UI appears, and the
     * position and size getters read from it.
     */
    List<OpenDoorInfoBean> mOpenDoorInfoBeanList;

    public OpenDoorInfoListPresenter() {
        mGetBuzObjListArg = new OpenDoorInfoServerInterface.GetOpenDoorInfoListArg();
    }

    public void updateOpenDoorInfoList() {
        if (!isViewAttached()) return;
        // The loading UI appears only on the first load. Later refreshes keep the current list on
        // screen until new data arrive.
        if (mOpenDoorInfoBeanList == null)
            getView().showLoadingOpenDoorInfoListUi();
        // The request waits for the user from the view's login action, and each user emitted
        // starts a new request. A repeat call cancels the earlier subscription before
        // replacing mSubscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // flatMap does not cancel an earlier request when a new user is emitted. Both responses
        // can reach the success callback, in whatever order they finish, and the last one to
        // arrive wins.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<OpenDoorInfoBean>>>() {
                    @Override
                    public Observable<List<OpenDoorInfoBean>> call(UserInterface user) {
                        // The shared argument is changed just before each request, so the request
                        // always uses the latest user.
                        mGetBuzObjListArg.setUser(user);
                        return OpenDoorInfoDataManager.sOpenDoorInfoDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable();
                    }
                })
                .subscribe(new Action1<List<OpenDoorInfoBean>>() {
                    @Override
                    public void call(List<OpenDoorInfoBean> OpenDoorInfoBeanList) {
                        if (!isViewAttached()) return;
                        // The cached list is replaced as a whole, not merged, so rows from an
                        // earlier load disappear.
                        mOpenDoorInfoBeanList = OpenDoorInfoBeanList;
                        getView().showOpenDoorInfoListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // An error the shared handler deals with still switches the screen to the
                        // fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailOpenDoorInfoListUi();
                            return;
                        }
                        // A NoSuchElementException is shown as an empty list with no message.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyOpenDoorInfoListUi();
                        } else if (e instanceof ErrorCodeException) {// 网络请求有错误返回
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // If the authority handler consumes the error, neither the empty UI
                            // nor the fail UI is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            //stateCode 2003 数据空
                            if (stateCode == 2003) {
                                getView().showEmptyOpenDoorInfoListUi();
                            } else {
                                // For any code other than 2003, the server's message is shown
                                // before the fail UI.
                                showInfo(stateMsg);
                                getView().showFailOpenDoorInfoListUi();
                            }
                        } else {
                            // 非网络请求问题
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailOpenDoorInfoListUi();
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * There is no view or bounds check here. A list must have loaded, otherwise the lookup throws
     * NullPointerException, the position must be in range, and the view must be attached.
     */
    public void selectOpenDoorInfo(int position) {
        OpenDoorInfoBean openDoorInfoBean = getOpenDoorInfoBean8Position(position);
        getView().showSelectedOpenDoorInfoUiAction(openDoorInfoBean);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<OpenDoorInfoBean> getOpenDoorInfoBeanList() {
        return mOpenDoorInfoBeanList;
    }

    /**
     * Indexes straight into the cached list, so it throws while the list is null or the position
     * is out of range.
     */
    public OpenDoorInfoBean getOpenDoorInfoBean8Position(int position) {
        return mOpenDoorInfoBeanList.get(position);
    }


    /**
     * Throws while the list is null. This holds before the first success and also after a first
     * load that ended empty or failed.
     */
    public int getOpenDoorInfoListSize() {
        return mOpenDoorInfoBeanList.size();
    }

}
