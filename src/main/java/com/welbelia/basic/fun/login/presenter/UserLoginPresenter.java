/*
 * Runs a two-step login: it checks the input, fetches a salt for the account, then sends a salted
 * MD5 hash to log in. login fills the argument obtained from UserDataManager and requests the salt
 * through GetUserLoginInfoObservable. It then stores the hash in that same argument and chains
 * into UserLoginObservable. The user that comes back goes to the view with the typed password set
 * on it. Failures close the loading dialog and pick a message from the server status code.
 * updateLoginArg shows the argument's stored values, and detachView cancels a running login.
 */
package com.welbelia.basic.fun.login.presenter;

import android.text.TextUtils;

import com.welbelia.basic.fun.login.model.UserDataManager;
import com.welbelia.basic.fun.login.model.UserServerInterface;
import com.welbelia.basic.fun.login.model.bean.ResultBean;
import com.welbelia.basic.fun.login.view.inter.UserLoginView;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.helper.Helper_MD5;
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
 * 处理用户登录的逻辑
 */
public class UserLoginPresenter extends BasePresenter<UserLoginView> {
    /**
     * Obtained once, when the presenter is built, and reused by every login call, so it keeps the
     * account and password of the last attempt.
     */
    private UserServerInterface.UserLoginArg mUserLoginArg = UserDataManager.getUserLoginArg();
    private Subscription mSubscription;
    public void updateLoginArg() {
        getView().showLoginArgUi(mUserLoginArg);
    }

    public void login(final String account, final String passWord){
        if(!isViewAttached()) return;
        // The account is checked and stored before the password is checked, so an empty password
        // still leaves the new account in the argument, but no request is made.
        if(TextUtils.isEmpty(account)){
            showInfo(com.welbelia.InboxModule.R.string.login_user_hint_text);
            return;
        }
        mUserLoginArg.setUserAccount(account);
        if(TextUtils.isEmpty(passWord)){
            showInfo(com.welbelia.InboxModule.R.string.login_password_hint_text);
            return;
        }
        mUserLoginArg.setPassword(passWord);
        // The dialog stays open until a callback runs; both callbacks close it before the
        // attachment check, so it closes even after detach.
        showLoadingDialog();
        mSubscription = UserDataManager.sUserDataModel.GetUserLoginInfoObservable(mUserLoginArg)
               .flatMap(new Func1<ResultBean, Observable<UserBean>>() {
                   @Override
                   public Observable<UserBean> call(ResultBean resultBean) {
                       //需要做2次URL访问
                        String lEncryptString = resultBean.getSalt()+ ":" + mUserLoginArg.getUserAccount() + ":" + mUserLoginArg.getPassword();
                       String lEncryptStringHash = Helper_MD5.encryptToMD5(lEncryptString);
                       mUserLoginArg.setHashedValue(lEncryptStringHash);
                       return UserDataManager.sUserDataModel.UserLoginObservable(mUserLoginArg);
                   }

               })
                .subscribe(new Action1<UserBean>() {
                    @Override
                    public void call(UserBean usebean) {
                        // Closed first, so that a detached view does not leave the dialog showing.
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        //更新用户信息
                        usebean.setPassword(passWord);
                        getView().showLoginSuccUi(mUserLoginArg,usebean);
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        // Common errors and empty results only close the dialog; this method shows
                        // no message for them.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                        }else if(throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        }else {
                            dismissLoadingDialog();
                            if(throwable instanceof ErrorCodeException) {
                                ErrorCodeException cardErrorCodeException = (ErrorCodeException) throwable;
                                RequestStatus status = cardErrorCodeException.getRequestStatus();
                                int errorCode = status.getStateCode();
                                status.getStateMsg();
                                // Each listed code shows its own string resource. Code 2001 and
                                // unknown codes show the generic failure text, and only unknown
                                // codes also print the stack trace.
                                switch (errorCode) {
                                    case 2001:
                                        showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                                        break;
                                    case 1006:
                                        showInfo(com.welbelia.basic.fun.R.string.utils_User_tips_Invalid_account);
                                        break;
                                    case 40001:
                                        showInfo(com.welbelia.InboxModule.R.string.login_error_password);
                                        break;
                                    case 40002:
                                        showInfo(com.welbelia.InboxModule.R.string.login_The_ID_does_not_exist_try_again);
                                        break;
                                    default:
                                        showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                                        throwable.printStackTrace();
                                        break;
                                }
                            }else {
                                showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }

                        }}
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling the running login stops its callbacks after detach.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
