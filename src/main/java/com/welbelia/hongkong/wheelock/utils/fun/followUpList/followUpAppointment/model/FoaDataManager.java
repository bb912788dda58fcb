/*
 * Holds the data of the follow-up appointment flow. A static FoaCache carries the user's choices
 * across pages until destroyAllCache swaps in a fresh one. LitePal keeps the owner's contact form
 * on the device, keyed by user id. Each server call builds its HttpRequestable through
 * FoaServerInterface and passes it, with a Gson parser, to the shared request helper, which
 * returns an Observable. A successful booking writes its record back into sCache, and that record
 * changes what the cache's getters return from then on.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaResult;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Data of the follow-up (repair) appointment: what the user chose while booking (sCache), the
 * owner's form kept on the device, and the requests of FoaServerInterface.
 */
public class FoaDataManager {

    /**
     * Static and shared by every page of the flow, so values set on one page are read on the next.
     * destroyAllCache replaces the object, which means holding an old reference keeps stale
     * values.
     */
    public static FoaCache sCache = new FoaCache();

    /**
     * Replaces the cache rather than clearing its fields, so all choices, the booked record and
     * the shown-tip set return to their initial values together.
     */
    public static void destroyAllCache() {
        sCache = new FoaCache();
    }

    /**
     * The booking in progress: chosen day and slot, the booked record, and which tips were shown.
     */
    public static class FoaCache {
        /**
         * The day the user picked; null until one is chosen.
         */
        private FoaDate mSelectedFoaDate;
        /**
         * The slot picked within mSelectedFoaDate; null until one is chosen.
         */
        private FoaSlotBean mSelectedFoaSlotBean;
        /**
         * Set only when bookMalfunctionObservable gets result type 1. Its being non-null is what
         * getFoaBookInfo and getObj8ResultType test.
         */
        private FoaRecord mHandoverHouseRecord;
        /**
         * Starts as a new FoaResult, so getDateFoaResult and getFoaBookInfo can call into it
         * without a null check.
         */
        private FoaResult mDateFoaResult = new FoaResult();
        private boolean mIfShowDialogInRecordStatePage;
        /**
         * Result types whose tip has been shown once in this cache. Adding the same type twice is
         * harmless because it is a Set.
         */
        private final Set<Integer> mShowedResultTypes = new HashSet<>();

        public FoaDate getSelectedFoaDate() {
            return mSelectedFoaDate;
        }

        public void setSelectedFoaDate(FoaDate selectedFoaDate) {
            mSelectedFoaDate = selectedFoaDate;
        }

        public FoaSlotBean getSelectedFoaSlotBean() {
            return mSelectedFoaSlotBean;
        }

        public void setSelectedFoaSlotBean(FoaSlotBean selectedFoaSlotBean) {
            mSelectedFoaSlotBean = selectedFoaSlotBean;
        }

        public FoaRecord getHandoverHouseRecord() {
            return mHandoverHouseRecord;
        }

        public void setHandoverHouseRecord(FoaRecord handoverHouseRecord) {
            mHandoverHouseRecord = handoverHouseRecord;
        }

        /**
         * Whether the visit is booked; never null (not booked until known).
         */
        public FoaResult getDateFoaResult() {
            return mDateFoaResult;
        }

        /**
         * The booking's record, as the state page shows it.
         */
        public FoaRecord getFoaBookInfo() {
            // A record booked in this session wins over the one reported in mDateFoaResult. With
            // neither present, the result is whatever getMalfunctionBook returns.
            return mHandoverHouseRecord != null ? mHandoverHouseRecord : mDateFoaResult.getMalfunctionBook();
        }

        public boolean isIfShowDialogInRecordStatePage() {
            return mIfShowDialogInRecordStatePage;
        }

        public void setIfShowDialogInRecordStatePage(boolean ifShowDialogInRecordStatePage) {
            mIfShowDialogInRecordStatePage = ifShowDialogInRecordStatePage;
        }

        /**
         * Callers can test this before showing a tip, then call setShowed, so each result type's
         * tip appears once per cache.
         */
        public boolean isShowed(int resultType) {
            return mShowedResultTypes.contains(resultType);
        }

        public void setShowed(int resultType) {
            mShowedResultTypes.add(resultType);
        }

        /**
         * The first object before the booking is stored, the second after.
         */
        public <T> T getObj8ResultType(T unCommittedObj, T committedObj) {
            // Switches on mHandoverHouseRecord only, for example getObj8ResultType(textA, textB)
            // returns textA until a booking succeeds in this session and textB after.
            return mHandoverHouseRecord == null ? unCommittedObj : committedObj;
        }
    }

    /* ***************************** owner's form ***************************** */

    /**
     * This user's form as last saved on this device; a new empty one when none was saved for this user.
     */
    public static FoaOwnerInfoCacheBean getFoaOwnerInfoCache(UserInterface user) {
        // Reads only the first stored form. Since saveFoaOwnerInfoCache deletes every stored form
        // before saving one for a different user, the form found normally belongs to the last user
        // saved. A form of another user is not returned; a new empty bean is returned instead.
        FoaOwnerInfoCacheBean saved = DataSupport.findFirst(FoaOwnerInfoCacheBean.class);
        return saved != null && TextUtils.equals(saved.getUserId(), user.getUserId()) ? saved : new FoaOwnerInfoCacheBean();
    }

