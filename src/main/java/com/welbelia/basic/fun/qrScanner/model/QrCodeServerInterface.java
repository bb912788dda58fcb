/*
 * Builds the CheckQrCode server request. CheckQrCodeArg carries the scanned code and an optional
 * user through chained setters. CheckQrCode turns them, together with the shared settings read
 * from QrCodeModule, into one "JsonData" argument. Where the module's server option or estate is
 * null, the matching field is sent as null.
 */
package com.welbelia.basic.fun.qrScanner.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.qrScanner.QrCodeModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * Request descriptors of the QR scanner.
 */
public class QrCodeServerInterface {

    /**
     * The scanned code, and the user when one is logged in.
     */
    public static class CheckQrCodeArg {
        private String mQRCode;
        private UserInterface mUser;

        /**
         * Setters return this so an argument builds in one chain, for example new
         * CheckQrCodeArg().setQRCode(code).setUser(user).
         */
        public CheckQrCodeArg setQRCode(String QRCode) {
            mQRCode = QRCode;
            return this;
        }

        public String getQRCode() {
            return mQRCode;
        }

        public CheckQrCodeArg setUser(UserInterface user) {
            mUser = user;
            return this;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Checks a scanned code (answer: ResultBean whose FileUrl is the app page the code opens).
     */
    public static class CheckQrCode implements HttpRequestable {
        private final CheckQrCodeArg mArg;

        public CheckQrCode(CheckQrCodeArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "CheckQrCode";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Settings are read when the arguments are built, not when the request is created, so
            // a later init changes what an existing request sends.
            QrCodeModule module = QrCodeModule.getInstance();
            ServerOption serverOption = module.getBgServerOption();
            JsonObject json = new JsonObject();
            // This call is sent as version 1.0.0.
            json.addProperty("Version", "1.0.0");
            json.addProperty("MasterSecret", serverOption == null ? null : serverOption.getMasterSecret());
            json.addProperty("AppEstateId", module.getEstate() == null ? null : module.getEstate().getAppEstateId());
            json.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            // 2, the same value as PersonalCenterInterface.CLIENT_TYPE, written here as a literal.
            json.addProperty("ClientType", 2);
            // Same language-id choice as PersonalCenterInterface.getLanguageId: 3, 2 or 1 by the
            // module's language mode.
            json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
            UserInterface user = mArg.getUser();
            // With no user, UserId and UserToken are written as JSON null rather than left out,
            // because serializeNulls below keeps null properties.
            json.addProperty("UserId", user == null ? null : user.getUserId());
            json.addProperty("UserToken", user == null ? null : user.getUserToken());
            json.addProperty("QRCode", mArg.getQRCode());
            String jsonData = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(json);
            // The whole body travels as one request argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }
    }
}
