/*
 * Fetches the estate list of one merchant. GetEstateList builds its JSON body from the server key
 * and merchant id each time its arguments are asked for. getEstateListObservable runs that request
 * through ModelSource and turns the JSON array answer into EstateBean objects. Any field missing
 * or null in a row becomes an empty string through str, so no bean field is left null. A null or
 * empty list fails the validity check.
 */
package com.welbelia.fun.estate.model;

import android.content.Context;

import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The estates of the app's merchant that a user can pick.
 */
public class EstateListDataManager {

    /**
     * Holds only the key and merchant id; the JSON body is built anew on every getHttpRequestArgs
     * call.
     */
    static class GetEstateList implements HttpRequestableV2 {
        private final String mServerKey;
        private final String mAppMerchantId;

        GetEstateList(String serverKey, String appMerchantId) {
            mServerKey = serverKey;
            mAppMerchantId = appMerchantId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            // The server key is sent in the body under MasterSecret.
            json.addProperty("MasterSecret", mServerKey);
            json.addProperty("AppMerchantId", mAppMerchantId);
            // ClientType is sent as the number 2, as in the e-card request.
            json.addProperty("ClientType", 2);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "GetEstateList(string JsonData): the merchant's estates";
        }

        @Override
        public String getTypeTag() {
            // Describes the answer's shape; its field names are the seven fields read from each
            // row below.
            return "StateCode: int, StateMsg: string, Data: [{AppMerchantId, AppEstateId, Name, EstateCode, EstateNameChi, EstateNameEng, EstateNameSimpleChi}]";
        }
    }

    /**
     * Reads one row field as a string; a missing key or a JSON null gives an empty string, e.g.
     * for a row {"Name":null} both Name and any absent field yield "".
     */
    private static String str(JsonObject row, String field) {
        JsonElement element = row.get(field);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    public static Observable<List<EstateBean>> getEstateListObservable(Context context, String serverKey, String appMerchantId) {
        return new ModelSource<>(context, ServerUtil.getBgServerOption(), new GetEstateList(serverKey, appMerchantId),
                new Func1<String, List<EstateBean>>() {
                    @Override
                    public List<EstateBean> call(String s) {
                        // The answer must parse to a JSON array, and each element to an object, or
                        // Gson throws while mapping.
                        JsonArray rows = new JsonParser().parse(s).getAsJsonArray();
                        List<EstateBean> list = new ArrayList<>();
                        for (JsonElement element : rows) {
                            JsonObject row = element.getAsJsonObject();
                            // Arguments are passed in the type tag's order: the two ids, Name,
                            // EstateCode, then the three EstateName fields.
                            list.add(new EstateBean(str(row, "AppMerchantId"), str(row, "AppEstateId"), str(row, "Name"),
                                    str(row, "EstateCode"), str(row, "EstateNameChi"), str(row, "EstateNameEng"),
                                    str(row, "EstateNameSimpleChi")));
                        }
                        return list;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIsDataValidFun(new Func1<List<EstateBean>, Boolean>() {
                    @Override
                    public Boolean call(List<EstateBean> list) {
                        // A null list or an array with no rows counts as invalid data.
                        return list != null && !list.isEmpty();
                    }
                })
                .setLogMode(true, true)
                .Observable();
    }
}
