/*
 * Holds the handover appointment's client state and turns its server calls into RxJava
 * Observables. sCache is one static object for the booking in progress: the day list request and a
 * booking with result type 1 write into it, and destroyAllCache swaps it for an empty one. The
 * owner's form is stored on the device through LitePal, tagged with the user it belongs to, and
 * BookHandoverHouse reads it when building a booking. Every request goes through request, which
 * builds a ModelSource from the module's context and server option, a Gson parser and a non-null
 * validity check.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentBookInfo;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentResultType;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverHouseSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Data of the handover appointment: what the user chose while booking (sCache), the owner's form
 * kept on the device, and the requests of HandoverAppointmentServerInterface.
 */
public class HoaDataManager {

    /**
     * One object shared by every method here; the booking in progress is kept in memory only.
     */
    public static HandoverAppointmentCache sCache = new HandoverAppointmentCache();

    public static void destroyAllCache() {
        // A fresh instance replaces the old one, so references taken before this call still see
        // the previous booking.
        sCache = new HandoverAppointmentCache();
    }

    /**
     * The booking in progress: chosen day and slot, the contact given, and the booked record.
     */
    public static class HandoverAppointmentCache {
        private HoaDate mSelectedHoaDate;
        private HoaSlotBean mSelectedHoaSlotBean;
        private HandoverAppointmentBookInfo mHandoverAppointmentBookInfo;
        private boolean mIfShowDialogInRecordStatePage;
        /**
         * Filled by BookHandoverHouse when the server returns result type 1.
         */
        private HandoverAppointmentRecord mHandoverHouseRecord;
        /**
         * Replaced by each list that getHandoverHouseDateListObservable emits.
         */
        private ArrayList<HoaDate> mHoaDateList;

        public HoaDate getSelectedHoaDate() {
            return mSelectedHoaDate;
        }

        public void setSelectedHoaDate(HoaDate selectedHoaDate) {
            mSelectedHoaDate = selectedHoaDate;
        }

        public HoaSlotBean getSelectedHoaSlotBean() {
            return mSelectedHoaSlotBean;
        }

        public void setSelectedHoaSlotBean(HoaSlotBean selectedHoaSlotBean) {
            mSelectedHoaSlotBean = selectedHoaSlotBean;
        }

        public HandoverAppointmentBookInfo getHandoverAppointmentBookInfo() {
            return mHandoverAppointmentBookInfo;
        }

        public void setHandoverAppointmentBookInfo(HandoverAppointmentBookInfo bookInfo) {
            mHandoverAppointmentBookInfo = bookInfo;
        }

        public boolean isIfShowDialogInRecordStatePage() {
            return mIfShowDialogInRecordStatePage;
        }

        public void setIfShowDialogInRecordStatePage(boolean ifShowDialogInRecordStatePage) {
            mIfShowDialogInRecordStatePage = ifShowDialogInRecordStatePage;
        }

        public HandoverAppointmentRecord getHandoverHouseRecord() {
            return mHandoverHouseRecord;
        }

        public void setHandoverHouseRecord(HandoverAppointmentRecord handoverHouseRecord) {
            mHandoverHouseRecord = handoverHouseRecord;
        }

        public ArrayList<HoaDate> getHoaDateList() {
            return mHoaDateList;
        }

        public void setHoaDateList(ArrayList<HoaDate> hoaDateList) {
            mHoaDateList = hoaDateList;
        }
    }

    /* ***************************** owner's form ***************************** */

    /**
     * This user's owner's form as last saved on this device; a new empty one when this user saved none.
     */
    public static HoaOwnerInfoCacheBean getHoaOwnerInfoCache(UserInterface user) {
        // With no user there is no form to look up, and null is returned rather than an empty
        // bean.
        if (user == null) {
            return null;
        }
        // Only the first stored row is read, and it is returned only when its user ID matches. For
        // example, a form saved by user A gives user B a new empty bean.
        HoaOwnerInfoCacheBean saved = DataSupport.findFirst(HoaOwnerInfoCacheBean.class);
        return saved != null && TextUtils.equals(saved.getUserId(), user.getUserId()) ? saved : new HoaOwnerInfoCacheBean();
    }

