/*
 * Drives the e-card image page. updateECardImage reads the logged-in user, puts the view in its
 * loading state and subscribes to the GetECardImage request for the ImageUrl field. A result is
 * kept in mValue for the view to read through getECardImage, and the view is told to show it.
 * Errors switch the view to its empty state (NoSuchElementException) or its fail state. The
 * subscription is stored so detachView can cancel a request still running.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.view.inter.ECardImageView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the logged-in member's e-card image (GetECardImage, field ImageUrl).
 */
public class ECardImagePresenter extends BasePresenter<ECardImageView> {

    /**
     * Card number fixed for the presenter's lifetime and sent with every request.
     */
    private final String mCardNo;
    /**
     * Last image value received; null until the first success, and left unchanged when a later
     * request fails.
     */
    private String mValue;
    private Subscription mSubscription;

    public ECardImagePresenter(String cardNo) {
        mCardNo = cardNo;
    }

    public String getECardImage() {
        return mValue;
    }

    public void updateECardImage() {
        // With no view nothing is loaded, since every outcome below is reported to it.
        if (!isViewAttached()) return;
        UserInterface user;
        try {
            user = BaseAppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            getView().showFailECardImageUi();
            return;
        }
        getView().showLoadingECardImageUi();
        // Only the latest subscription is kept for detachView to cancel.
        mSubscription = ECardDataManager.getECardFieldObservable("GetECardImage", "ImageUrl", user, mCardNo)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String value) {
                        // Stored before the attached check, so a result arriving after the view
                        // left is still readable through getECardImage.
                        mValue = value;
                        if (!isViewAttached()) return;
                        getView().showECardImageUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // NoSuchElementException is shown as the empty state, not as a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyECardImageUi();
                            return;
                        }
                        getView().showFailECardImageUi();
                        // The stack trace is printed only when dealCommonException returns false.
                        if (!ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops pending callbacks; those already under way are still guarded by
        // their isViewAttached checks.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
