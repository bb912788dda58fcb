/*
 * Describes each clubhouse booking server call as an HttpRequestableV2 whose only HTTP argument,
 * JsonData, is a JSON string. Every descriptor starts from newJson, which adds the module's base
 * fields and, for a non-null user, UserId and UserToken. The descriptor then adds its own keys and
 * wraps the result with jsonData. Descriptors that take an argument object keep it by reference
 * and read its fields each time getHttpRequestArgs is called. CounterReservations and
 * PayOnLineTips share one JSON shape and differ only in the method name.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Request descriptors of the clubhouse booking service (request type VJ: one "JsonData" argument
 * that carries the base arguments and the user token).
 */
public class ClubHouseBookingServerInterfaceVJ {

    /**
     * Fields every booking request carries. The secret is the module's constant, while the
     * merchant and estate ids come from the module's estate and become empty strings when there is
     * none.
     */
    private static void setBaseArguments(JsonObject json) {
        ClubHouseMvpModule module = ClubHouseMvpModule.getInstance();
        json.addProperty("MasterSecret", ClubHouseMvpModule.MasterSecret);
        json.addProperty("AppMerchantId", module.getEstate() == null ? "" : module.getEstate().getAppMerchantId());
        json.addProperty("AppEstateId", module.getEstate() == null ? "" : module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", module.getDeviceInfo());
        json.addProperty("ClientType", ClubHouseMvpModule.ANDROID_CLIENT);
        json.addProperty("Language", ClubHouseMvpModule.getLanguageId());
    }

    /**
     * A null user is allowed: the request then goes without UserId and UserToken, as
     * GetFacilityRemark does.
     */
    private static JsonObject newJson(UserInterface user) {
        JsonObject json = new JsonObject();
        setBaseArguments(json);
        if (user != null) {
            json.addProperty("UserId", user.getUserId());
            json.addProperty("UserToken", user.getUserToken());
        }
        return json;
    }

    /**
     * Every descriptor sends exactly one argument, the serialized JSON under the name JsonData.
     */
    private static RequestArg[] jsonData(JsonObject json) {
        return new RequestArg[]{new RequestArg("JsonData", json.toString())};
    }

    /**
     * A null list gives an empty JSON array rather than a missing key, so the array keys are
     * always present, and the list order is kept.
     */
    private static JsonArray toJsonArray(List<String> list) {
        JsonArray array = new JsonArray();
        if (list != null) {
            for (String s : list) {
                array.add(s);
            }
        }
        return array;
    }

    /**
     * Base of the descriptors below: the method name is the one the server registers.
     */
    private abstract static class VJRequest implements HttpRequestableV2 {
        private final String mMethodName;

        VJRequest(String methodName) {
            mMethodName = methodName;
        }

        /**
         * getHttpRequestArgs is not defined here, so each subclass must build its own JSON.
         */
        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getMethodDescription() {
            // For example, BookFacility is described as BookFacility(string JsonData).
            return mMethodName + "(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data";
        }
    }

    /* ============================ facilities ============================ */

    public static class GetFacilityList extends VJRequest {
        private final UserInterface mUser;

        public GetFacilityList(UserInterface user) {
            super("GetFacilityList");
            mUser = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonData(newJson(mUser));
        }
    }

    public static class GetFacilityDetail extends VJRequest {
        private final UserInterface mUser;
        private final String mFacilityId;

        public GetFacilityDetail(UserInterface user, String facilityId) {
            super("GetFacilityDetail");
            mUser = user;
            mFacilityId = facilityId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The facility id is the only key beyond the base fields.
            JsonObject json = newJson(mUser);
            json.addProperty("FacilityId", mFacilityId);
            return jsonData(json);
        }
    }

    /**
     * A notice of the clubhouse: RemarkType 81 payment instructions, 82 refund instructions, or the
     * rules of one facility (FacilityId set).
     */
    public static class GetFacilityRemark extends VJRequest {
        /**
         * RemarkType is sent as a number, exactly as given.
         */
        private final int mRemarkType;
        private final String mFacilityId;

        public GetFacilityRemark(int remarkType, String facilityId) {
            super("GetFacilityRemark");
            mRemarkType = remarkType;
            mFacilityId = facilityId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJson(null);
            json.addProperty("RemarkType", mRemarkType);
            // FacilityId is always added, whatever the remark type.
            json.addProperty("FacilityId", mFacilityId);
            return jsonData(json);
        }
    }

    /* ============================ booking ============================ */

    /**
     * The time slots of one facility on one day (SessionDate yyyy-MM-dd).
     */
    public static class GetAvailableBookSession extends VJRequest {
        private final UserInterface mUser;
        private final String mFacilityId;
        private final String mSessionDate;

        public GetAvailableBookSession(UserInterface user, String facilityId, String sessionDate) {
            super("GetAvailableBookSession");
            mUser = user;
            mFacilityId = facilityId;
            mSessionDate = sessionDate;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Facility and date are sent as given, with no format check here.
            JsonObject json = newJson(mUser);
            json.addProperty("FacilityId", mFacilityId);
            json.addProperty("SessionDate", mSessionDate);
            return jsonData(json);
        }
    }

    public static class BookFacilityArg {
        private UserInterface mUser;
        private final String mFacilityId;
        private final String mSessionDate;
        /**
         * Filled in place through getTimeslotIds; its order is kept in TimeslotIdList.
         */
        private final ArrayList<String> mTimeslotIds = new ArrayList<>();
        /**
         * Defaults to an empty string, so Remarks is a string unless setRemarks is given null.
         */
        private String mRemarks = "";

        public BookFacilityArg(String facilityId, String sessionDate) {
            mFacilityId = facilityId;
            mSessionDate = sessionDate;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public ArrayList<String> getTimeslotIds() {
            return mTimeslotIds;
        }

        public void setRemarks(String remarks) {
            mRemarks = remarks;
        }

        public String getSessionDate() {
            return mSessionDate;
        }
    }

    public static class BookFacility extends VJRequest {
        /**
         * Kept by reference: a user and time slots set on the argument after construction are
         * still sent.
         */
        private final BookFacilityArg mArg;

        public BookFacility(BookFacilityArg arg) {
            super("BookFacility");
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Reads the argument's private fields directly, which nested classes of the same
            // top-level class may do.
            JsonObject json = newJson(mArg.mUser);
            json.addProperty("FacilityId", mArg.mFacilityId);
            json.addProperty("SessionDate", mArg.mSessionDate);
            // An empty time slot list still sends the key, as an empty array.
            json.add("TimeslotIdList", toJsonArray(mArg.mTimeslotIds));
            json.addProperty("Remarks", mArg.mRemarks);
            return jsonData(json);
        }
    }

    public static class GetBookRecordList extends VJRequest {
        private final UserInterface mUser;
        private final int mPage;
        private final int mPageSize;

        public GetBookRecordList(UserInterface user, int page, int pageSize) {
            super("GetBookRecordList");
            mUser = user;
            mPage = page;
            mPageSize = pageSize;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJson(mUser);
            // Page and PageSize are sent as given; the code sets no range on them.
            json.addProperty("Page", mPage);
            json.addProperty("PageSize", mPageSize);
            return jsonData(json);
        }
    }

    public static class CancelBooking extends VJRequest {
        private final UserInterface mUser;
        private final long mBookId;

        public CancelBooking(UserInterface user, long bookId) {
            super("CancelBooking");
            mUser = user;
            mBookId = bookId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJson(mUser);
            // The booking id is sent as a JSON number.
            json.addProperty("BookId", mBookId);
            return jsonData(json);
        }
    }

    /* ============================ paying a booking ============================ */

    /**
     * The bookings (their pay codes) that the user pays at the counter, or that the online-payment
     * tips are asked for.
     */
    public static class CounterReservationsArg {
        private UserInterface mUser;
        private String mRemarks;
        private ArrayList<String> mPayCode = new ArrayList<>();

        public CounterReservationsArg(String remarks) {
            mRemarks = remarks;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setPayCode(ArrayList<String> payCode) {
            // A null list is replaced by a new empty one; any other list is stored by reference,
            // so later changes by the caller are sent.
            mPayCode = payCode == null ? new ArrayList<String>() : payCode;
        }

        public ArrayList<String> getPayCode() {
            return mPayCode;
        }
    }

    public static class CounterReservations extends VJRequest {
        /**
         * Shared by both subclasses; the argument is read when the JSON is built.
         */
        private final CounterReservationsArg mArg;

        public CounterReservations(CounterReservationsArg arg) {
            // The public constructor sets the method name; the package-private one below lets
            // PayOnLineTips reuse this JSON under another name.
            this("CounterReservations", arg);
        }

        CounterReservations(String methodName, CounterReservationsArg arg) {
            super(methodName);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJson(mArg.mUser);
            // Pay codes go out under PayCodeList, the same key the bill payment order uses.
            json.add("PayCodeList", toJsonArray(mArg.mPayCode));
            // isNotNAstring decides whether the caller's remarks are sent; otherwise Remarks is an
            // empty string.
            json.addProperty("Remarks", SysRes.isNotNAstring(mArg.mRemarks) ? mArg.mRemarks : "");
            return jsonData(json);
        }
    }

    /**
     * Same argument and JSON as CounterReservations, sent to the PayOnLineTips method.
     */
    public static class PayOnLineTips extends CounterReservations {
        public PayOnLineTips(CounterReservationsArg arg) {
            super("PayOnLineTips", arg);
        }
    }
}