    public static void saveHoaOwnerInfoCache(HoaOwnerInfoCacheBean ownerInfoCacheBean, UserInterface user) {
        if (ownerInfoCacheBean == null || user == null) {
            return;
        }
        // An untagged bean, such as the empty one getHoaOwnerInfoCache hands to a new user, causes
        // every stored form to be deleted before it is tagged. This keeps another user's form from
        // staying the first row; continuing the example, B's save removes A's form and stores B's.
        if (!TextUtils.equals(ownerInfoCacheBean.getUserId(), user.getUserId())) {
            DataSupport.deleteAll(HoaOwnerInfoCacheBean.class);
            ownerInfoCacheBean.setUserId(user.getUserId());
        }
        // A bean already tagged with this user is saved as it is, without touching other rows.
        ownerInfoCacheBean.save();
    }

    /* ***************************** requests ***************************** */

    private static Context getContext() {
        return HoaModule.getInstance().getContext();
    }

    /**
     * Shared wiring for every request: the module's server option and context go into ModelSource
     * with the parser, and error codes pass through ServerResultErrorCodePreHandler first.
     */
    private static <T> Observable<T> request(HttpRequestable requestable, Func1<String, T> parseFun) {
        return new ModelSource<>(getContext(), HoaModule.getInstance().getServerOption(), requestable, parseFun)
                .setIsDataValidFun(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T t) {
                        // A parser's result is checked only for null; the fields of a parsed bean
                        // are not inspected.
                        return t != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * user must not be null; the request reads its ID and token.
     */
    public static Observable<ArrayList<HoaDate>> getHandoverHouseDateListObservable(UserInterface user) {
        return request(new HandoverAppointmentServerInterface.GetHandoverHouseDateList(user),
                new Func1<String, ArrayList<HoaDate>>() {
                    @Override
                    public ArrayList<HoaDate> call(String json) {
                        ArrayList<HoaDate> list = new Gson().fromJson(json, new TypeToken<ArrayList<HoaDate>>() {
                        }.getType());
                        // An empty or missing list is turned into null, so the validity check in
                        // request rejects it instead of passing an empty list on.
                        return list == null || list.isEmpty() ? null : list;
                    }
                })
                .doOnNext(new Action1<ArrayList<HoaDate>>() {
                    @Override
                    public void call(ArrayList<HoaDate> hoaDates) {
                        // doOnNext runs before subscribers receive the list, so sCache already
                        // holds it when they do.
                        sCache.setHoaDateList(hoaDates);
                    }
                });
    }

    public static Observable<HandoverHouseSettingBean> getHandoverHouseSettingObservable(UserInterface user, String date) {
        return request(new HandoverAppointmentServerInterface.GetHandoverHouseSetting(user, date),
                new Func1<String, HandoverHouseSettingBean>() {
                    @Override
                    public HandoverHouseSettingBean call(String json) {
                        // Gson maps the response onto the bean; a JSON null gives null, which
                        // request treats as invalid.
                        return new Gson().fromJson(json, HandoverHouseSettingBean.class);
                    }
                });
    }

    /**
     * user may be null here, as GetOtherInfo sends without one.
     */
    public static Observable<OtherInfoBean> getOtherInfoObservable(UserInterface user, int type) {
        return request(new HandoverAppointmentServerInterface.GetOtherInfo(user, type),
                new Func1<String, OtherInfoBean>() {
                    @Override
                    public OtherInfoBean call(String json) {
                        return new Gson().fromJson(json, OtherInfoBean.class);
                    }
                });
    }

    /**
     * Books the slot with the contact of the owner's saved form, the shuttle bus, parking and
     * glass removal choices. On success the new record is kept in sCache.
     */
    public static Observable<HandoverAppointmentResultType> BookHandoverHouse(UserInterface user, HoaSlotBean hoaSlotBean,
                                                                              String shuttleBusAddr, String shuttleBusArriveTime,
                                                                              String selectedCarParkingSpaceIdList, String freeParkCarNo,
                                                                              int removeGlassesWay, int handoverFeederVehicleId) {
        // Collects the booking fields that the BookHandoverHouse request copies over the common
        // fields.
        JsonObject booking = new JsonObject();
        // With no slot, the ID is sent as null.
        booking.addProperty("HandoverHouseId", hoaSlotBean == null ? null : hoaSlotBean.getHandoverHouseId());
        // Null only when user is null. A user without a saved form gets an empty bean, whose
        // getters then supply the contact fields.
        HoaOwnerInfoCacheBean ownerInfo = getHoaOwnerInfoCache(user);
        if (ownerInfo != null) {
            booking.addProperty("NameOfOwner", ownerInfo.getOwnerName());
            booking.addProperty("ContactTel1", ownerInfo.getTel1());
            booking.addProperty("ContactTel2", ownerInfo.getTel2());
            booking.addProperty("ContactEmail1", ownerInfo.getEmail1());
            booking.addProperty("ContactEmail2", ownerInfo.getEmail2());
            booking.addProperty("EmpowerOthers", ownerInfo.isAuthOther());
            booking.addProperty("EmpowerName", ownerInfo.getAuthName());
            booking.addProperty("EmpowerID", ownerInfo.getAuthIdCard());
            booking.addProperty("EmpowerTel", ownerInfo.getAuthTel());
            booking.addProperty("EmpowerEmail", ownerInfo.getAuthEmail());
            booking.addProperty("FreeParkingSpace", ownerInfo.isNeedFreePark());
            booking.addProperty("FeederVehicle", ownerInfo.isNeedShuttleBus());
            booking.addProperty("Quantity", ownerInfo.getShuttleBusPeopleCnt());
            booking.addProperty("Remark", ownerInfo.getComment());
        }
        // These come from the caller rather than the saved form, and are sent even when the form
        // is missing.
        booking.addProperty("Address", shuttleBusAddr);
        booking.addProperty("ArrivalTime", shuttleBusArriveTime);
        booking.addProperty("CarParkingSpaceInfoIdList", selectedCarParkingSpaceIdList);
        booking.addProperty("LicensePlate", freeParkCarNo);
        booking.addProperty("GlassProtectionRS", removeGlassesWay);
        booking.addProperty("HandoverFeederVehicleId", handoverFeederVehicleId);
        return request(new HandoverAppointmentServerInterface.BookHandoverHouse(user, booking),
                new Func1<String, HandoverAppointmentResultType>() {
                    @Override
                    public HandoverAppointmentResultType call(String json) {
                        return new Gson().fromJson(json, HandoverAppointmentResultType.class);
                    }
                })
                .doOnNext(new Action1<HandoverAppointmentResultType>() {
                    @Override
                    public void call(HandoverAppointmentResultType result) {
                        // Only a result type of 1 stores the returned record; any other result
                        // leaves the cached record as it was.
                        if (result.getResultType() == 1) {
                            sCache.setHandoverHouseRecord(result.getHandoverHouseRecord());
                        }
                    }
                });
    }

    public static Observable<ResultBean> cancelBookHandoverHouseObservable(HandoverAppointmentServerInterface.CancelBookHandoverHouseArg arg) {
        // The parsed ResultBean is passed on unchanged, and a cancel leaves sCache alone.
        return request(new HandoverAppointmentServerInterface.CancelBookHandoverHouse(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String json) {
                        return new Gson().fromJson(json, ResultBean.class);
                    }
                });
    }
}
