/*
 * Runs the login screen in two requests. It checks the entered name and password, fetches the
 * user's salt, and then sends a salted MD5 hash to the login request. On success it stores the
 * remember-me choices and hands the returned user JSON to the view. The two requester fields can
 * be swapped for the default, V2 or V3 builders, and they are read when a login starts, so the
 * interface must be chosen before doGetUserInfo. mUserName and mPassword carry the raw entries
 * from the first request to rememberUser after the second. The click handlers keep a remembered
 * password paired with a remembered user name.
 */
package com.welbelia.basic.pc_hk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.inter.LoginView;
import com.welbelia.basic.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.basic.pc_hk.model.bean.UserInfo;
import com.welbelia.basic.pc_hk.model.error.HkUtilsBgErrorException;
import com.welbelia.basic.pc_hk.model.error.HkUtilsErrorCodeException;
import com.welbelia.basic.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.basic.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.basic.setting.modle.SettingDataManager;
import com.welbelia.basic.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.Locale;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 登入UI-MVP型
 *
 */
public class LoginPresenter extends CallSettingPhonePresenter<LoginView> {

    /**
     * Requester for the salt lookup. It is replaced by setGetUserLoginInfo, setV3Interface or
     * setUserLoginInterfaceV2, and its language and user name are overwritten on each
     * doGetUserInfo call.
     */
    private PersonalCenterInterface.GetUserLoginInfo mGetUserLoginInfo = new PersonalCenterInterface.GetUserLoginInfo();
    /**
     * Requester for the actual login. doLogin fills it with the name, the hashed password, the
     * push alias, and the client and language types.
     */
    private PersonalCenterInterface.UserLoginHttpRequestable mUserLogin = new PersonalCenterInterface.UserLogin();

    /**
     * Collects the subscription of each request started here.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Pre-processing step for raw server results, passed to both data-manager calls. It can be
     * replaced through setPerHandleErrorCodeFunc.
     */
    private Func1<String, Observable<String>> mPerHandleErrorCodeFunc = HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc();

    private String mTitleString;

    /**
     * Raw user name from the last accepted doGetUserInfo call, kept so that rememberUser can save
     * it after the login request succeeds.
     */
    private String mUserName;

    /**
     * Raw, unhashed password from the last accepted doGetUserInfo call, saved by rememberUser when
     * the remember-password flag is on.
     */
    private String mPassword;

    /**
     * Remember-user-name checkbox state, read by rememberUser.
     */
    private boolean mUsernameState;

    /**
     * Remember-password checkbox state. Turning it on through clickRemenberPassWord also turns on
     * mUsernameState, and clearing mUsernameState through clickRemenberUserName clears it.
     */
    private boolean mPasswordState;

    public LoginPresenter setGetUserLoginInfo(PersonalCenterInterface.GetUserLoginInfo getUserLoginInfo) {
        mGetUserLoginInfo = getUserLoginInfo;
        return this;
    }

    /**
     * Switches both requesters to the V3 variants. They are built from the module's master secret,
     * app estate ID and locale as they stand at call time. Returns this for chaining.
     */
    public LoginPresenter setV3Interface() {
        String masterSecret = HkBasicModule.getInstance().getBgServerOption().getMasterSecret();
        String appEstateId = HkBasicModule.getInstance().getEstate().getAppEstateId();
        Locale languageMode = HkBasicModule.getInstance().getLanguageMode();
        setGetUserLoginInfo(new PersonalCenterInterface.GetUserLoginInfoV3(masterSecret, appEstateId, languageMode));
        setUserLogin(new PersonalCenterInterface.UserLoginV3(masterSecret, appEstateId, languageMode));
        return this;
    }

    public LoginPresenter setUserLogin(PersonalCenterInterface.UserLoginHttpRequestable userLogin) {
        mUserLogin = userLogin;
        return this;
    }

    public LoginPresenter setPerHandleErrorCodeFunc(Func1<String, Observable<String>> func1) {
        mPerHandleErrorCodeFunc = func1;
        return this;
    }

