/*
 * Drives the owner's contact form of a follow-up visit booking. It owns two child presenters, one
 * loading the estate's booking settings and one loading an estate text, and attaches them to the
 * same form view so all three report into it. commitReservation checks the contact fields,
 * resolves the logged-in user from the view and then books the slot that FoaSelectionPresenter
 * stored in FoaDataManager.sCache, so the selection step must run first. A single subscription
 * field keeps at most one booking in flight and is cancelled when the view detaches.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The owner's form of a follow-up visit: checks the contact and books the chosen slot.
 */
public class FoaCommitOwnerInformationPresenter extends BasePresenter<CommitOwnerInformationView> {
    private final FoaHouseSettingPresenter mFoaHouseSettingPresenter = new FoaHouseSettingPresenter();
    private final GetOtherInfoPresenter mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    /**
     * The booking request in flight; when it is non-null and still subscribed, a booking is
     * running.
     */
    private Subscription mSubscription;

    public FoaHouseSettingPresenter getFoaHouseSettingPresenter() {
        return mFoaHouseSettingPresenter;
    }

    public GetOtherInfoPresenter getGetOtherInfoPresenter() {
        return mGetOtherInfoPresenter;
    }

    @Override
    public void attachView(CommitOwnerInformationView view) {
        // The parent attaches first, then both children get the same view so their callbacks
        // update this form.
        super.attachView(view);
        mFoaHouseSettingPresenter.attachView(view);
        mGetOtherInfoPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels the booking before detaching so its callbacks don't fire for a view that is
        // leaving; each child cancels its own request in its detachView.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mFoaHouseSettingPresenter.detachView(retainInstance);
        mGetOtherInfoPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    /**
     * True only when every argument is non-null and non-empty; with no arguments the loop does not
     * run and the result is true.
     */
    public boolean isDataValid(String... args) {
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Books the chosen slot for the defect's follow-up visit with the owner's contact.
     */
    public void commitReservation(final String ownerName, final String tel1, final String email1,
                                  final String tel2, final String email2, final String malfunctionId) {
        if (!isViewAttached()) {
            return;
        }
        // The first phone is required and must be 8 to 15 characters inclusive: "1234567" (7) is
        // rejected, a 15-character number passes and a 16-character one fails. The checks run in
        // field order, so only the first failing field's message is shown.
        if (tel1 == null || tel1.length() < 8 || tel1.length() > 15) {
            showInfo(R.string.ful_phone);
            return;
        }
        // The second phone is optional and is length-checked only when not empty; both emails are
        // likewise checked only when filled in.
        if (!TextUtils.isEmpty(tel2) && (tel2.length() < 8 || tel2.length() > 15)) {
            showInfo(R.string.ful_phone2);
            return;
        }
        if (!TextUtils.isEmpty(email1) && !SysRes.isEmailStrValid(email1)) {
            showInfo(R.string.handover_Please_enter_a_correct_email);
            return;
        }
        if (!TextUtils.isEmpty(email2) && !SysRes.isEmailStrValid(email2)) {
            showInfo(R.string.handover_Please_enter_a_correct_email2);
            return;
        }
        // Ignores a second tap while a booking request is still running, so the same slot is not
        // booked twice.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        showLoadingDialog();
        // The user comes from the view's login action, and the slot is read from the shared cache
        // only when that user arrives, so the latest stored selection is booked.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<FoaResultType>>() {
                    @Override
                    public Observable<FoaResultType> call(UserInterface user) {
                        return FoaDataManager.bookMalfunctionObservable(user, malfunctionId,
                                FoaDataManager.sCache.getSelectedFoaSlotBean(), ownerName, tel1, email1, tel2, email2);
                    }
                })
                .subscribe(new Action1<FoaResultType>() {
                    @Override
                    public void call(FoaResultType result) {
                        // Dismissed before the attach check so the loading dialog is closed on
                        // every outcome.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        switch (result.getResultType()) {
                            case 1:
                                // Success sets the cache flag the record page reads to show its
                                // dialog, then opens that page; result type 2 means the slot has
                                // no places left, and any other type is a generic failure.
                                FoaDataManager.sCache.setIfShowDialogInRecordStatePage(true);
                                getView().go2FoaResultRecordUi();
                                break;
                            case 2:
                                showInfo(R.string.handover_The_surplus_places_is_0_please_re_select_period);
                                break;
                            default:
                                showInfo(R.string.handover_Reservation_failed_please_try_again_later);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler reports that it dealt with the error, nothing
                        // more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // Server error codes show the server's own message; NoSuchElementException
                        // shows nothing, and any other error shows the generic failure text.
                        if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else if (!(throwable instanceof NoSuchElementException)) {
                            showInfo(R.string.handover_Reservation_failed_please_try_again_later);
                        }
                    }
                });
    }

    /**
     * Reads the estate's follow-up visit settings (the cancel rule) for the owner's form.
     */
    public static class FoaHouseSettingPresenter extends BasePresenter<CommitOwnerInformationView> {
        /**
         * The last settings read; it stays null until a request succeeds.
         */
        private FuaRecordSettingBean mFuaRecordSettingBean;
        private Subscription mSubscription;

        public void getHouseSetting(UserInterface user, String malfunctionId) {
            if (!isViewAttached()) {
                return;
            }
            getView().showLoadingHouseSettingUi();
            mSubscription = FoaDataManager.getFuaRecordSettingObservable(user, malfunctionId)
                    .subscribe(new Action1<FuaRecordSettingBean>() {
                        @Override
                        public void call(FuaRecordSettingBean bean) {
                            // Stored before the attach check, so getFuaRecordSettingBean returns
                            // it even if the view detached in the meantime.
                            mFuaRecordSettingBean = bean;
                            if (isViewAttached()) {
                                getView().showHouseSettingUi();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // A commonly handled error and any unknown error both show the failed
                            // state; NoSuchElementException shows the empty state.
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                getView().showFailHouseSettingUi();
                            } else if (throwable instanceof NoSuchElementException) {
                                getView().showEmptyHouseSettingUi();
                            } else {
                                getView().showFailHouseSettingUi();
                            }
                        }
                    });
        }

        public FuaRecordSettingBean getFuaRecordSettingBean() {
            return mFuaRecordSettingBean;
        }

        @Override
        public void detachView(boolean retainInstance) {
            // Cancels the settings request so no callback reaches the detached view.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            super.detachView(retainInstance);
        }
    }
}