    /**
     * Does nothing when either argument is null.
     */
    public static void saveFoaOwnerInfoCache(FoaOwnerInfoCacheBean ownerInfoCacheBean, UserInterface user) {
        if (ownerInfoCacheBean == null || user == null) {
            return;
        }
        // A bean with a different or missing user id, such as the empty one getFoaOwnerInfoCache
        // returns, first clears all stored forms and is then tagged with this user. The bean read
        // back for the same user skips this and is saved over its own row.
        if (!TextUtils.equals(ownerInfoCacheBean.getUserId(), user.getUserId())) {
            DataSupport.deleteAll(FoaOwnerInfoCacheBean.class);
            ownerInfoCacheBean.setUserId(user.getUserId());
        }
        ownerInfoCacheBean.save();
    }

    /* ***************************** requests ***************************** */

    private static <T> Observable<T> request(HttpRequestable requestable, Func1<String, T> parseFun) {
        return new ModelSource<>(FuaModule.getInstance().getContext(), FuaModule.getInstance().getServerOption(), requestable, parseFun)
                .setIsDataValidFun(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T t) {
                        return t != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * The days with follow-up visit slots from today on.
     */
    public static Observable<ArrayList<FoaDate>> GetHandoverHouseDateList(UserInterface user) {
        return request(FoaServerInterface.getBookDateList(user), new Func1<String, ArrayList<FoaDate>>() {
            @Override
            public ArrayList<FoaDate> call(String json) {
                ArrayList<FoaDate> list = new Gson().fromJson(json, new TypeToken<ArrayList<FoaDate>>() {
                }.getType());
                // An empty list is turned into null, so the validity check in request rejects it
                // the same way as a missing one.
                return list == null || list.isEmpty() ? null : list;
            }
        });
    }

    public static Observable<FuaRecordSettingBean> getFuaRecordSettingObservable(UserInterface user, String malfunctionId) {
        // The slot and booking settings for the given defect, parsed as one FuaRecordSettingBean.
        return request(FoaServerInterface.getBookSetting(user, malfunctionId), new Func1<String, FuaRecordSettingBean>() {
            @Override
            public FuaRecordSettingBean call(String json) {
                return new Gson().fromJson(json, FuaRecordSettingBean.class);
            }
        });
    }

    /**
     * Books the chosen slot; on success the booking is kept in sCache.
     */
    public static Observable<FoaResultType> bookMalfunctionObservable(UserInterface user, String malfunctionId, FoaSlotBean slot,
                                                                     String ownerName, String tel1, String email1, String tel2, String email2) {
        // A null slot sends a null setting id instead of failing here.
        HttpRequestable requestable = FoaServerInterface.bookMalfunction(user, malfunctionId,
                slot == null ? null : slot.getMalfunctionBookSettingId(), ownerName, tel1, email1, tel2, email2);
        return request(requestable, new Func1<String, FoaResultType>() {
            @Override
            public FoaResultType call(String json) {
                return new Gson().fromJson(json, FoaResultType.class);
            }
        }).doOnNext(new Action1<FoaResultType>() {
            @Override
            public void call(FoaResultType foaResultType) {
                // Only result type 1 stores the booked record. Any other type leaves sCache as it
                // was, so getObj8ResultType still returns its first argument.
                if (foaResultType.getResultType() == 1) {
                    sCache.setHandoverHouseRecord(foaResultType.getMalfunctionBook());
                }
            }
        });
    }

    /**
     * Sends the evaluation of a booked visit and parses the reply as a FoaResultType. Unlike
     * booking, the reply leaves sCache untouched.
     */
    public static Observable<FoaResultType> ScoreandoverHouse(UserInterface user, int scoreType, String scoreDetails, String malfunctionBookId) {
        return request(FoaServerInterface.scoreMalfunctionBook(user, scoreType, scoreDetails, malfunctionBookId),
                new Func1<String, FoaResultType>() {
                    @Override
                    public FoaResultType call(String json) {
                        return new Gson().fromJson(json, FoaResultType.class);
                    }
                });
    }

    /**
     * Cancels a booking with the user and booking ids held in arg. The reply leaves sCache
     * untouched, so a stored record stays set after cancelling.
     */
    public static Observable<ResultBean> cancelBookHandoverHouseObservable(FoaServerInterface.CancelBookHandoverHouseArg arg) {
        return request(FoaServerInterface.cancelBook(arg), new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String json) {
                return new Gson().fromJson(json, ResultBean.class);
            }
        });
    }

    /**
     * Fetches one of the estate's texts by type. It is sent without a user, because getOtherInfo
     * builds on baseArguments(null, null).
     */
    public static Observable<OtherInfoBean> getOtherInfoObservable(int type) {
        return request(FoaServerInterface.getOtherInfo(type), new Func1<String, OtherInfoBean>() {
            @Override
            public OtherInfoBean call(String json) {
                return new Gson().fromJson(json, OtherInfoBean.class);
            }
        });
    }
}
