/*
 * Loads the estate's handover settings for a user and date, and keeps the last result for a
 * HoaHouseSettingView. getHouseSetting cancels any request still running and shows loading. On
 * success it stores the bean before calling showHouseSettingUi, so the view reads it through
 * getHandoverHouseSettingBean. Errors end in the fail or empty state, and detachView cancels the
 * running request.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverHouseSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaHouseSettingView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Reads the estate's handover settings for a day (GetHandoverHouseSetting).
 */
public class HoaHouseSettingPresenter extends BasePresenter<HoaHouseSettingView> {
    /**
     * Last settings received; set even if the view has detached, and left as it was when a later
     * request fails.
     */
    private HandoverHouseSettingBean mHandoverHouseSettingBean;
    private Subscription mSubscription;

    public void getHouseSetting(UserInterface user, String date) {
        if (!isViewAttached()) {
            return;
        }
        // A new date replaces the old request, and cancelling it stops a slower earlier reply from
        // replacing the newer settings.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getView().showLoadingHouseSettingUi();
        mSubscription = HoaDataManager.getHandoverHouseSettingObservable(user, date)
                .subscribe(new Action1<HandoverHouseSettingBean>() {
                    @Override
                    public void call(HandoverHouseSettingBean bean) {
                        mHandoverHouseSettingBean = bean;
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showHouseSettingUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler takes the error, only the fail state is shown.
                        // An empty result (NoSuchElementException) shows the empty state, and any
                        // other error adds a failed-data toast before the fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailHouseSettingUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyHouseSettingUi();
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailHouseSettingUi();
                        }
                    }
                });
    }

    public HandoverHouseSettingBean getHandoverHouseSettingBean() {
        return mHandoverHouseSettingBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }
}
