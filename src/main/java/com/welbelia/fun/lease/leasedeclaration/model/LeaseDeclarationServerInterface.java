/*
 * Builds the GetOtherInfo request that fetches the lease declaration. Each request body starts
 * from common fields read from LeaseDeclarationModule (secret, estate, device, client type,
 * language) and then adds its own. The detail request turns its argument into JSON with a custom
 * Gson serializer and sends that string as the single JsonData parameter. The upload and edit
 * argument classes declare no members.
 */
package com.welbelia.fun.lease.leasedeclaration.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.lease.leasedeclaration.LeaseDeclarationModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Builds the requests of the lease declaration. The declaration is one of the estate's "other
 * info" texts, fetched with GetOtherInfo by its Type code (34 = lease service).
 */
public class LeaseDeclarationServerInterface {

    /**
     * Picks one of three ids for the locale through SysRes; which id goes with which language is
     * decided there.
     */
    private static Integer getLanguageId(final Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * LeaseDeclarationModule.init must have run first: until then the server option and estate are
     * null and the first two lines throw. The language is read when the request is built, so it
     * follows the current app setting.
     */
    private static void setBaseArguments(JsonObject jj) {
        LeaseDeclarationModule module = LeaseDeclarationModule.getInstance();
        jj.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jj.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jj.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jj.addProperty("ClientType", 2);
        jj.addProperty("Language", getLanguageId(module.getLanguageMode()));
    }

    public static class UploadLeaseDeclarationArg implements BaseBuzObjDataManager.UploadBuzObjArg {
    }

    public static class EditLeaseDeclarationArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
    }

    public static class GetLeaseDeclarationDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mLeaseDeclarationId;

        public GetLeaseDeclarationDetailArg(String leaseDeclarationId) {
            mLeaseDeclarationId = leaseDeclarationId;
        }

        @Override
        public String getIdStr() {
            return mLeaseDeclarationId;
        }
    }

    public static class GetLeaseDeclarationDetail implements HttpRequestableV2 {
        private final GetLeaseDeclarationDetailArg mArg;

        public GetLeaseDeclarationDetail(GetLeaseDeclarationDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer writes the request by hand instead of using Gson's field reflection,
            // so the field name mLeaseDeclarationId never appears in the JSON.
            JsonSerializer<GetLeaseDeclarationDetailArg> ser = new JsonSerializer<GetLeaseDeclarationDetailArg>() {
                @Override
                public JsonElement serialize(GetLeaseDeclarationDetailArg src, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    final JsonObject jj = new JsonObject();
                    jj.addProperty("Version", "1.0.0");
                    setBaseArguments(jj);
                    // The id string must be a decimal number, so "34" is sent as Type 34;
                    // Long.parseLong throws NumberFormatException for null or for text such as
                    // "abc".
                    jj.addProperty("Type", Long.parseLong(src.mLeaseDeclarationId));
                    return jj;
                }
            };
            // serializeNulls writes null properties as JSON null instead of dropping them, and
            // disableHtmlEscaping leaves characters such as < and = unescaped in the sent string.
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetLeaseDeclarationDetailArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfo";
        }

        @Override
        public String getMethodDescription() {
            return "LeaseDeclaration单个详情 (GetOtherInfo, Type 34: 租借服务)";
        }
    }
}
