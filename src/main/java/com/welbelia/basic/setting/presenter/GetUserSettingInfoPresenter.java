/*
 * Loads the logged-in user's app settings for a UserSettingInfoView. It first asks the view for
 * the user; a UserNotLoginException shows the failure UI and sends no request. Otherwise the
 * user's id and token go into the settings request, and on success the SettingInfo goes to
 * showSettingUiAction. On any error the failure UI is shown first, then the shared exception
 * handler and the network toast run. detachView cancels the pending request.
 */
package com.welbelia.basic.setting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.basic.setting.modle.SettingDataManager;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.view.inter.UserSettingInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GetUserSettingInfoPresenter<U extends UserInterface> extends BasePresenter<UserSettingInfoView<U>> {


    private Subscription mSubscription;

    public void reqSettingInfo() {
        // Both the user lookup and the failure UI need the view, so nothing happens while it is
        // detached.
        if (!isViewAttached()) {
            return;
        }


        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showFailSettingUiAction();
            return;
        }
        // Each call overwrites mSubscription without cancelling an earlier request.
        mSubscription = SettingDataManager.getUserSettingInfoObservable(user).subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo settingInfo) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showSettingUiAction(settingInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                // The failure UI is shown for every error, before the shared handler decides
                // whether to take over.
                getView().showFailSettingUiAction();

                /**
                 * 处理全局的异常
                 */
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }

                // Reached only when dealCommonException did not handle the error.
                if (e instanceof NoSuchElementException || e instanceof ModelSource.NetworkException || e instanceof ServerResultFormatException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                } else {
                    e.printStackTrace();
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

}
