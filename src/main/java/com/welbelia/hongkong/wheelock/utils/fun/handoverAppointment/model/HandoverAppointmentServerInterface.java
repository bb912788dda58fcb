/*
 * Builds the handover appointment requests that HoaDataManager sends for days, settings, texts,
 * booking and cancelling, plus the requests on booked records. Every request starts from
 * baseArguments, which reads the module's server option, estate, device and language when the
 * arguments are built and adds the user's ID and token. jsonData then wraps the result into one
 * JSON string argument. Most requests extend JsonRequest, which needs only a method name and
 * createJsonData. The booked list extends MutiPageRequester so that it can also carry a page and a
 * start tag.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Requests of the handover appointment: the bookable days and slots, the estate's handover
 * settings and texts, booking, and the booked records (list, detail, reports, cancel, arrival).
 * Each sends one JsonData argument with the estate, device, language and user.
 */
public class HandoverAppointmentServerInterface {

    /**
     * Common fields of every request. The user ID and token may both be null, as GetOtherInfo can
     * send without a user. AppEstateId is null while the module has no estate, so getAppEstateId
     * is only called once an estate exists.
     */
    private static JsonObject baseArguments(String userId, String userToken) {
        HoaModule module = HoaModule.getInstance();
        JsonObject jsonObject = new JsonObject();
        // Version and ClientType are fixed values, the same in every request.
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", module.getServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", module.getEstate() == null ? null : module.getAppEstateId());
        jsonObject.addProperty("DeviceInfo", module.getDeviceInfo());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", module.getLanguageId());
        jsonObject.addProperty("UserToken", userToken);
        jsonObject.addProperty("UserId", userId);
        return jsonObject;
    }

    /**
     * The whole object becomes a single string argument named JsonData, e.g. {"UserId":"u1",...}
     * sent as one value rather than as separate arguments.
     */
    private static RequestArg[] jsonData(JsonObject jsonObject) {
        return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
    }

    /**
     * A request made of a method name and its JsonData.
     */
    private abstract static class JsonRequest implements HttpRequestable {
        private final String mMethodName;

        JsonRequest(String methodName) {
            mMethodName = methodName;
        }

        /**
         * Called on each getHttpRequestArgs, so the common fields are rebuilt from the module's
         * current state every time the arguments are asked for.
         */
        protected abstract JsonObject createJsonData();

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        /**
         * None of these requests gives a type tag.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonData(createJsonData());
        }
    }

    /* ************************** days, slots, settings, texts ************************** */

    /**
     * The days from today on with their slots and the places left in each.
     */
    public static class GetHandoverHouseDateList extends JsonRequest {
        private final UserInterface mUser;

        public GetHandoverHouseDateList(UserInterface user) {
            super("GetHandoverHouseDateList");
            mUser = user;
        }

        /**
         * Only the common fields are sent; the day list needs no other argument.
         */
        @Override
        protected JsonObject createJsonData() {
            return baseArguments(mUser.getUserId(), mUser.getUserToken());
        }
    }

    /**
     * The estate's handover settings for a day, and the owner's current booking if any.
     */
    public static class GetHandoverHouseSetting extends JsonRequest {
        private final UserInterface mUser;
        private final String mDate;

        /**
         * date is sent as HandoverHouseDate in whatever form the caller gives it.
         */
        public GetHandoverHouseSetting(UserInterface user, String date) {
            super("GetHandoverHouseSetting");
            mUser = user;
            mDate = date;
        }

        @Override
        protected JsonObject createJsonData() {
            JsonObject jsonObject = baseArguments(mUser.getUserId(), mUser.getUserToken());
            jsonObject.addProperty("HandoverHouseDate", mDate);
            return jsonObject;
        }
    }

    /**
     * One of the estate's texts by type (4 handover documents, 5 authorisation notice, 6/7 service
     * introduction, 9/10/11 key submission texts, 200 handover reservation notice, ...).
     */
    public static class GetOtherInfo extends JsonRequest {
        private final UserInterface mUser;
        private final int mType;

        public GetOtherInfo(UserInterface user, int type) {
            super("GetOtherInfo");
            mUser = user;
            mType = type;
        }

        @Override
        protected JsonObject createJsonData() {
            // Without a user the ID and token go out as null, so a text can be requested with no
            // user at hand.
            JsonObject jsonObject = mUser == null ? baseArguments(null, null)
                    : baseArguments(mUser.getUserId(), mUser.getUserToken());
            jsonObject.addProperty("Type", mType);
            return jsonObject;
        }
    }

    /**
     * Books a slot for the owner.
     */
    public static class BookHandoverHouse extends JsonRequest {
        private final UserInterface mUser;
        private final JsonObject mBooking;

        /**
         * booking is held by reference, so changes made to it before the arguments are built are
         * sent too.
         */
        public BookHandoverHouse(UserInterface user, JsonObject booking) {
            super("BookHandoverHouse");
            mUser = user;
            mBooking = booking;
        }

        @Override
        protected JsonObject createJsonData() {
            JsonObject jsonObject = baseArguments(mUser.getUserId(), mUser.getUserToken());
            // Each booking property is copied over the common fields. A booking key with the same
            // name as a common field would replace it, since JsonObject.add overwrites an existing
            // member.
            for (String key : mBooking.keySet()) {
                jsonObject.add(key, mBooking.get(key));
            }
            return jsonObject;
        }
    }

    /* ************************** booked records ************************** */

    public static class CancelBookHandoverHouseArg {
        /**
         * Package-private so the request classes in this file can read them directly; the three
         * argument classes of this section carry the same user ID, token and record ID.
         */
        final String mUserId;
        final String mUserToken;
        final String mHandoverHouseRecordId;

        public CancelBookHandoverHouseArg(String userId, String userToken, String handoverHouseRecordId) {
            mUserId = userId;
            mUserToken = userToken;
            mHandoverHouseRecordId = handoverHouseRecordId;
        }
    }

    /**
     * Cancels the booked record named by the argument's record ID.
     */
    public static class CancelBookHandoverHouse extends JsonRequest {
        private final CancelBookHandoverHouseArg mArg;

        /**
         * arg must not be null; createJsonData reads its fields directly.
         */
        public CancelBookHandoverHouse(CancelBookHandoverHouseArg arg) {
            super("CancelBookHandoverHouse");
            mArg = arg;
        }

        @Override
        protected JsonObject createJsonData() {
            JsonObject jsonObject = baseArguments(mArg.mUserId, mArg.mUserToken);
            jsonObject.addProperty("HandoverHouseRecordId", mArg.mHandoverHouseRecordId);
            return jsonObject;
        }
    }

    /**
     * Same fields as CancelBookHandoverHouseArg, kept as a separate type for the arrival request.
     */
    public static class HandoverHouseBookedArrivedArg {
        final String mUserId;
        final String mUserToken;
        final String mHandoverHouseRecordId;

        public HandoverHouseBookedArrivedArg(String userId, String userToken, String handoverHouseRecordId) {
            mUserId = userId;
            mUserToken = userToken;
            mHandoverHouseRecordId = handoverHouseRecordId;
        }
    }

    /**
     * Confirms that the owner has arrived for the booked handover.
     */
    public static class HandoverHouseBookedArrived extends JsonRequest {
        private final HandoverHouseBookedArrivedArg mArg;

        /**
         * Factory that returns the request typed as HttpRequestable; it does nothing beyond
         * calling the constructor.
         */
        public static HttpRequestable getInstance(HandoverHouseBookedArrivedArg arg) {
            return new HandoverHouseBookedArrived(arg);
        }

        public HandoverHouseBookedArrived(HandoverHouseBookedArrivedArg arg) {
            super("HandoverHouseBookedArrived");
            mArg = arg;
        }

        @Override
        protected JsonObject createJsonData() {
            JsonObject jsonObject = baseArguments(mArg.mUserId, mArg.mUserToken);
            jsonObject.addProperty("HandoverHouseRecordId", mArg.mHandoverHouseRecordId);
            return jsonObject;
        }
    }

    public static class GetHandoverHouseBookedReportArg {
        final String mUserId;
        final String mUserToken;
        final String mHandoverHouseRecordId;

        public GetHandoverHouseBookedReportArg(String userId, String userToken, String handoverHouseRecordId) {
            mUserId = userId;
            mUserToken = userToken;
            mHandoverHouseRecordId = handoverHouseRecordId;
        }
    }

    /**
     * Fetches the report of one booked record by its record ID.
     */
    public static class GetHandoverHouseBookedReport extends JsonRequest {
        private final GetHandoverHouseBookedReportArg mArg;

        public static HttpRequestable getInstance(GetHandoverHouseBookedReportArg arg) {
            return new GetHandoverHouseBookedReport(arg);
        }

        public GetHandoverHouseBookedReport(GetHandoverHouseBookedReportArg arg) {
            super("GetHandoverHouseBookedReport");
            mArg = arg;
        }

        @Override
        protected JsonObject createJsonData() {
            JsonObject jsonObject = baseArguments(mArg.mUserId, mArg.mUserToken);
            jsonObject.addProperty("HandoverHouseRecordId", mArg.mHandoverHouseRecordId);
            return jsonObject;
        }
    }

    /**
     * Unlike the arguments above, this one holds the whole user and reports the record ID through
     * GetBuzObjDetailArg's getIdStr.
     */
    public static class GetHandoverHouseBookedDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        final UserInterface mUser;
        final String mHandoverHouseRecordId;

        public GetHandoverHouseBookedDetailsArg(UserInterface user, String handoverHouseRecordId) {
            mUser = user;
            mHandoverHouseRecordId = handoverHouseRecordId;
        }

        /**
         * Returns the record ID exactly as given, null included.
         */
        @Override
        public String getIdStr() {
            return mHandoverHouseRecordId;
        }
    }

    public static class GetHandoverHouseBookedDetails extends JsonRequest {
        private final GetHandoverHouseBookedDetailsArg mArg;

        public static HttpRequestable getInstance(GetHandoverHouseBookedDetailsArg arg) {
            return new GetHandoverHouseBookedDetails(arg);
        }

        public GetHandoverHouseBookedDetails(GetHandoverHouseBookedDetailsArg arg) {
            super("GetHandoverHouseBookedDetails");
            mArg = arg;
        }

        @Override
        protected JsonObject createJsonData() {
            // mUser must not be null, as its ID and token are read directly.
            JsonObject jsonObject = baseArguments(mArg.mUser.getUserId(), mArg.mUser.getUserToken());
            jsonObject.addProperty("HandoverHouseRecordId", mArg.mHandoverHouseRecordId);
            return jsonObject;
        }
    }

    /**
     * Holds only the user; the paging state lives in the requester.
     */
    public static class GetHandoverHouseBookedListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        final UserInterface mUser;

        public GetHandoverHouseBookedListArg(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * The owner's bookings, newest first, page by page.
     */
    public static class GetHandoverHouseBookedList extends MutiPageRequester {
        private final GetHandoverHouseBookedListArg mArg;

        public static MutiPageRequester getInstance(GetHandoverHouseBookedListArg arg) {
            // First page: page 1 and an empty dtNow are passed to MutiPageRequester.
            return new GetHandoverHouseBookedList(1, "", arg);
        }

        /**
         * page and dtNow go to MutiPageRequester; getPage and getStartTag below are inherited
         * rather than defined here.
         */
        public GetHandoverHouseBookedList(int page, String dtNow, GetHandoverHouseBookedListArg arg) {
            super(page, dtNow);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetHandoverHouseBookedList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The start tag is sent as CurrentServerTime and the page number as page, beside the
            // common fields, so each page request carries its own position.
            JsonObject jsonObject = baseArguments(mArg.mUser.getUserId(), mArg.mUser.getUserToken());
            jsonObject.addProperty("CurrentServerTime", getStartTag());
            jsonObject.addProperty("page", getPage());
            return jsonData(jsonObject);
        }
    }

    /* ************ argument types the record data model names but never sends ************ */

    public static class UploadHoaRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {
    }

    public static class DeleteHoaRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
    }

    /**
     * Reports a record that is neither a local addition nor saved on disk.
     */
    public static class GetHoaRecord4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class GetHoaRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class ModifyHoaRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
    }
}
