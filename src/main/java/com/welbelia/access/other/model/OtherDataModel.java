/*
 * Wraps the two forms of the access-settings request in RxJava Observables that emit an
 * AccessSettingsInfoBean. Each public method pairs one request object from OtherServerInterface
 * with the same Gson parser and non-null check. It hands them to ModelSource, together with the
 * module's context and background server option. The two methods differ only in which request form
 * they use, and the caller picks one. Context and server option are read from the OtherModule
 * singleton on every call, so that module must be set up before either method runs.
 */
package com.welbelia.access.other.model;

import android.content.Context;

import com.welbelia.access.other.OtherModule;
import com.welbelia.access.other.model.bean.AccessSettingsInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();

    /**
     * Uses the JSON form, where the whole argument set travels as a single JsonData value. The
     * chain's extra settings match those of the flat-form method below.
     */
    public static Observable<AccessSettingsInfoBean> GetAccessSettingsInfoVJObservable(OtherServerInterface.GetAccessSettingsInfoArg lArg){
        return new ModelSource<AccessSettingsInfoBean>(getContext(), getServerOption(),
                new OtherServerInterface.GetAccessSettingsInfoVJ(lArg),
                new Func1<String, AccessSettingsInfoBean>(){
                    @Override
                    public AccessSettingsInfoBean call(String jsonStr) {
                        Gson gson =  new Gson();
                        // A fresh Gson maps the reply's keys onto the bean's private fields by
                        // name, so a key whose case differs is left at its default.
                        return gson.fromJson(jsonStr, AccessSettingsInfoBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<AccessSettingsInfoBean, Boolean>(){
                    @Override
                    public Boolean call(AccessSettingsInfoBean accusBean) {
                        // Only a non-null bean counts as valid, so a null result from parsing is
                        // not treated as data.
                        return accusBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setIfIgnoreNetworkFail(true)
                .setMode(1).Observable();
    }

    /**
     * Uses the flat form, where each value is sent as its own request argument. Otherwise it is
     * identical to the JSON-form method.
     */
    public static Observable<AccessSettingsInfoBean> GetAccessSettingsInfoObservable(OtherServerInterface.GetAccessSettingsInfoArg lArg){
        return new ModelSource<AccessSettingsInfoBean>(getContext(), getServerOption(),
                new OtherServerInterface.GetAccessSettingsInfo(lArg),
                new Func1<String, AccessSettingsInfoBean>(){
                    @Override
                    public AccessSettingsInfoBean call(String jsonStr) {
                        Gson gson =  new Gson();
                        return gson.fromJson(jsonStr, AccessSettingsInfoBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<AccessSettingsInfoBean, Boolean>(){
                    @Override
                    public Boolean call(AccessSettingsInfoBean accusBean) {
                        return accusBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setIfIgnoreNetworkFail(true)
                .setMode(1).Observable();
    }

    /**
     * These helpers look the values up afresh on each call instead of caching them, so later
     * changes to the module show up in new requests.
     */
    protected static Context getContext(){
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption(){
        return OtherModule.getInstance().getBgServerOption();
    }

    protected static Locale getLanguageMode(){
        return OtherModule.getInstance().getLanguageMode();
    }

}
