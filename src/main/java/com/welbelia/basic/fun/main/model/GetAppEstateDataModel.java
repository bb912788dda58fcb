/*
 * Builds the RxJava Observable that sends the estate web-URL request and turns the JSON reply into
 * a GetAppEstateBean. Context and server option are read from the GetAppEstateModule singleton
 * when the method runs, so init must have been called first. ModelSource joins the request
 * definition, a Gson parser, a validity check and the shared error-code pre-handler into one
 * pipeline.
 */
package com.welbelia.basic.fun.main.model;

import android.content.Context;

import com.welbelia.basic.fun.main.GetAppEstateModule;
import com.welbelia.basic.fun.main.model.bean.GetAppEstateBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

@SuppressWarnings("ALL")
public class GetAppEstateDataModel {
    private static final String TAG = GetAppEstateDataModel.class.getSimpleName();
    /**
     * The argument is turned into request parameters by GetAppEstateListVJ, and each call returns
     * a new Observable built from the singleton's current values.
     */
    public static Observable<GetAppEstateBean> GetAppEstateListVJObservable(GetAppEstateServerInterface.GetAppEstateListVJArg arg) {
        return new ModelSource<>(getContext(),
                getServerOption(),
                new GetAppEstateServerInterface.GetAppEstateListVJ(arg),
                new Func1<String, GetAppEstateBean>() {
                    @Override
                    public GetAppEstateBean call(String jsonData) {
                        Gson gson = new Gson();
                        // The TypeToken yields the type for a plain non-generic class here, so it
                        // gives the same type as GetAppEstateBean.class.
                        Type dataType = new TypeToken<GetAppEstateBean>() {
                        }.getType();
                        // Gson returns null for a null or empty reply string, and the validity
                        // check below then rejects that result.
                        GetAppEstateBean result = gson.fromJson(jsonData, dataType);
                        return result;
                    }
                })
                .setIsDataValidFun(new Func1<GetAppEstateBean, Boolean>() {
                    @Override
                    public Boolean call(GetAppEstateBean data) {
                        // Only a null bean counts as invalid. A reply that lacks both fields still
                        // passes, and its getters then return empty strings.
                        if (data == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
    protected static Context getContext() {
        return GetAppEstateModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        return GetAppEstateModule.getInstance().getBgServerOption();
    }
    protected static Locale getLanguageMode() {
        return GetAppEstateModule.getInstance().getLanguageMode();
    }
}