    /**
     * Switches both requesters to the V2 variants. Whichever setter runs last before a login
     * decides which requesters are used.
     */
    public LoginPresenter setUserLoginInterfaceV2() {
        mGetUserLoginInfo = new PersonalCenterInterface.GetUserLoginInfoV2();
        mUserLogin = new PersonalCenterInterface.UserLoginV2();
        return this;
    }

    /**
     * First step of login. An empty name is rejected first and then an empty password, each with
     * its own hint message; otherwise the user's salt is requested. The loading dialog is shown
     * here and dismissed in both callbacks, and success moves on to doLogin.
     */
    public void doGetUserInfo(final Context context, final String userName, final String passWord) {
        if (!isViewAttached()) {
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            getView().showInfo(getView().getResourceString(R.string.login_user_hint_text));
            return;
        }

        if (TextUtils.isEmpty(passWord)) {
            getView().showInfo(getView().getResourceString(R.string.login_password_hint_text));
            return;
        }

        // Stored before the request so that the success path of doLogin can remember the raw
        // entries.
        mUserName = userName;

        mPassword = passWord;

        showLoadingDialog();

        long languageType = HkBasicModule.getInstance().getLanguageType();

        mGetUserLoginInfo.setLanguage(languageType);

        mGetUserLoginInfo.setUserName(userName);


        Subscription subscription = PersonalCenterDataManager.GetUserLoginInfo(context, mGetUserLoginInfo, mPerHandleErrorCodeFunc)
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        dismissLoadingDialog();
                        if (isViewAttached()) {
                            // The hash input joins salt, user name and password with colons. For
                            // example, salt "s1", name "amy" and password "pw" give "s1:amy:pw".
                            // Only this hash, not the raw password, is passed to doLogin.
                            String encrypted = Helper_MD5.encryptToMD5(userInfo.getSalt() + ":" + userName + ":" + passWord);
                            doLogin(context, userName, encrypted);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }
                        // A NoSuchElementException from the stream is reported as a network
                        // failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                            return;
                        }

                        // The shared handler gets the first try at any other error; a true result
                        // means it has already informed the view.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }

                        if (e instanceof HkUtilsErrorCodeException) {
                            RequestStatus requestStatus = ((HkUtilsErrorCodeException) e).getRequestStatus();

                            int stateCode = requestStatus.getStateCode();

                            String stateMsg = requestStatus.getStateMsg();

                            switch (stateCode) {
                                // For this code the view's current input fields are checked again.
                                // A field that is now empty gets its hint instead of the generic
                                // failure message.
                                case 1003:

                                    if (TextUtils.isEmpty(getView().getAccountString())) {
                                        getView().showInfo(getView().getResourceString(R.string.login_user_hint_text));
                                        return;
                                    }

                                    if (TextUtils.isEmpty(getView().getPwdString())) {
                                        getView().showInfo(getView().getResourceString(R.string.login_password_hint_text));
                                        return;
                                    }
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                    break;

                                default:
                                    e.printStackTrace();
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            }
                        } else {
                            e.printStackTrace();
                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                        }
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Second step of login, reached from the salt callback with the hashed password. It sends that
     * hash along with the view's push registration ID as alias and the module's client and
     * language types.
     */
    private void doLogin(final Context context, final String userName, String password) {

        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        String alias = getView().getRegistrationID4Jpush();

        long clientType = HkBasicModule.getInstance().getClientType();

        long languageType = HkBasicModule.getInstance().getLanguageType();

        mUserLogin.setUserLoginInfo(userName, password, alias, clientType, languageType);

        Subscription subscription = PersonalCenterDataManager.UserLogin(context, mUserLogin, mPerHandleErrorCodeFunc)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String userJsonStr) {
                        dismissLoadingDialog();

                        // Clears the settings data cache on every successful login. This runs
                        // before the view check, so it happens even if the screen has gone.
                        SettingDataManager.destroyCache();

                        if (isViewAttached()) {
                            // Uses the fields saved in doGetUserInfo rather than the hashed
                            // password, so the remembered password is the one the user typed.
                            rememberUser(mUserName, mPassword);
                            getView().loginSuccess(userJsonStr);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                            return;
                        }

                        // Login errors go first to the background-error handler, which also
                        // receives the context; a true result means the error was handled.
                        if (HkUtilsBgErrorException.dealBgErrorException(context, throwable, getView())) {
                            return;
                        }

                        if (throwable instanceof HkUtilsErrorCodeException) {
                            RequestStatus requestStatus = ((HkUtilsErrorCodeException) throwable).getRequestStatus();

                            int stateCode = requestStatus.getStateCode();

                            String stateMsg = requestStatus.getStateMsg();


                            // Known codes each map to their own message, and 1006 maps to the
                            // view's account-expired action. Any other code prints the stack trace
                            // and shows the generic failure text.
                            switch (stateCode) {
                                case 40001:
                                    getView().showInfo(getView().getResourceString(R.string.login_error_password));
                                    return;

                                case 40002:
                                    getView().showInfo(getView().getResourceString(R.string.login_The_ID_does_not_exist_try_again));
                                    return;

                                case 1006:
                                    getView().showAccountExpiredUiAction();
                                    return;
                                case 2001:
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                    return;
                                default:
                                    throwable.printStackTrace();
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            }
                        } else {
                            throwable.printStackTrace();
                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                        }
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Shows the account-expired message as a toast.
     */
    public void toast4accountExpired() {
        showInfo(R.string.login_Your_account_has_expired);
    }

    /**
     * Passes the account-expired message to the inherited callManagerPhone.
     */
    public void call4accountExpired() {
        callManagerPhone(getView().getResourceString(R.string.personCenter_Your_account_has_expired));
    }

    /**
     * Restores the login form from saved values. Both flags are taken as given and the checkboxes
     * are set to them, while any text field that is not restored receives null.
     */
    public void init(final Context context, String username, String password, boolean isRemenberUsername, boolean isReMenberPassword) {
        mUsernameState = isRemenberUsername;
        mPasswordState = isReMenberPassword;

        String username2set = null;
        String password2set = null;

        // The password is only restored together with a remembered user name
        if(mUsernameState && !TextUtils.isEmpty(username)){
            username2set = username;
            if(mPasswordState && !TextUtils.isEmpty(password)){
                password2set = password;
            }
        }

        getView().setEtUi(username2set, password2set);

        getView().setCbUi(mUsernameState, mPasswordState);
    }

    /**
     * Unticking remember-user-name also unticks remember-password, and then both boxes are redrawn
     * from the fields.
     */
    public void clickRemenberUserName(boolean state) {
        mUsernameState = state;
        if(!mUsernameState) {
            mPasswordState = false;
        }
        getView().setCbUi(mUsernameState, mPasswordState);
    }

    /**
     * Ticking remember-password also ticks remember-user-name, which mirrors
     * clickRemenberUserName.
     */
    public void clickRemenberPassWord(boolean state) {
        mPasswordState = state;
        if(mPasswordState) {
            mUsernameState = true;
        }
        getView().setCbUi(mUsernameState, mPasswordState);
    }

    /**
     * Saves each value together with its flag, and a value whose flag is off is saved as an empty
     * string. For example, with the user flag on and the password flag off, the name is saved with
     * true and "" is saved with false.
     */
    public void rememberUser(String username, String password){
        String username2saveAndState2save;
        if(!mUsernameState) {
            username2saveAndState2save = "";
        } else {
            username2saveAndState2save = username;
        }
        getView().saveUserNameAndState(username2saveAndState2save, mUsernameState);

        String password2saveAndState2save;
        if(!mPasswordState) {
            password2saveAndState2save = "";
        } else {
            password2saveAndState2save = password;
        }
        getView().savePasswordAndState(password2saveAndState2save, mPasswordState);
    }

    /**
     * Passes the forgot-password message to the inherited callManagerPhone.
     */
    public void forgetPassword() {
        callManagerPhone(getView().getResourceString(R.string.login_forget_password_message));
    }
}
