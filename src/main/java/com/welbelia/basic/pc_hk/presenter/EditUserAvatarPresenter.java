/*
 * Uploads a new avatar for the signed-in user and reports the result to a PersonalCenterView. The
 * public entry points differ only in choosing the plain or V3 upload observable from
 * PersonalCenterDataManager. The shared method fetches the user through the HkBasicModule callback
 * and subscribes. It then routes the reply or error back to the view while the view is still
 * attached.
 */
package com.welbelia.basic.pc_hk.presenter;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.basic.pc_hk.inter.PersonalCenterView;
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

public class EditUserAvatarPresenter extends BasePresenter<PersonalCenterView> {
    /**
     * Collects the upload subscriptions of every call and is created once per presenter.
     */
    private  CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * The plain and V3 entry points forward to the four-argument method with isV3 set to false or
     * true.
     */
    public void editUserAvatar(Context context,byte[] bytes, String fileName) {
        editUserAvatar(context, bytes, fileName, false);
    }

    public void editUserAvatarV3(Context context,byte[] bytes, String fileName) {
        editUserAvatar(context, bytes, fileName, true);
    }

    public void editUserAvatar(Context context,byte[] bytes, String fileName, boolean isV3) {
        if (!isViewAttached()) return;

        // If no callback is registered, userHK stays null and is still passed to the data manager.
        // A UserNotLoginException ends the call with no request and no message.
        UserHK userHK = null;
        try {
            HkBasicModule.PcHKCallBack pcHKCallBack = HkBasicModule.getInstance().getPcHKCallBack();
            if (pcHKCallBack != null) {
                userHK = pcHKCallBack.getUserHK();
            }
        } catch (UserNotLoginException e) {
            return;
        }
        Observable<String> stringObservable
                =(isV3 ? PersonalCenterDataManager.EditUserAvatarBeanObservableV3(context,userHK,bytes,fileName)
                :PersonalCenterDataManager.EditUserAvatarBeanObservable(context,userHK,bytes,fileName));

        Subscription subscribe = stringObservable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // The view may detach while the upload runs, so each callback checks again before
                // touching it.
                if (!isViewAttached()) {
                    return;
                }

                // The reply's user-info string is handed on as the avatar's relative URL, with the
                // UserInfo key taking precedence over userInfo when both are present.
                EditUserAvatarBean editUserAvatarBean = EditUserAvatarBean.getInstance(s);
                String relativeUrl = editUserAvatarBean.getUserInfo();
                getView().showAfterEditUserAvatar(relativeUrl);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isViewAttached()) {
                    return;
                }


                // NoSuchElementException and format errors get the network-failure toast without
                // being logged.
                if (throwable instanceof NoSuchElementException || throwable instanceof ServerResultFormatException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                } else {


                    if(throwable instanceof ErrorCodeException){

                        ErrorCodeException errorCodeException= (ErrorCodeException) throwable;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                        // Authority error codes are left to the util, and when it reports them
                        // handled nothing more is done. All other errors are logged and shown
                        // with the network-failure toast.
                        boolean handled = HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(), requestStatus);
                        if (handled) {
                            return;
                        }
                    }
                    throwable.printStackTrace();
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                }
            }
        });
        // Each call adds its subscription to the same composite held by this presenter.
        mCompositeSubscription.add(subscribe);
    }
}
