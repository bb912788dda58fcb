/*
 * Drives the e-card info page by the same flow as the image presenter: check the view and the
 * login, show loading, then request GetECardInfo and keep its Content field. The text is stored in
 * mValue for the view to read through getContentStr, and the view is switched to its shown, empty
 * or fail state. detachView cancels the stored subscription.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the logged-in member's e-card info (GetECardInfo, field Content).
 */
public class ECardInfoPresenter extends BasePresenter<ECardInfoView> {

    /**
     * Card number fixed at construction and sent with each request.
     */
    private final String mCardNo;
    /**
     * Last info text received; null before the first success and kept as is after a failed reload.
     */
    private String mValue;
    private Subscription mSubscription;

    public ECardInfoPresenter(String cardNo) {
        mCardNo = cardNo;
    }

    public String getContentStr() {
        return mValue;
    }

    public void updateECardInfo() {
        // Nothing to report to without a view, so no request is made.
        if (!isViewAttached()) return;
        UserInterface user;
        try {
            user = BaseAppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            getView().showFailECardInfoUi();
            return;
        }
        getView().showLoadingECardInfoUi();
        // Each call replaces mSubscription; detachView cancels only this latest one.
        mSubscription = ECardDataManager.getECardFieldObservable("GetECardInfo", "Content", user, mCardNo)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String value) {
                        // Kept even if the view has gone, so getContentStr returns it on a later
                        // attach.
                        mValue = value;
                        if (!isViewAttached()) return;
                        getView().showECardInfoUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // NoSuchElementException selects the empty state; anything else selects
                        // the fail state.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyECardInfoUi();
                            return;
                        }
                        getView().showFailECardInfoUi();
                        // Errors that dealCommonException does not handle (it returns false) are
                        // printed.
                        if (!ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a request still running when the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
