/*
 * Loads the door-access detail of the logged-in user. updateOpenDoorUserDetail first asks the view
 * for a login through showUserLoginUiAction. It then maps the returned user into a detail request
 * and stores the result in mOpenDoorUserBean, which the view reads back through
 * getOpenDoorUserBean after showOpenDoorUserDetailUi. An optional listener, attached by the
 * chainable setListener, hears success and failure even when no view is attached. Each new call
 * cancels the previous request, and detachView cancels it too.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.view.inter.OpenDoorUserDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OpenDoorUserDetailPresenter extends BasePresenter<OpenDoorUserDetailView> {

    /**
     * Notified before the attach check, so it receives results even after the view has gone.
     */
    private OnOpenDoorUserDetailListener mListener;
    /**
     * Null until the first success while a view is attached; each later success replaces it.
     */
    OpenDoorUserBean mOpenDoorUserBean;
    private Subscription mSubscription;


    /**
     * 更新门禁用户详情
     * 如果没有就展示空视图
     */
    public void updateOpenDoorUserDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingOpenDoorUserDetailUi();
        //获取用户门禁详情
        final OpenDoorUserServerInterface.GetOpenDoorUserDetailArg getOpenDoorUserDetailArg = new OpenDoorUserServerInterface.GetOpenDoorUserDetailArg();
        // Cancelling the earlier request means only the newest call can store a bean or change the
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        //首先获取用户登录
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<OpenDoorUserBean>>() {
                    @Override
                    public Observable<OpenDoorUserBean> call(UserInterface userInterface) {
                        // The argument is one final object captured by the lambda, so if the login
                        // action emits twice, both detail requests share it with the latest user
                        // set.
                        getOpenDoorUserDetailArg.setUser(userInterface);
                        return OpenDoorUserDataManager.sOpenDoorUserDataModel.getBuzObjDetailObservable(getOpenDoorUserDetailArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<OpenDoorUserBean>() {
                    @Override
                    public void call(OpenDoorUserBean openDoorUserBean) {
                        // The listener is called first, so it still gets the bean when no view is
                        // attached.
                        if (mListener != null) {
                            mListener.onGetOpenDoorUserDetailSucc(openDoorUserBean);
                        }
                        if (!isViewAttached()) return;
                        // The bean is stored only while a view is attached. Otherwise the listener
                        // sees the new bean but getOpenDoorUserBean keeps returning the old one.
                        mOpenDoorUserBean = openDoorUserBean;
                        getView().showOpenDoorUserDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetOpenDoorUserDetailFail(throwable);
                        }
                        if (!isViewAttached()) return;

                        // Unlike the creator presenter, handled common exceptions still switch the
                        // view to its fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailOpenDoorUserDetailUi();
                            return;
                        }
                        //NoSuchElementException 空视图
                        if (throwable instanceof NoSuchElementException) {
                            // An empty result shows the empty view with no message.
                            getView().showEmptyOpenDoorUserDetailUi();
                            return;
                        }
                        //错误警告
                        getView().showFailOpenDoorUserDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // If the bad-authority helper handles this status, it ends here with
                            // no further message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView
                                    (getView(),requestStatus)) return;
                            int errorCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Errors without an error code get the generic load-failure toast, and
                            // their stack trace is printed.
                            showInfo(com.welbelia.access_control.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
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

    public OpenDoorUserBean getOpenDoorUserBean() {
        return mOpenDoorUserBean;
    }

    public interface OnOpenDoorUserDetailListener {
        void onGetOpenDoorUserDetailSucc(OpenDoorUserBean openDoorUserBean);
        void onGetOpenDoorUserDetailFail(Throwable throwable);
    }

    /**
     * Returns this for chaining, for example new
     * OpenDoorUserDetailPresenter().setListener(listener).
     */
    public OpenDoorUserDetailPresenter setListener(OnOpenDoorUserDetailListener listener) {
        mListener = listener;
        return this;
    }
}
