/*
 * Builds the arguments of each access request. Every request class turns its Arg object into a
 * JsonObject. It first adds the shared version, secret, estate, merchant, device, client type and
 * language fields read from AccessCredentialsModule, then the user id and token, then its own
 * fields. The whole object is serialised into a single JsonData request argument. Each Arg extends
 * UserArg, and its user must be set before the request is built. Each request class also reports a
 * method name, a description and a type tag.
 */
package com.welbelia.access.fun.accesscredentials.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Requests of the access credentials module. Each sends one JsonData argument that carries the
 * common estate, merchant, device and language fields, then its own fields.
 */
public class AccessCredentialsServerInterface {

    private static Integer getLanguageId(Locale locale) {
        // Maps the locale to one of the ids 3, 2 or 1 through SysRes, which decides which language
        // gets which id.
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static AccessCredentialsModule getModule() {
        return AccessCredentialsModule.getInstance();
    }

    /**
     * Reads the module singleton on each call, so init must have run. A null server option or
     * estate throws NullPointerException here while the arguments are built.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", getModule().getBgServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", getModule().getEstate().getAppEstateId());
        jsonObject.addProperty("AppMerchantId", getModule().getAppMerchantId());
        jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(getModule().getContext()));
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId(getModule().getLanguageMode()));
    }

    /**
     * The user must be set on the Arg before the request is built, or user.getUserId() throws
     * NullPointerException.
     */
    private static void setUserArguments(JsonObject jsonObject, UserInterface user) {
        jsonObject.addProperty("UserId", user.getUserId());
        jsonObject.addProperty("UserToken", user.getUserToken());
    }

    private static RequestArg[] toJsonDataArgs(JsonObject jsonObject) {
        String jsonData = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(jsonObject);
        // The whole object travels as one string under the single key JsonData.
        return new RequestArg[]{new RequestArg("JsonData", jsonData)};
    }

    /**
     * Base of the arguments that are sent for a logged-in user.
     */
    public static class UserArg {
        /**
         * Null until setUser is called; every request here reads it while building its arguments.
         */
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Its private final fields are read directly by GetAccessCredentialsList, which a nested class
     * of the same outer class may do.
     */
    public static class AccessCredentialsListArg extends UserArg {
        private final boolean mIsRequestDataInstantly;
        private final ArrayList<String> mHardwareTypeList;

        public AccessCredentialsListArg(boolean isRequestDataInstantly, ArrayList<String> hardwareTypeList) {
            mIsRequestDataInstantly = isRequestDataInstantly;
            mHardwareTypeList = hardwareTypeList;
        }
    }

    /**
     * Sends the instant flag and the hardware type filter on top of the shared and user fields.
     */
    public static class GetAccessCredentialsList implements HttpRequestableV2 {
        private final AccessCredentialsListArg mArg;

        public GetAccessCredentialsList(AccessCredentialsListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            setBaseArguments(jsonObject);
            setUserArguments(jsonObject, mArg.getUser());
            jsonObject.addProperty("IsRequestDataInstantly", mArg.mIsRequestDataInstantly);
            // toJsonTree turns the list into a JSON array of strings. A null list becomes JSON
            // null, which serializeNulls then keeps as "HardwareTypeList": null.
            jsonObject.add("HardwareTypeList", new Gson().toJsonTree(mArg.mHardwareTypeList));
            return toJsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodDescription() {
            return "GetAccessCredentialsList: the user's access credentials, each with its area and the readers of the area";
        }

        @Override
        public String getTypeTag() {
            return "list of AccessCredentialsBean";
        }

        @Override
        public String getMethodName() {
            return "GetAccessCredentialsList";
        }
    }

    public static class AccessGetAccessQRCodeArg extends UserArg {
        private final String mAccessCredentialsId;
        /**
         * Not final and set only through setDoType. If that is never called it stays 0, and 0 is
         * sent.
         */
        private int mDoType;

        public AccessGetAccessQRCodeArg(String accessCredentialsId) {
            mAccessCredentialsId = accessCredentialsId;
        }

        public void setDoType(int doType) {
            mDoType = doType;
        }
    }

    /**
     * Sends the credential id and the do-type on top of the shared and user fields.
     */
    public static class AccessGetAccessQRCode implements HttpRequestableV2 {
        private final AccessGetAccessQRCodeArg mArg;

        public AccessGetAccessQRCode(AccessGetAccessQRCodeArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            setBaseArguments(jsonObject);
            setUserArguments(jsonObject, mArg.getUser());
            // A null credential id is sent as JSON null because of serializeNulls.
            jsonObject.addProperty("AccessCredentialsId", mArg.mAccessCredentialsId);
            jsonObject.addProperty("DoType", mArg.mDoType);
            return toJsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodDescription() {
            return "GetAccessQRCode: the QR code that opens the readers of a credential (no id: all the user's credentials)";
        }

        @Override
        public String getTypeTag() {
            return "AccessQrBean";
        }

        @Override
        public String getMethodName() {
            return "GetAccessQRCode";
        }
    }

    /**
     * Carries the reader that was tried, whether the attempt worked and a message. The reader may
     * be null.
     */
    public static class AccessDoOpenDoorRecordArg extends UserArg {
        private final AccessControlBean mAccessControlBean;
        private final boolean mIsSuccess;
        private final String mMessage;

        public AccessDoOpenDoorRecordArg(AccessControlBean accessControlBean, boolean isSuccess, String message) {
            mAccessControlBean = accessControlBean;
            mIsSuccess = isSuccess;
            mMessage = message;
        }
    }

    /**
     * Sends one opening attempt: the reader's id, name and hardware type, plus the outcome and
     * message.
     */
    public static class UploadOpenDoorRecord implements HttpRequestableV2 {
        private final AccessDoOpenDoorRecordArg mArg;

        public UploadOpenDoorRecord(AccessDoOpenDoorRecordArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            setBaseArguments(jsonObject);
            setUserArguments(jsonObject, mArg.getUser());
            AccessControlBean bean = mArg.mAccessControlBean;
            // Each reader field falls back to null when no reader bean was given. serializeNulls
            // keeps those keys, so the record is still sent with IsSuccess and Message.
            jsonObject.addProperty("AccessControlId", bean == null ? null : bean.getAccessControlId());
            jsonObject.addProperty("AccessName", bean == null ? null : bean.getAccessName());
            jsonObject.addProperty("HardwareType", bean == null ? null : bean.getHardwareType());
            jsonObject.addProperty("IsSuccess", mArg.mIsSuccess);
            jsonObject.addProperty("Message", mArg.mMessage);
            return toJsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodDescription() {
            return "UploadOpenDoorRecord: records one attempt to open a reader and whether it worked";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }

        @Override
        public String getMethodName() {
            return "UploadOpenDoorRecord";
        }
    }

    public static class AccessLockersOpenDoorArg extends UserArg {
        private final AccessControlBean mAccessControlBean;

        public AccessLockersOpenDoorArg(AccessControlBean accessControlBean) {
            mAccessControlBean = accessControlBean;
        }
    }

    /**
     * Sends only the reader id on top of the shared and user fields.
     */
    public static class AccessLockersOpenDoor implements HttpRequestableV2 {
        private final AccessLockersOpenDoorArg mArg;

        public AccessLockersOpenDoor(AccessLockersOpenDoorArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            setBaseArguments(jsonObject);
            setUserArguments(jsonObject, mArg.getUser());
            // The reader bean must be non-null here: unlike UploadOpenDoorRecord there is no null
            // check before the id is read.
            jsonObject.addProperty("AccessControlId", mArg.mAccessControlBean.getAccessControlId());
            return toJsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodDescription() {
            return "AccessLockersOpenDoor: the server opens a locker the user holds a credential for";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }

        @Override
        public String getMethodName() {
            return "AccessLockersOpenDoor";
        }
    }

    /**
     * A scanned access QR code to be checked with the server.
     */
    public static class AccessHandshakeAccessQRCodeArg extends UserArg {
    }

    public static class AccessRuleInfoArg extends UserArg {
        /**
         * The common access rules.
         */
        public static final int RULE_TYPE_COMMON = 1;
        /**
         * The rules of the DaHao readers.
         */
        public static final int RULE_TYPE_DAHAO = 2;
        private final int mRuleType;

        /**
         * The value is not checked against the two constants; any int is sent as given.
         */
        public AccessRuleInfoArg(int ruleType) {
            mRuleType = ruleType;
        }
    }

    /**
     * Sends the rule type on top of the shared and user fields.
     */
    public static class GetAccessRuleInfo implements HttpRequestableV2 {
        private final AccessRuleInfoArg mArg;

        public GetAccessRuleInfo(AccessRuleInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            setBaseArguments(jsonObject);
            setUserArguments(jsonObject, mArg.getUser());
            jsonObject.addProperty("RuleType", mArg.mRuleType);
            return toJsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodDescription() {
            return "GetAccessRuleInfo: title and HTML text of the access rules (RuleType 1 common, 2 DaHao)";
        }

        @Override
        public String getTypeTag() {
            return "AccessRuleInfoBean";
        }

        @Override
        public String getMethodName() {
            return "GetAccessRuleInfo";
        }
    }
}
