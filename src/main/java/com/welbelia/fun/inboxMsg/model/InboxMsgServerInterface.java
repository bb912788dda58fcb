/*
 * Builds the HTTP arguments for the inbox calls: a page of the message list, the unread count, and
 * mark-read or delete. Each request starts from baseArguments, which carries the module's settings
 * plus the user's id and token, adds its own fields, and sends the JSON text. getMethodName names
 * the server method; getTypeTag gives the class's simple name for the list and count, and the
 * method name for operations. The JSON is rebuilt on every getHttpRequestArgs call, so it reflects
 * the module's settings at send time.
 */
package com.welbelia.fun.inboxMsg.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Inbox requests; each sends one argument, JsonData, the base arguments plus the call's own fields.
 */
public class InboxMsgServerInterface {

    /**
     * Reads InboxMsgModule on every call, so getBgServerOption throws here if init has not run.
     * user must be non-null, since its id and token are read.
     */
    private static JsonObject baseArguments(UserInterface user) {
        InboxMsgModule module = InboxMsgModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        // With no estate set, AppEstateId is written as a JSON null.
        json.addProperty("AppEstateId", module.getEstate() == null ? null : module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        json.addProperty("ClientType", "2");
        // Picks one of the three language ids from the locale given to init; they are passed in
        // simplified Chinese, traditional Chinese, English order.
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode()
                , Integer.valueOf(InboxMsgModule.LANGUAGE_ID_SIMPLE_CHI), Integer.valueOf(InboxMsgModule.LANGUAGE_ID_TRADITIONAL_CHI)
                , Integer.valueOf(InboxMsgModule.LANGUAGE_ID_ENGLISH)));
        json.addProperty("UserId", user.getUserId());
        json.addProperty("UserToken", user.getUserToken());
        return json;
    }

    /**
     * 信箱消息列表 (paged, newest first)
     */
    public static class GetInboxMsgList extends MutiPageRequester {
        private final UserInterface mUser;
        private final String mAppMerchantId;

        public GetInboxMsgList(int page, UserInterface user, String appMerchantId) {
            super(page, "");
            mUser = user;
            mAppMerchantId = appMerchantId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = baseArguments(mUser);
            json.addProperty("AppMerchantId", mAppMerchantId);
            // The page number held by MutiPageRequester, which InboxMsgDataManager passes starting
            // at 1.
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getTypeTag() {
            // Tags list requests with the class's simple name.
            return GetInboxMsgList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetInboxMsgList";
        }
    }

    /**
     * 未读消息数
     */
    public static class GetUnReadMsgCount implements HttpRequestable {
        private final UserInterface mUser;

        public GetUnReadMsgCount(UserInterface user) {
            mUser = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The count request sends only the base arguments.
            return new RequestArg[]{new RequestArg("JsonData", baseArguments(mUser).toString())};
        }

        @Override
        public String getTypeTag() {
            return GetUnReadMsgCount.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetUnReadMsgCount";
        }
    }

    /**
     * 标为已读 / 删除: TargetIdList holds inbox message ids, comma separated.
     */
    public static class InboxMsgOperation implements HttpRequestable {
        private final String mMethodName;
        private final UserInterface mUser;
        private final String mTargetIdList;

        /**
         * Private, so instances come from the two factories below, and the method name is either
         * MarkReadInboxMsg or DeleteInboxMsg.
         */
        private InboxMsgOperation(String methodName, UserInterface user, String targetIdList) {
            mMethodName = methodName;
            mUser = user;
            mTargetIdList = targetIdList;
        }

        public static InboxMsgOperation newMarkReadInstance(UserInterface user, String targetIdList) {
            return new InboxMsgOperation("MarkReadInboxMsg", user, targetIdList);
        }

        public static InboxMsgOperation newDeleteInstance(UserInterface user, String targetIdList) {
            return new InboxMsgOperation("DeleteInboxMsg", user, targetIdList);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = baseArguments(mUser);
            // The id list is sent as given, with no check; a null list becomes a JSON null.
            json.addProperty("TargetIdList", mTargetIdList);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getTypeTag() {
            // Using the method name as the tag keeps mark-read and delete requests apart, though
            // they share this class.
            return mMethodName;
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }
    }
}
