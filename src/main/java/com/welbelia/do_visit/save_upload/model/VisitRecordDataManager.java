/*
 * Uploads the stored visit records and clears them from the device once the upload succeeds. The
 * database read runs on the io scheduler and its result is wrapped into one JSON request together
 * with device details. That request goes through ModelSource. Only when ModelSource emits a result
 * are the rows up to the highest uploaded id deleted; on an error, every row stays for the next
 * attempt.
 */
package com.welbelia.do_visit.save_upload.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Uploads the visit records stored on the device (with the device's id, model and screen size)
 * and, once the server has them, removes them from the device.
 */
public class VisitRecordDataManager {

    /**
     * Request body holding JSON that is already built; it is sent as the single JsonData argument.
     */
    static class UploadVisitRecord implements HttpRequestableV2 {
        private final JsonObject mJson;

        UploadVisitRecord(JsonObject json) {
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getMethodName() {
            return "UploadVisitRecord";
        }

        @Override
        public String getMethodDescription() {
            return "UploadVisitRecord(string JsonData): AppMerchantId, DeviceId, Model, Resolution, Records[{Page, AppEstateId, VisitTime}]";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data: number of records saved";
        }
    }

    /**
     * Emits the server's result string unchanged. Nothing happens until the caller subscribes.
     */
    public static Observable<String> uploadVisitRecord(final Context context, final String appMerchantId, final String imei,
                                                       final String model, final String resolution, final ServerOption serverOption) {
        return Observable.fromCallable(new java.util.concurrent.Callable<JsonArray>() {
            @Override
            public JsonArray call() {
                // Runs on the io scheduler because of subscribeOn, so the database read stays off
                // the caller's thread.
                return VisitRecordDatabase.getInstance(context).queryAll();
            }
        })
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonArray, Observable<String>>() {
                    @Override
                    public Observable<String> call(final JsonArray records) {
                        JsonObject json = new JsonObject();
                        json.addProperty("AppMerchantId", appMerchantId);
                        json.addProperty("DeviceId", imei);
                        json.addProperty("Model", model);
                        json.addProperty("Resolution", resolution);
                        json.addProperty("ClientType", 2);
                        // Each record also carries its local Id, taken from queryAll.
                        json.add("Records", records);
                        // queryAll returns rows in ascending _id order, so the last element holds
                        // the highest id. For ids 3, 4 and 7, maxId is 7. An empty list gives -1,
                        // and nothing is deleted.
                        final long maxId = records.size() == 0 ? -1
                                : records.get(records.size() - 1).getAsJsonObject().get("Id").getAsLong();
                        // Identity mapping: the server's data string is passed on as it is.
                        return new ModelSource<>(context, serverOption, new UploadVisitRecord(json), new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                return s;
                            }
                        })
                                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                                .setLogMode(true, true)
                                .Observable()
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        // Deletes only after a result is emitted, and only up to
                                        // maxId. Rows inserted while the upload ran get higher ids
                                        // and stay for the next upload.
                                        if (maxId >= 0) {
                                            VisitRecordDatabase.getInstance(context).deleteUpTo(maxId);
                                        }
                                    }
                                });
                    }
                });
    }
}
