/*
 * Loads the current user's detail for a view and reports the outcome both to the view and to an
 * optional listener. updateUserDetail subscribes to getUserBeanObservable, which waits for the
 * view's login action to emit a user, puts that user into the request argument, then switches to
 * the detail request. On success the bean is cached for getUserBean; failures are sorted into
 * common, empty, server-status and other cases. detachView cancels a request that is still
 * running.
 */
package com.welbelia.basic.fun.login.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.login.model.UserDataManager;
import com.welbelia.basic.fun.login.model.UserServerInterface;
import com.welbelia.basic.fun.login.view.inter.UserDetailView;
import com.welbelia.basic.pub.model.bean.UserBean;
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
 * UserDetailPresenter处理用户详情时候的逻辑
 */
public class UserDetailPresenter extends BasePresenter<UserDetailView> {
    /**
     * Holds only the latest request; calling updateUserDetail again overwrites it, so detachView
     * can cancel only that one.
     */
    private Subscription mSubscription;
    //缓存UserBean信息
    UserBean mUserBean;

    private OnUserDetailListener mListener;

    public void updateUserDetail() {
        if(!isViewAttached()) return;
        getView().showLoadingUserDetailUi();
        mSubscription = getUserBeanObservable().subscribe(new Action1<UserBean>() {
            @Override
            public void call(UserBean userBean) {
                //更新外部接口
                if(mListener != null) {
                    mListener.onGetUserDetailSucc(userBean);
                }
                if(!isViewAttached()) return;
                // Cached only while a view is attached; getUserBean stays null until such a
                // success.
                mUserBean = userBean;
                getView().showUserDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //更新外部接口
                if(mListener != null) {
                    mListener.onGetUserDetailFail(throwable);
                }
                if(!isViewAttached()) return;
                // When the shared helper reports it handled the error, only the failure state is
                // shown here.
                if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailUserDetailUi();
                } else if(throwable instanceof NoSuchElementException) {
                    // An empty source counts as "no detail" and shows the empty state rather than
                    // a failure.
                    getView().showEmptyUserDetailUi();
                }else {
                    getView().showFailUserDetailUi();
                    if(throwable instanceof ErrorCodeException) {
                        ErrorCodeException cardErrorCodeException = (ErrorCodeException) throwable;
                        // Server errors carry a RequestStatus, and its message text is shown as it
                        // is.
                        RequestStatus status = cardErrorCodeException.getRequestStatus();
                        status.getStateCode();
                        String errorMessage = status.getStateMsg();
                        showInfo(errorMessage);
                    }else {
                        showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }

                }
            }
        });
    }
    /**
     * Calls getView() directly, so a view must be attached. The detail observable is built before
     * the user is known; flatMap then sets the user on the same arg object just before returning
     * that observable.
     */
    public Observable<UserBean> getUserBeanObservable(){
        final UserServerInterface.GetUserDetailArg arg = new UserServerInterface.GetUserDetailArg();
        final Observable observable = UserDataManager.sUserDataModel.getBuzObjDetailObservable(arg)
                .Observable();
        return getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface,Observable<UserBean>>() {
                    @Override
                    public Observable<UserBean> call(UserInterface userInterface) {
                        arg.setUser(userInterface);
                        return observable;
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling the running request stops its callbacks from reaching the listener or the
        // view after detach.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    /**
     * Returns this so that it can be chained after construction.
     */
    public UserDetailPresenter setListener(OnUserDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnUserDetailListener {
        void onGetUserDetailSucc(UserBean userBean);
        void onGetUserDetailFail(Throwable throwable);
    }
}
