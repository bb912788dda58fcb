/*
 * Turns a GetWebUrl request into an RxJava Observable of EasyLifeUrlBean. It takes the app context
 * from HkBasicModule and builds the request from the given argument. It hands both, with a Gson
 * parser, to ModelSource, which sends the request through the given server option and emits the
 * parsed bean.
 */
package com.welbelia.basic.easyLife.model;

import android.content.Context;

import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Func1;

public class EasyLifeUrlDataManager {

    public static Observable<EasyLifeUrlBean> getWebUrlObservable(ServerOption so,
                                                                  EasyLifeUrlInterfaces.GetWebUrlArg arg) {
        Context context = HkBasicModule.getInstance().getContext();
        EasyLifeUrlInterfaces.GetWebUrl request = EasyLifeUrlInterfaces.GetWebUrl.getInstance(arg);
        // Parses the raw response text straight into the bean; the TypeToken resolves to the plain
        // EasyLifeUrlBean type.
        Func1<String, EasyLifeUrlBean> useDataJsonParser = new Func1<String, EasyLifeUrlBean>() {
            @Override
            public EasyLifeUrlBean call(String s) {
                return new Gson().fromJson(s, new TypeToken<EasyLifeUrlBean>() {
                }.getType());
            }
        };

        return new ModelSource<>(context,
                so,
                request,
                useDataJsonParser)
                .setIsDataValidFun(new Func1<EasyLifeUrlBean, Boolean>() {
                    @Override
                    public Boolean call(EasyLifeUrlBean data) {
                        return data != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
