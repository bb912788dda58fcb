/*
 * Builds the HttpRequestable for each follow-up appointment call. Each starts from baseArguments,
 * which fills the common fields from FuaModule (server secret, estate, device, language) plus the
 * user id and token. Method-specific properties are then added, and the result is wrapped in a
 * JsonRequest that sends it as one "JsonData" argument under the server method name. FuaModule
 * must be set up before any of these run, since baseArguments reads it each time. FoaDataManager
 * and FoaRecordDataModel pass the results to ModelSource.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Requests of the follow-up (repair) appointment of a defect: the bookable days and slots, the
 * settings, booking, cancelling, arrival, evaluation and the estate's texts. Each sends one
 * JsonData argument with the estate, device, language and user.
 */
public class FoaServerInterface {

    /**
     * Builds a fresh JsonObject on each call, so the properties callers add never leak into
     * another request.
     */
    private static JsonObject baseArguments(String userId, String userToken) {
        FuaModule module = FuaModule.getInstance();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", module.getServerOption().getMasterSecret());
        // AppEstateId is sent as null when the module has no estate, instead of calling
        // getAppEstateId.
        jsonObject.addProperty("AppEstateId", module.getEstate() == null ? null : module.getAppEstateId());
        jsonObject.addProperty("DeviceInfo", module.getDeviceInfo());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", module.getLanguageId());
        jsonObject.addProperty("UserToken", userToken);
        jsonObject.addProperty("UserId", userId);
        return jsonObject;
    }

    /**
     * A request made of a method name and its JsonData.
     */
    static class JsonRequest implements HttpRequestable {
        /**
         * Server method name that the request is sent under.
         */
        private final String mMethodName;
        /**
         * Kept by reference and serialized only in getHttpRequestArgs, so changes made to it after
         * construction still go into the request.
         */
        private final JsonObject mJsonData;

        JsonRequest(String methodName, JsonObject jsonData) {
            mMethodName = methodName;
            mJsonData = jsonData;
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            // Returns no type tag for any of these requests.
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The whole payload travels as one argument named "JsonData", holding the JSON text.
            return new RequestArg[]{new RequestArg("JsonData", mJsonData.toString())};
        }
    }

    /**
     * With a null user, the id and token are sent as null, not omitted.
     */
    static JsonObject userArguments(UserInterface user) {
        return user == null ? baseArguments(null, null) : baseArguments(user.getUserId(), user.getUserToken());
    }

    /**
     * The days with follow-up visit slots from today on (GetMalfunctionBookDateList).
     */
    public static HttpRequestable getBookDateList(UserInterface user) {
        return new JsonRequest("GetMalfunctionBookDateList", userArguments(user));
    }

    /**
     * The estate's settings of the follow-up visit (GetMalfunctionBookSetting).
     */
    public static HttpRequestable getBookSetting(UserInterface user, String malfunctionId) {
        // Adds the defect id to the user's common fields.
        JsonObject jsonObject = userArguments(user);
        jsonObject.addProperty("MalfunctionId", malfunctionId);
        return new JsonRequest("GetMalfunctionBookSetting", jsonObject);
    }

    /**
     * Books a slot for a defect's follow-up visit with the owner's contact (BookMalfunction).
     */
    public static HttpRequestable bookMalfunction(UserInterface user, String malfunctionId, String slotId,
                                                  String ownerName, String tel1, String email1, String tel2, String email2) {
        // Each contact value is added as given; the slot id comes from FoaSlotBean's
        // MalfunctionBookSettingId as passed by FoaDataManager.
        JsonObject jsonObject = userArguments(user);
        jsonObject.addProperty("MalfunctionId", malfunctionId);
        jsonObject.addProperty("MalfunctionBookSettingId", slotId);
        jsonObject.addProperty("NameOfOwner", ownerName);
        jsonObject.addProperty("ContactTel1", tel1);
        jsonObject.addProperty("ContactEmail1", email1);
        jsonObject.addProperty("ContactTel2", tel2);
        jsonObject.addProperty("ContactEmail2", email2);
        return new JsonRequest("BookMalfunction", jsonObject);
    }

    /**
     * Evaluates a done follow-up visit (ScoreMalfunctionBook).
     */
    public static HttpRequestable scoreMalfunctionBook(UserInterface user, int scoreType, String scoreDetails, String malfunctionBookId) {
        // Adds the booking id, the numeric score type and the free-text details to the user's
        // common fields.
        JsonObject jsonObject = userArguments(user);
        jsonObject.addProperty("MalfunctionBookId", malfunctionBookId);
        jsonObject.addProperty("ScoreType", scoreType);
        jsonObject.addProperty("ScoreDetails", scoreDetails);
        return new JsonRequest("ScoreMalfunctionBook", jsonObject);
    }

    /**
     * One of the estate's texts by type (GetOtherInfo).
     */
    public static HttpRequestable getOtherInfo(int type) {
        // Carries no user id or token, so the request is the same for every user.
        JsonObject jsonObject = baseArguments(null, null);
        jsonObject.addProperty("Type", type);
        return new JsonRequest("GetOtherInfo", jsonObject);
    }

    /**
     * Fields are package-private so cancelBook can read them; they are fixed at construction.
     */
    public static class CancelBookHandoverHouseArg {
        final String mUserId;
        final String mUserToken;
        final String mMalfunctionBookId;

        public CancelBookHandoverHouseArg(String userId, String userToken, String malfunctionBookId) {
            mUserId = userId;
            mUserToken = userToken;
            mMalfunctionBookId = malfunctionBookId;
        }
    }

    /**
     * Cancels a follow-up visit booking (CancelBookMalfunction).
     */
    public static HttpRequestable cancelBook(CancelBookHandoverHouseArg arg) {
        // The user id and token come from arg instead of a UserInterface.
        JsonObject jsonObject = baseArguments(arg.mUserId, arg.mUserToken);
        jsonObject.addProperty("MalfunctionBookId", arg.mMalfunctionBookId);
        return new JsonRequest("CancelBookMalfunction", jsonObject);
    }

    /**
     * Same three values as CancelBookHandoverHouseArg, read by arrived.
     */
    public static class HandoverHouseBookedArrivedArg {
        final String mUserId;
        final String mUserToken;
        final String mMalfunctionBookId;

        public HandoverHouseBookedArrivedArg(String userId, String userToken, String malfunctionBookId) {
            mUserId = userId;
            mUserToken = userToken;
            mMalfunctionBookId = malfunctionBookId;
        }
    }

    /**
     * Confirms that the owner was there for the follow-up visit (MalfunctionBookArrived).
     */
    public static HttpRequestable arrived(HandoverHouseBookedArrivedArg arg) {
        JsonObject jsonObject = baseArguments(arg.mUserId, arg.mUserToken);
        jsonObject.addProperty("MalfunctionBookId", arg.mMalfunctionBookId);
        return new JsonRequest("MalfunctionBookArrived", jsonObject);
    }
}
