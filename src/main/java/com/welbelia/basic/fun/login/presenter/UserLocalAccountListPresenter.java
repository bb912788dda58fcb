/*
 * Loads the accounts saved on this device and lets the view pick one or delete one. updateUserList
 * waits for the view's login action to emit a user, asks the data model for the local account list
 * for that user, and caches the result in mUserBeanList. The view then reads the count and the
 * items through getUserListSize and getUserLoginBean8Position. Errors lead to the empty or the
 * failure state, and server code 2003 counts as empty. detachView cancels a load that is still
 * pending.
 */
package com.welbelia.basic.fun.login.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.login.model.UserDataManager;
import com.welbelia.basic.fun.login.model.UserServerInterface;
import com.welbelia.basic.fun.login.view.inter.UserLocalAccountListView;
import com.welbelia.basic.pub.model.bean.UserBean;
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

/**
 * 本地已登录账户列表
 */
public class UserLocalAccountListPresenter extends BasePresenter<UserLocalAccountListView> {
    private UserServerInterface.GetUserListArg mGetBuzObjListArg = new UserServerInterface.GetUserListArg();
    private Subscription mSubscription;
    List<UserBean> mUserBeanList;
    public void updateUserList() {
        //各种判断
        if(!isViewAttached()) return;
        // The loading state appears only before the first list arrives; on a refresh the cached
        // list stays on screen until the new one replaces it.
        if(mUserBeanList == null) {
            //状态 Loading
            getView().showLoadingUserListUi();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<UserBean>>>() {
                    @Override
                    public Observable<List<UserBean>> call(UserInterface userInterface) {
                        return UserDataManager.sUserDataModel.getLocalAccountObservable(userInterface);
                    }
                })
                .subscribe(new Action1<List<UserBean>>() {
                    @Override
                    public void call(List<UserBean> userBeanList) {
                        if(!isViewAttached()) return;
                        // Replaces the cached reference; the size and position getters see the new
                        // list only from here on.
                        mUserBeanList = userBeanList;
                        getView().showUserListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()) return;
                        // If the shared helper handled the error, only the failure state is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailUserListUi();
                        } else if(throwable instanceof NoSuchElementException) {
                            // An empty source shows the empty state instead of a failure.
                            getView().showEmptyUserListUi();
                        }else {
                            getView().showFailUserListUi();
                            if(throwable instanceof ErrorCodeException) {
                                ErrorCodeException cardErrorCodeException = (ErrorCodeException) throwable;
                                RequestStatus status = cardErrorCodeException.getRequestStatus();
                                int errorCode = status.getStateCode();
                                String errorMessage = status.getStateMsg();
                                // For code 2003 the empty state replaces the failure state set
                                // just above, and no message is shown; any other code shows the
                                // server's message.
                                switch (errorCode) {
                                    case 2003:
                                        getView().showEmptyUserListUi();
                                        break;
                                    default:
                                        showInfo(errorMessage);
                                        break;
                                }
                            }else {
                                // Errors without a server status get the generic failure text, and
                                // their stack trace is printed.
                                showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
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

    public List<UserBean> getUserBeanList() {
        return mUserBeanList;
    }

    /**
     * Needs a loaded list. With none yet, mUserBeanList is null and the call throws
     * NullPointerException; an out-of-range position throws IndexOutOfBoundsException.
     */
    public UserBean getUserLoginBean8Position(int position) {
        return mUserBeanList.get(position);
    }

    public void selectUser(int position) {
        UserBean bean = getUserLoginBean8Position(position);
        // The chosen bean goes straight to the view, which handles the selection.
        getView().showSelectedUserUiAction(bean);
    }

    public int getUserListSize() {
        // Has the same precondition as the position getter: without a loaded list it throws
        // NullPointerException.
        return mUserBeanList.size();
    }

    public void deleteAccount(String account) {
        // Only the data model is changed, and the cached list is left as it is, so updateUserList
        // must run again before the list shows the removal.
        UserDataManager.sUserDataModel.deleteAccount(account);
    }
}
