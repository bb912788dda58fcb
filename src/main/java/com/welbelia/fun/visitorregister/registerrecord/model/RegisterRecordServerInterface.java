/*
 * Builds the server requests of the visitor registration for the shared HTTP layer: each nested
 * request implements HttpRequestableV2 with a method name and a single argument whose value is
 * JSON text. Every request first calls setBaseArguments, then adds the user's token and id and its
 * own fields. The module singleton supplies the server options, estate, context and language mode
 * at the moment the arguments are built.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;

/**
 * Requests of the visitor registration. Each sends one "JsonData" argument that carries the base
 * fields (MasterSecret, AppEstateId, Version, DeviceInfo, ClientType, Language) and the user.
 */
public class RegisterRecordServerInterface {

    /**
     * Reads the module each time arguments are built, so the current estate and options are sent;
     * with no estate, AppEstateId is added as a JSON null value.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        RegisterRecordModule module = RegisterRecordModule.getInstance();
        jsonObject.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", module.getEstate() == null ? null : module.getEstate().getAppEstateId());
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
    }

    /**
     * Null-tolerant Joda formatting: null gives null, otherwise the pattern is applied, e.g. 9:05
     * in the morning with "HH:mm" gives "09:05".
     */
    private static String format(DateTime dateTime, String pattern) {
        return dateTime == null ? null : dateTime.toString(pattern);
    }

    /**
     * The registration being submitted: the record (date, times, place, visitors) and the user.
     */
    public static class UploadRegisterRecordArg {
        /**
         * The user has no getter, so UploadRegisterRecord reads both fields directly, which Java
         * allows within the outer class.
         */
        private RegisterRecordBean mRegisterRecordArg;
        private UserInterface mUser;

        public RegisterRecordBean getRegisterRecordArg() {
            return mRegisterRecordArg;
        }

        public void setRegisterRecordArg(RegisterRecordBean registerRecordArg) {
            mRegisterRecordArg = registerRecordArg;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Submits a visitor registration; the answer is a ResultBean with KeyId and QRCodeStr.
     * VisitorItemStr holds the visitors as "name,idType,idNumber,phone" joined by "|".
     */
    public static class UploadRegisterRecord implements HttpRequestableV2 {
        private UploadRegisterRecordArg mArg;

        public UploadRegisterRecord(UploadRegisterRecordArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both the record and the user must be set before the request is built, otherwise this
            // throws NullPointerException.
            RegisterRecordBean bean = mArg.mRegisterRecordArg;
            JsonObject jsonObject = new JsonObject();
            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
            jsonObject.addProperty("UserId", mArg.mUser.getUserId());
            jsonObject.addProperty("Building", bean.getBuilding());
            jsonObject.addProperty("FLOOR", bean.getFLOOR());
            jsonObject.addProperty("Unit", bean.getUnit());
            // The date and the two times are sent apart: only the day from VisitorDate and only
            // hour and minute from the start and end times, e.g. a start at 14:30 goes as "14:30".
            jsonObject.addProperty("VisitorDate", format(bean.getVisitorDate(), "yyyy-MM-dd"));
            jsonObject.addProperty("VisitorStartTime", format(bean.getVisitorStartTime(), "HH:mm"));
            jsonObject.addProperty("VisitorEndTime", format(bean.getVisitorEndTime(), "HH:mm"));
            jsonObject.addProperty("VisitorItemStr", bean.getVisitorItemStr());
            // All fields travel in one JsonData argument as serialized JSON text.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            // Name of the server operation this request calls.
            return "SubmitVisitorRegister";
        }

        @Override
        public String getMethodDescription() {
            return "访客登记";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * One visitor registration by its KeyId (date, times, visitors and QRCodeStr).
     */
    public static class GetRegisterRecordDetail implements HttpRequestableV2 {
        /**
         * KeyId of the record to fetch, taken from the detail page's intent extra.
         */
        private String mKeyId;
        private UserInterface mUser;

        public GetRegisterRecordDetail(UserInterface user, String keyId) {
            mUser = user;
            mKeyId = keyId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserToken", mUser.getUserToken());
            jsonObject.addProperty("UserId", mUser.getUserId());
            // Only KeyId is added beyond the base fields and the user; RegisterRecordActivity
            // reads the answer as a raw JsonObject.
            jsonObject.addProperty("KeyId", mKeyId);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetVisitorRegisterDetail";
        }

        @Override
        public String getMethodDescription() {
            return "访客登记详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The user's saved visitors (UserName, IDType, IDNumber, TelPhone), read as VisitorManagementBean.
     */
    public static class GetVisitorManagementList implements HttpRequestableV2 {
        private UserInterface mUser;

        public GetVisitorManagementList(UserInterface user) {
            mUser = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserToken", mUser.getUserToken());
            jsonObject.addProperty("UserId", mUser.getUserId());
            // No filter beyond the user, so the whole saved-visitor list is requested.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetVisitorManagementList";
        }

        @Override
        public String getMethodDescription() {
            return "常用访客列表";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
