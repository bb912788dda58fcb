/*
 * Validates an old, new and repeated password locally, then sends the change through one of two
 * data-manager observables and turns the server's result type or error into a message on the
 * attached view. Both public entry points share one private method, and a flag chooses the V3
 * request. The current user comes from the module's callback, and if it reports that no user is
 * logged in, nothing is sent. Each request's subscription is added to a shared composite, and both
 * callbacks check that the view is still attached before touching it.
 */
package com.welbelia.basic.pc_hk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.basic.pc_hk.inter.ReplacePasswordView;
import com.welbelia.basic.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.basic.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.basic.pc_hk.model.bean.UserHK;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ReplacePasswordPresenter extends BasePresenter<ReplacePasswordView> {

    /**
     * Gathers the subscription of each password request made by this presenter into one group.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Uses the older request; validation and result handling are the same as for editPasswordV3.
     */
    public void editPassword(final Context context, final String passwordOld, final String passwordNew, final String passwordNewAgain) {
        editPassword(context, passwordOld, passwordNew, passwordNewAgain, false);
    }
    public void editPasswordV3(final Context context, final String passwordOld, final String passwordNew, final String passwordNewAgain) {
        editPassword(context, passwordOld, passwordNew, passwordNewAgain, true);
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown before the call ends: empty
     * old, empty new, empty repeat, mismatch, length outside 6 to 20, then characters. For
     * example, a new password and repeat of "abc12" pass the equality check but fail on length 5,
     * while "abcdefg" passes the length check but fails isLetterDigit because it has no digit.
     */
    private void editPassword(final Context context, final String passwordOld, final String passwordNew,
                                     final String passwordNewAgain, boolean isV3) {
        if (TextUtils.isEmpty(passwordOld)) {
            getView().showInfo(getView().getResourceString(R.string.personCenter_please_enter_password));
            return;
        } else if (TextUtils.isEmpty(passwordNew)) {
            getView().showInfo(getView().getResourceString(R.string.personCenter_please_enter_new_password));
            return;
        } else if (TextUtils.isEmpty(passwordNewAgain)) {
            getView().showInfo(getView().getResourceString(R.string.personCenter_please_enter_new_password_again));
            return;
        } else if (!passwordNew.equals(passwordNewAgain)) {
            getView().showInfo(getView().getResourceString(R.string.personCenter_two_password_different));
            return;
        }
        //密码长度为6-20 长度在20以上、6以下 且不是 字母组合的 就不符合要求
        else if ((passwordNew.length() > 20 || passwordNew.length() < 6
                || passwordNewAgain.length() > 20 || passwordNewAgain.length() < 6)) {
            getView().showInfo(getView().getResourceString(R.string.personCenter_new_password_informat));
            return;
        } else if (!isLetterDigit(passwordNew) || !isLetterDigit(passwordNewAgain)) {
            getView().showInfo(getView().getResourceString(R.string.personCenter_new_password_informat));
            return;
        }
        // Reached only after every check passes; a detached view ends the call before the user
        // lookup or request.
        if(!isViewAttached()){
            return;
        }
        final UserHK user;
        // A not-logged-in user ends the call silently, with no message shown.
        try {
             user = HkBasicModule.getInstance().getPcHKCallBack().getUserHK();
        } catch (UserNotLoginException e) {
            return;
        }
        // The flag picks the V3 or older observable; both take the same context, user and two
        // passwords, and the repeated password is not sent.
        final Subscription subscription = (isV3
                ? PersonalCenterDataManager.EditPasswordObservableV3(context, user, passwordOld, passwordNew)
                : PersonalCenterDataManager.EditPasswordObservable(context, user, passwordOld, passwordNew))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The raw response string is parsed, and its result type decides the
                        // message: 1 is success, 2 means the ID does not exist, 3 means the old
                        // password is wrong, and any other value is a general failure.
                        EditUserAvatarBean bean = EditUserAvatarBean.getInstance(s);
                        switch (bean.getResultType()) {
                            case 1:
                                getView().showInfo(getView().getResourceString(R.string.personCenter_Password_reset_successfully));
                                // Only on success does the view also receive the raw response
                                // string, after the message.
                                getView().doAfterRequestSucc(s);
                                break;
                            case 2:
                                getView().showInfo(getView().getResourceString(R.string.login_The_ID_does_not_exist_try_again));
                                break;
                            case 3:
                                getView().showInfo(getView().getResourceString(R.string.personCenter_Wrong_password));
                                break;
                            default:
                                getView().showInfo(getView().getResourceString(R.string.personCenter_Password_reset_failed));
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A missing element or a badly formed server result is reported as a
                        // network failure and returns before the stack trace is printed.
                        if (throwable instanceof NoSuchElementException || throwable instanceof ServerResultFormatException) {
                            getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                            return;
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            // Error codes go to the authority handler first. The generic failure
                            // message appears only if that handler did not deal with the code. Any
                            // other throwable shows the generic failure message and is printed.
                            if (!HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(), status))
                                getView().showInfo(getView().getResourceString(R.string.personCenter_Password_reset_failed));
                        } else {
                            getView().showInfo(getView().getResourceString(R.string.personCenter_Password_reset_failed));
                        }
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * 判断字符是否是字母和数字且至少一个字母和数字
     */
    public static boolean isLetterDigit(String str) {
        boolean flagDigit = false;
        boolean flagLetter = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                flagDigit = true;
            }
            if (Character.isLetter(str.charAt(i))) {
                flagLetter = true;
            }
        }
        if (flagDigit && flagLetter && str.matches("^[a-zA-Z0-9]+$"))
            return true;

        else
            return false;
    }
}
