/*
 * Collects owner contact details for a handover appointment, checks them locally and submits the
 * booking once the user is logged in. The constructor takes the chosen slot and uses its first
 * feeder vehicle as the default. Two helper presenters, for house settings and other information,
 * are created alongside and follow this presenter's attach and detach. commitReservation validates
 * the fields and waits on the view's login observable. It then refreshes the cached owner info
 * with shuttle, parking, glasses-removal and comment choices, sends the booking, and routes the
 * result type to navigation or a message.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentBookInfo;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentResultType;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class HoaCommitOwnerInformationPresenter extends BasePresenter<CommitOwnerInformationView> {
    /**
     * The selected feeder vehicle, or null when the slot has none, in which case no shuttle
     * details are sent. Callers can replace it through the setter before committing.
     */
    private HoaSlotBean.HandoverFeederVehicleBean mHandoverFeederVehicleBean;
    private HoaSlotBean mHoaSlotBean;
    HoaHouseSettingPresenter mHoaHouseSettingPresenter;
    GetOtherInfoPresenter mGetOtherInfoPresenter;

    ArrayList<String> mDatas;
    int mArgs;

    // ---------------------init-----------------

    public HoaCommitOwnerInformationPresenter(HoaSlotBean hoaSlotBean) {
        // The slot bean must not be null, since its feeder vehicle list is read at once. A null or
        // empty list leaves the vehicle unset.
        mHoaSlotBean = hoaSlotBean;
        final ArrayList<HoaSlotBean.HandoverFeederVehicleBean> handoverFeederVehicle = mHoaSlotBean.getHandoverFeederVehicle();
        if (handoverFeederVehicle != null && handoverFeederVehicle.size() > 0) {
            mHandoverFeederVehicleBean = handoverFeederVehicle.get(0);
        }

        mHoaHouseSettingPresenter = new HoaHouseSettingPresenter();
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    }

    public HoaSlotBean.HandoverFeederVehicleBean getHandoverFeederVehicleBean() {
        return mHandoverFeederVehicleBean;
    }

    public void setHandoverFeederVehicleBean(HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean) {
        this.mHandoverFeederVehicleBean = handoverFeederVehicleBean;
    }

    public HoaHouseSettingPresenter getHoaHouseSettingPresenter() {
        return mHoaHouseSettingPresenter;
    }

    public GetOtherInfoPresenter getGetOtherInfoPresenter() {
        return mGetOtherInfoPresenter;
    }

    // ---------------------Life Cycle-----------------

    @Override
    public void attachView(CommitOwnerInformationView view) {
        // The helpers are attached before this presenter and detached before it as well, so all
        // three share the same view for the same span.
        mHoaHouseSettingPresenter.attachView(view);
        mGetOtherInfoPresenter.attachView(view);
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        mHoaHouseSettingPresenter.detachView(retainInstance);
        mGetOtherInfoPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    // ---------------------Data-----------------

    public boolean isDataValid(String... args) {
        // Every argument must be non-empty, so a null or "" entry fails. With no arguments the
        // loop never runs and the result is true.
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) return false;
        }
        return true;
    }

    /**
     * Java picks this fixed three-argument overload over the varargs one when it is called with
     * exactly three strings; it applies the same non-empty check to name, phone and email.
     */
    public boolean isDataValid(String name, String phone, String email) {
        return !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(email);
    }

    /**
     * 提交预约
     */
    public void commitReservation(final String owerName,
                                  final String oweMobilePhone,
                                  final String oweEmail,
                                  final String oweTelephone,
                                  final String oweEmail2,
                                  final boolean needAuthorised,
                                  final boolean FeederBus,
                                  final boolean eveningBus,
                                  final String auFlatNumber,
                                  final String auMobilePhone,
                                  final String auAddress,
                                  final String auEmail,
                                  final String freeParkCarNo,
                                  final String comment,
                                  final String selectedCarParkingSpaceIdList,
                                  final int removeGlassesWay) {
        // 验证手机号是否合法
        if (oweMobilePhone.length() < 8 || oweMobilePhone.length() > 15) {
            // The mobile length must be 8 to 15 inclusive: 7 characters shows this message, 8 or
            // 15 pass, and 16 fails. The mobile must not be null, because its length is read
            // without an emptiness check.
            showInfo(R.string.ful_phone);
            return;
        }

        // The second phone and both emails are checked only when filled in, so empty values pass.
        // The first failing check shows its own message and stops the commit.
        if (!TextUtils.isEmpty(oweTelephone)) {
            if (oweTelephone.length() < 8 || oweTelephone.length() > 15) {
                showInfo(R.string.ful_phone2);
                return;
            }
        }

        if (!TextUtils.isEmpty(oweEmail)) {
            if (!SysRes.isEmailStrValid(oweEmail)) {
                showInfo(R.string.handover_Please_enter_a_correct_email);
                return;
            }
        }
        if (!TextUtils.isEmpty(oweEmail2)) {
            if (!SysRes.isEmailStrValid(oweEmail2)) {
                showInfo(R.string.handover_Please_enter_a_correct_email2);
                return;
            }
        }

        // The authorised person's phone and email are checked only when authorisation is
        // requested, using the same 8-to-15 length and email rules, and again only when filled in.
        if (needAuthorised) {
            if (!TextUtils.isEmpty(auMobilePhone)) {
                if (auMobilePhone.length() < 8 || auMobilePhone.length() > 15) {
                    showInfo(R.string.ful_phone_auth);
                    return;
                }
            }
            if (!TextUtils.isEmpty(auEmail)) {
                if (!SysRes.isEmailStrValid(auEmail)) {
                    showInfo(R.string.handover_Please_enter_a_correct_email_auth);
                    return;
                }
            }
        }

        // Built from the raw inputs now, but written to the cache only when the booking returns
        // type 1.
        final HandoverAppointmentBookInfo habi = new HandoverAppointmentBookInfo(owerName, oweMobilePhone, oweEmail);

        // 判断是否登录
        final HoaSlotBean hoaSlotBean = HoaDataManager.sCache.getSelectedHoaSlotBean();

        // Nothing is sent until the view's login observable emits a user. The slot booked is the
        // shared cache's selected slot, not the one given to the constructor.
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<HandoverAppointmentResultType>>() {
                    @Override
                    public Observable<HandoverAppointmentResultType> call(UserInterface User) {

                        // These defaults are sent when there is no cached owner info or no feeder
                        // vehicle: empty address and arrival time, zero people and vehicle id 0.
                        String shuttleBusAddr = "";
                        long shuttleBusPeopleCnt = 0;
                        String shuttleBusArriveTime = "";
                        int houseFeedBusId = 0;

                        final HoaOwnerInfoCacheBean savedOwnerInfo = HoaDataManager.getHoaOwnerInfoCache(User);
                        // Shuttle values are taken only when cached owner info exists for this
                        // user. Without it the booking goes out with the defaults even when a
                        // vehicle is selected.
                        if (savedOwnerInfo != null) {

                            if (null != mHandoverFeederVehicleBean) {
                                shuttleBusPeopleCnt = mHandoverFeederVehicleBean.getShuttleBusPeopleCntStr();
                                houseFeedBusId = mHandoverFeederVehicleBean.getHandoverFeederVehicleId();

                                savedOwnerInfo.setShuttleBusPeopleCnt(shuttleBusPeopleCnt);
                                savedOwnerInfo.setHandoverFeederVehicleId(houseFeedBusId);
                                shuttleBusAddr = mHandoverFeederVehicleBean.getAdd();
                                // The arrival time is derived from the constructor slot's start
                                // time, not from the cached slot's.
                                shuttleBusArriveTime = mHandoverFeederVehicleBean.getShuttleBusArriveTimeStr(mHoaSlotBean.getStartTime());
                            }

                            // The parking number, glasses-removal choice and comment are saved
                            // back to the cache for this user, together with the shuttle count and
                            // vehicle id set above.
                            savedOwnerInfo.setFreeParkCarNo(freeParkCarNo);
                            savedOwnerInfo.setRemovalOfGlassesWay(removeGlassesWay);
                            savedOwnerInfo.setComment(comment);
                            HoaDataManager.saveHoaOwnerInfoCache(savedOwnerInfo, User);
                        }

                        // The loading dialog opens only after login has produced a user; both
                        // subscriber callbacks dismiss it before the attached-view check.
                        showLoadingDialog();
                        // 提交
                        return HoaDataManager.BookHandoverHouse(User, hoaSlotBean, shuttleBusAddr, shuttleBusArriveTime, selectedCarParkingSpaceIdList, freeParkCarNo, removeGlassesWay, houseFeedBusId);
                    }
                })
                .subscribe(new Action1<HandoverAppointmentResultType>() {
                    @Override
                    public void call(HandoverAppointmentResultType result) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) return;

                        final int type = result.getResultType();
                        // Type 1 means booked: the book info and a flag for the record state page
                        // dialog go to the cache, then the view moves to the result record page.
                        // Type 2 means no places are left in the period. Type 4 means no free
                        // parking and also shows the no-car-space UI. Any other type, such as 3,
                        // shows the generic reservation-failed message.
                        switch (type) {
                            case 1:
                                HoaDataManager.sCache.setHandoverAppointmentBookInfo(habi);
                                HoaDataManager.sCache.setIfShowDialogInRecordStatePage(true);
                                getView().go2HoaResultRecordUi();
                                break;
                            case 2:
                                String tips = getView().getResourceString(R.string.handover_The_surplus_places_is_0_please_re_select_period);
                                getView().showInfo(tips);
                                break;
                            case 4:
                                tips = getView().getResourceString(R.string.handover_No_free_parking_space);
                                getView().showInfo(tips);
                                getView().showNotCarSpaceUi();
                                break;
                            default:
                                tips = getView().getResourceString(R.string.handover_Reservation_failed_please_try_again_later);
                                getView().showInfo(tips);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) return;

                        // When the shared handler reports it has dealt with the error, no further
                        // message is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }

                        // An empty result, a network error or a format error all show the
                        // network-failure message. Other errors are logged and show the generic
                        // failure message.
                        if (e instanceof NoSuchElementException || e instanceof ModelSource.NetworkException || e instanceof ServerResultFormatException) {
                            getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                        } else {
                            getView().showInfo(getView().getResourceString(R.string.handover_Reservation_failed_please_try_again_later));
                            e.printStackTrace();
                        }
                    }
                });
    }
}
