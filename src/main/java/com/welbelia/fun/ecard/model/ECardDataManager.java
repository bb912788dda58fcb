/*
 * Builds and runs the member e-card requests. getECardFieldObservable packs the estate ids from
 * ECardModule, the client type, the user's id and token and the card number into one JSON object.
 * It wraps that object in an ECardRequest under the caller's method name and hands it to
 * ModelSource with a mapper that keeps one named string field of the answer. ECardImagePresenter
 * calls it with GetECardImage and ImageUrl; ECardInfoPresenter calls it with GetECardInfo and
 * Content.
 */
package com.welbelia.fun.ecard.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.ecard.ECardModule;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import rx.Observable;
import rx.functions.Func1;

/**
 * The member e-card: its rules text (GetECardInfo, field Content) and its card picture
 * (GetECardImage, field ImageUrl).
 */
public class ECardDataManager {

    /**
     * One class serves every e-card call because the method name is supplied by the caller rather
     * than fixed.
     */
    static class ECardRequest implements HttpRequestableV2 {
        private final String mMethodName;
        private final JsonObject mJson;

        ECardRequest(String methodName, JsonObject json) {
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The whole body goes as the single JsonData argument, serialized from the held object
            // each time the arguments are asked for.
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getMethodDescription() {
            // Signature text built from the method name, e.g. GetECardImage(string JsonData).
            return mMethodName + "(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data";
        }
    }

    /**
     * The named field of the user's e-card answer; an empty field ends in NoSuchElementException.
     */
    public static Observable<String> getECardFieldObservable(String methodName, final String field, UserInterface user, String cardNo) {
        ECardModule module = ECardModule.getInstance();
        JsonObject json = new JsonObject();
        // Each id checks getEstate for null before calling its getter, which would otherwise throw
        // NullPointerException; with no estate set, both ids are sent as empty strings.
        json.addProperty("AppMerchantId", module.getEstate() == null ? "" : module.getEstate().getAppMerchantId());
        json.addProperty("AppEstateId", module.getEstate() == null ? "" : module.getEstate().getAppEstateId());
        // ClientType is sent as the number 2, the same value EstateListDataManager sends.
        json.addProperty("ClientType", 2);
        json.addProperty("UserId", user.getUserId());
        json.addProperty("UserToken", user.getUserToken());
        json.addProperty("CardNo", cardNo);
        return new ModelSource<>(module.getContext(), module.getBgServerOption(), new ECardRequest(methodName, json),
                new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // The answer is parsed as a JSON object and only the requested field is
                        // kept, e.g. field ImageUrl on {"ImageUrl":"a.jpg","Other":1} gives a.jpg.
                        JsonElement value = new JsonParser().parse(s).getAsJsonObject().get(field);
                        // A missing key and an explicit JSON null both map to null rather than to
                        // a string.
                        return value == null || value.isJsonNull() ? null : value.getAsString();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Null and the empty string both fail this check, so a field holding "" is
                        // judged like a missing one.
                        return s != null && !s.isEmpty();
                    }
                })
                .setLogMode(true, true)
                .Observable();
    }
}
