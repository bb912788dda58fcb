/*
 * Checks and submits an edit of the logged-in user's mobile number and email through either the
 * plain or the V3 data-manager request. On success the returned user JSON is pushed into the
 * module callback and the view is told. The two public methods differ only in the flag that picks
 * the request.
 */
package com.welbelia.basic.pc_hk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.basic.pc_hk.inter.PersonalInformationView;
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

public class PersonalInformationPresenter extends BasePresenter<PersonalInformationView> {

    /**
     * Collects the subscription of each edit request.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void editUserInfo(Context context, String mobile, String email) {
        editUserInfo(context, mobile, email, false);
    }

    public void editUserInfoV3(Context context, String mobile, String email) {
        editUserInfo(context, mobile, email, true);
    }

    /**
     * The mobile number is checked before the email, so only the first empty field is reported.
     * The current user comes from the module's PcHK callback. If that callback is absent, userHK
     * stays null and is passed on as it is, and a UserNotLoginException ends the call without any
     * message.
     */
    private void editUserInfo(Context context, String mobile, String email, boolean useV3) {

        if (!isViewAttached()) {
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            showInfo(R.string.hkUtils_pc_please_enter_your_mobilephone);
            return;
        }

        if (TextUtils.isEmpty(email)) {
            showInfo(R.string.hkUtils_pc_please_enter_your_mail);
            return;
        }

        UserHK userHK = null;

        try {
            HkBasicModule.PcHKCallBack pcHKCallBack = HkBasicModule.getInstance().getPcHKCallBack();
            if (pcHKCallBack != null) {
                userHK = pcHKCallBack.getUserHK();
            }
        } catch (UserNotLoginException e) {
            return;
        }

        Observable<EditUserAvatarBean> editUserInfoObservable;
        if(useV3) {
            editUserInfoObservable = PersonalCenterDataManager.EditUserInfoObservableV3(context, userHK, mobile, email);
        } else {
            editUserInfoObservable = PersonalCenterDataManager.EditUserInfoObservable(context, userHK, mobile, email);
        }

        Subscription subscription = editUserInfoObservable.subscribe(new Action1<EditUserAvatarBean>() {
                    @Override
                    public void call(EditUserAvatarBean editUserAvatarBean) {
                        // The callback's stored user JSON is updated before the view check, so it
                        // stays current even if the screen has been closed.
                        HkBasicModule.PcHKCallBack pcHKCallBack = HkBasicModule.getInstance().getPcHKCallBack();

                        String userInfo = editUserAvatarBean.getUserInfo();

                        if (pcHKCallBack != null) {
                            pcHKCallBack.setUserJsonStr(userInfo);
                        }
                        if(isViewAttached()) {
                            getView().showInfo(getView().getResourceString(R.string
                                    .personCenter_Changed_successfully));
                            getView().doAfterRequestSucc(userInfo);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if(!isViewAttached()) {
                            return;
                        }
                        // A missing element or a result that cannot be parsed is shown as a
                        // network failure.
                        if(e instanceof NoSuchElementException
                                || e instanceof ServerResultFormatException) {
                            getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                            return;
                        } else if(e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // The view helper may handle authority error codes and returns true
                            // when it did. Any other code shows the modify-failed message.
                            if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(),
                                    requestStatus)) {
                                return;
                            }
                            getView().showInfo(getView().getResourceString(R.string.personCenter_Modify_failed));
                        } else {
                            // All remaining errors print their stack trace and show the same
                            // modify-failed message.
                            e.printStackTrace();
                            getView().showInfo(getView().getResourceString(R.string.personCenter_Modify_failed));

                        }
                    }
                });

        mCompositeSubscription.add(subscription);
    }
}
