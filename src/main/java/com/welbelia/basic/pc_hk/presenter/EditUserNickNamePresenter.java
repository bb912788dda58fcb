/*
 * Validates a new nickname locally, sends it for the signed-in user and turns the reply's
 * ResultType into a toast on an EditUserNickNameView. Empty input returns silently. Length and
 * character rules then share one toast, and the view and login are checked before
 * PersonalCenterDataManager builds the request. The reply is parsed with EditUserAvatarBean, and
 * on success its user-info string goes to the view.
 */
package com.welbelia.basic.pc_hk.presenter;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.inter.EditUserNickNameView;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.basic.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.basic.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.basic.pc_hk.model.bean.UserHK;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class EditUserNickNamePresenter extends BasePresenter<EditUserNickNameView> {
    private  CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Returns true only for the exact, case-sensitive string N/A; null gives false.
     */
    public boolean isNickNameChangeable(String nickName){
        return "N/A".equals(nickName);
    }

    public void editUserNickName(final String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return;
        }

        // Example: a 20-character name passes, while 21 characters shows the toast.
        if(nickName.length()>20||nickName.length()<1){
            getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Nickname_consists_of_1_20_numbers_or_letters_toast));
            return;
        }

        // Rejects spaces, underscores and non-ASCII letters, so "Ab 12" or "a_b" fails while
        // "Ab12" passes.
        if(!isLetterDigit(nickName)) {
            getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Nickname_consists_of_1_20_numbers_or_letters_toast));
            return;
        }


        if (!isViewAttached()) return;
        UserHK userHK = null;
        try {
            // A UserNotLoginException ends the call silently, with no request and no message.
            userHK = HkBasicModule.getInstance().getPcHKCallBack().getUserHK();
        } catch (UserNotLoginException e) {
            return;
        }
        Observable<String> stringObservable = PersonalCenterDataManager.EditUserNickNameObservable(userHK, nickName);

        Subscription subscribe = stringObservable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!isViewAttached()) {
                    return;
                }

                // Reuses the avatar reply bean, which reads both the ResultType and the user-info
                // string from this reply.
                EditUserAvatarBean editUserAvatarBean = EditUserAvatarBean.getInstance(s);
                int resultType = editUserAvatarBean.getResultType();

                // Example: ResultType 1 shows success and passes the user info to the view. 2
                // means the user does not exist and 4 means the nickname is taken. 3 or any other
                // value shows the generic submit-failed toast.
                switch (resultType) {
                    case 1:
                        getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Set_up_successfully));
                        String userInfo = editUserAvatarBean.getUserInfo();
                        getView().doAfterRequestSucc(userInfo);
                        break;
                    case 2:
                        getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Submit_failed_the_user_does_not_exist));
                        break;
                    case 4:
                        getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_The_nickname_has_been_used));
                        break;
                    default:
                        getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Submit_failed));
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isViewAttached()) {
                    return;
                }


                // These two errors get the network-failure toast and are not logged.
                if (throwable instanceof NoSuchElementException || throwable instanceof ServerResultFormatException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                } else {


                    // An error code the authority util does not handle gets the generic
                    // submit-failed toast. Any other throwable reaching this branch is only
                    // logged, with no toast.
                    if(throwable instanceof ErrorCodeException){

                        ErrorCodeException errorCodeException= (ErrorCodeException) throwable;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                        boolean handled = HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(), requestStatus);
                        if (!handled) {

                            getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Submit_failed));
                        }
                    }
                    throwable.printStackTrace();
                }
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Matches only when the whole string is one or more ASCII letters or digits, so an empty
     * string fails.
     */
    public static boolean isLetterDigit(String str) {
        String regex = "^[a-z0-9A-Z]+$";
        return str.matches(regex);
    }

}
