/*
 * Loads one estate text of a given type for a GetOtherInfoView and keeps the last result for the
 * view to read. getOtherInfo drops any request still running and shows loading. On success it
 * stores the bean before calling showOtherInfoUi, so the view can read it through
 * getOtherInfoBean; errors end in the fail or empty state. detachView cancels the request still
 * running.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Reads one of the estate's texts (GetOtherInfo) by type.
 */
public class GetOtherInfoPresenter extends BasePresenter<GetOtherInfoView> {
    /**
     * Last text received; it is stored even after the view has gone, and a later failed request
     * does not clear it.
     */
    private OtherInfoBean mOtherInfoBean;
    private Subscription mSubscription;

    public void getOtherInfo(final int otherInfoType) {
        if (!isViewAttached()) {
            return;
        }
        // Only the newest request may answer, so the old subscription is cancelled and its late
        // reply cannot overwrite the newer type.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getView().showLoadingOtherInfoUi(otherInfoType);
        mSubscription = HoaDataManager.getOtherInfoObservable(null, otherInfoType)
                .subscribe(new Action1<OtherInfoBean>() {
                    @Override
                    public void call(OtherInfoBean otherInfoBean) {
                        mOtherInfoBean = otherInfoBean;
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showOtherInfoUi(otherInfoType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler takes the error, only the fail state is shown
                        // here. An empty result (NoSuchElementException) or state code 2003 shows
                        // the empty state, and any other error adds a failed-data toast before the
                        // fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailOtherInfoUi(otherInfoType);
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyOtherInfoUi(otherInfoType);
                        } else if (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == 2003) {
                            getView().showEmptyOtherInfoUi(otherInfoType);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailOtherInfoUi(otherInfoType);
                        }
                    }
                });
    }

    public OtherInfoBean getOtherInfoBean() {
        return mOtherInfoBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }
}
