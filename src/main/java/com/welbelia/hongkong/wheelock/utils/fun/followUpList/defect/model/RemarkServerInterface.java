/*
 * Builds the HTTP requests for a defect's remarks. Each factory starts from baseArguments, which
 * takes the server option, estate and context from the FulModule singleton and the given user and
 * language. It then adds its own ids and pairs the object with a server method name in a
 * JsonRequest. The *Arg classes carry the user, ids and text from callers, typed by
 * BaseBuzObjDataManager's interfaces; their package-private fields are read only by these
 * factories. GetMultiRemarkList extends MutiPageRequester instead and adds its page and start tag
 * to the same payload. FulModule must be set up before any request is built.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests of a defect's remarks (RemarkDataModel): list, page, detail, add or change, delete.
 * Each sends one JsonData argument with the estate, device, language and user.
 */
public class RemarkServerInterface {

    /**
     * A new object is made on each call, so a factory's extra fields never leak into another
     * request. A null user sends JSON null for UserToken and UserId, because Gson's addProperty
     * stores a null String as JsonNull. Language is one of 3, 2 or 1, chosen by SysRes from
     * languageMode.
     */
    private static JsonObject baseArguments(UserInterface user, Locale languageMode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", FulModule.getInstance().getServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", FulModule.getInstance().getEstate().getAppEstateId());
        jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(FulModule.getInstance().getContext()));
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1));
        jsonObject.addProperty("UserToken", user == null ? null : user.getUserToken());
        jsonObject.addProperty("UserId", user == null ? null : user.getUserId());
        return jsonObject;
    }

    /**
     * The whole payload is sent as a single string argument named JsonData.
     */
    private static RequestArg[] jsonData(JsonObject jsonObject) {
        return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
    }

    /**
     * A request made of a method name and its JsonData.
     */
    private static class JsonRequest implements HttpRequestable {
        private final String mMethodName;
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
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON text is produced each time the arguments are asked for, not when the
            // request is built.
            return jsonData(mJsonData);
        }
    }

    /**
     * Input of GetRemarkList.newInstance: the user and the defect whose remarks are listed.
     */
    public static class GetRemarkListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        final UserInterface mUser;
        final String mMalfunctionId;

        public GetRemarkListArg(UserInterface user, String malfunctionId) {
            mUser = user;
            mMalfunctionId = malfunctionId;
        }
    }

    /**
     * Input of GetMultiRemarkList, which may also receive it as null.
     */
    public static class GetRemarkMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        final UserInterface mUser;
        final String mMalfunctionId;

        public GetRemarkMultiListArg(UserInterface user, String malfunctionId) {
            mUser = user;
            mMalfunctionId = malfunctionId;
        }
    }

    /**
     * getIdStr exposes the remark id to the data manager's detail interface.
     */
    public static class GetRemarkDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        final UserInterface mUser;
        final String mRemarkId;

        public GetRemarkDetailArg(UserInterface user, String remarkId) {
            mUser = user;
            mRemarkId = remarkId;
        }

        @Override
        public String getIdStr() {
            return mRemarkId;
        }
    }

    /**
     * Carries no user or id, only the editing flags. isSaveLocalInDisk returns false for every
     * instance.
     */
    public static class GetRemarkDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetRemarkDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /**
     * Input of UploadRemark.newAdditionInstance: the defect to attach the remark to and its text.
     */
    public static class UploadRemarkArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        final UserInterface mUser;
        final String mMalfunctionId;
        final String mRemark;

        public UploadRemarkArg(UserInterface user, String malfunctionId, String remark) {
            mUser = user;
            mMalfunctionId = malfunctionId;
            mRemark = remark;
        }
    }

    /**
     * Input of UploadRemark.newModificationInstance.
     */
    public static class ModifyRemarkArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        final UserInterface mUser;
        final String mRemarkId;
        final String mRemark;

        public ModifyRemarkArg(UserInterface user, String remarkId, String remark) {
            mUser = user;
            mRemarkId = remarkId;
            mRemark = remark;
        }
    }

    /**
     * Input of DeleteRemark.newInstance.
     */
    public static class DeleteRemarkArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        final UserInterface mUser;
        final String mRemarkId;

        public DeleteRemarkArg(UserInterface user, String remarkId) {
            mUser = user;
            mRemarkId = remarkId;
        }
    }

    /**
     * Uses the same server method as GetMultiRemarkList, but sends neither page nor
     * CurrentServerTime.
     */
    public static class GetRemarkList {
        public static HttpRequestable newInstance(Locale languageMode, GetRemarkListArg arg) {
            JsonObject jsonObject = baseArguments(arg.mUser, languageMode);
            jsonObject.addProperty("MalfunctionId", arg.mMalfunctionId);
            return new JsonRequest("GetMalfunctionRemarkList", jsonObject);
        }
    }

    /**
     * A defect's remarks page by page.
     */
    public static class GetMultiRemarkList extends MutiPageRequester {
        private final GetRemarkMultiListArg mArg;
        private final Locale mLanguageMode;

        /**
         * The first page is page 1 with an empty start tag.
         */
        public static MutiPageRequester getInstance(GetRemarkMultiListArg arg, Locale languageMode) {
            return new GetMultiRemarkList(1, "", arg, languageMode);
        }

        public GetMultiRemarkList(int page, String startTag, GetRemarkMultiListArg arg, Locale languageMode) {
            super(page, startTag);
            mArg = arg;
            mLanguageMode = languageMode;
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A null mArg is tolerated: MalfunctionId, UserToken and UserId are then sent as JSON
            // null.
            JsonObject jsonObject = baseArguments(mArg == null ? null : mArg.mUser, mLanguageMode);
            jsonObject.addProperty("MalfunctionId", mArg == null ? null : mArg.mMalfunctionId);
            // The requester's start tag goes out as CurrentServerTime, next to the page number.
            // The first request sends CurrentServerTime "" and page 1.
            jsonObject.addProperty("CurrentServerTime", getStartTag());
            jsonObject.addProperty("page", getPage());
            return jsonData(jsonObject);
        }
    }

    public static class GetRemarkDetail {
        public static HttpRequestable newInstance(Locale languageMode, GetRemarkDetailArg arg) {
            JsonObject jsonObject = baseArguments(arg.mUser, languageMode);
            jsonObject.addProperty("RemarkId", arg.mRemarkId);
            return new JsonRequest("GetMalfunctionRemarkDetails", jsonObject);
        }
    }

    public static class UploadRemark {
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadRemarkArg arg) {
            JsonObject jsonObject = baseArguments(arg.mUser, languageMode);
            jsonObject.addProperty("MalfunctionId", arg.mMalfunctionId);
            jsonObject.addProperty("Remark", arg.mRemark);
            return new JsonRequest("SubmitMalfunctionRemark", jsonObject);
        }

        /**
         * Changes a remark; remarkId, when given, overrides the argument's remark id.
         */
        public static HttpRequestable newModificationInstance(String remarkId, Locale languageMode, ModifyRemarkArg arg) {
            JsonObject jsonObject = baseArguments(arg.mUser, languageMode);
            // For example, remarkId "R2" with arg.mRemarkId "R1" sends "R2"; a null remarkId sends
            // "R1".
            jsonObject.addProperty("RemarkId", remarkId != null ? remarkId : arg.mRemarkId);
            jsonObject.addProperty("Remark", arg.mRemark);
            return new JsonRequest("UpdateMalfunctionRemark", jsonObject);
        }
    }

    public static class DeleteRemark {
        public static HttpRequestable newInstance(Locale languageMode, DeleteRemarkArg arg) {
            JsonObject jsonObject = baseArguments(arg.mUser, languageMode);
            jsonObject.addProperty("RemarkId", arg.mRemarkId);
            return new JsonRequest("DeleteMalfunctionRemark", jsonObject);
        }
    }
}
