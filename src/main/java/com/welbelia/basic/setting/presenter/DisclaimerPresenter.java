/*
 * Shows the estate disclaimer: it fetches EstateSettingInfo from SettingDataManager inside a
 * loading dialog and passes the Android disclaimer text, with a title from resources, to the view.
 * The stored subscription allows only one request at a time. detachView cancels that request so no
 * callback reaches a detached view.
 */
package com.welbelia.basic.setting.presenter;

import com.welbelia.basic.R;
import com.welbelia.basic.setting.modle.SettingDataManager;
import com.welbelia.basic.setting.modle.bean.EstateSettingInfo;
import com.welbelia.basic.setting.view.inter.DisclaimerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DisclaimerPresenter<P extends DisclaimerView> extends BasePresenter<P> {
    private Subscription mSubscription;

    public void showDisclaimer() {
        if (!isViewAttached()) {
            return;
        }
        // Ignores repeated calls while a request is still subscribed; for example, a double tap
        // starts only one request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        showLoadingDialog();
        mSubscription = SettingDataManager.getDisclaimer().subscribe(new Action1<EstateSettingInfo>() {
            @Override
            public void call(EstateSettingInfo info) {
                // Closes the loading dialog on every outcome, before the attachment check, so it
                // is not left showing.
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                if (info == null) {
                    return;
                }
                String title = getView().getResourceString(R.string.hkUtils_settings_dialog_disclaimer);
                String msg = info.getAndroidDisclaimer();
                getView().showDisclaimerUi(title, msg);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // These three exception types get a network-failure toast; any other error is only
                // printed to the log.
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
        // Unsubscribing after super.detachView stops both callbacks; the check skips subscriptions
        // that already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
