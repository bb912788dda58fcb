/*
 * Builds RxJava Observables for three server calls: the notice list, a content text selected by
 * type, and submitting the user's choice. Each method pairs an OtherServerInterface request with a
 * Gson parser for the raw response string and a validity check, and hands them to a ModelSource.
 * The Context and ServerOption come from the OtherModule singleton, so OtherModule.init must have
 * run first. The three methods use the same ModelSource settings and differ only in request class,
 * parse target and validity rule.
 */
package com.welbelia.basic.fun.other.model;

import android.content.Context;

import com.welbelia.basic.fun.other.OtherModule;
import com.welbelia.basic.fun.other.model.bean.GetBannerListBean;
import com.welbelia.basic.fun.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();

    /**
     * 获取公告列表
     */
    public static Observable<List<GetBannerListBean>> GetBannerListObservable(final OtherServerInterface.GetBannerListArg arg) {
        // Both values are null if OtherModule.init has not run yet, and they are passed to
        // ModelSource unchanged.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final OtherServerInterface.GetBannerList httpRequestableV2 = new OtherServerInterface.GetBannerList(arg);
        Func1<String, List<GetBannerListBean>> preHandleResultFun = new Func1<String, List<GetBannerListBean>>() {
            @Override
            public List<GetBannerListBean> call(String s) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic ArrayList<GetBannerListBean>
                // type, which erasure would otherwise lose, so Gson builds GetBannerListBean
                // elements instead of plain maps.
                List<GetBannerListBean> list = gson.fromJson(s, new TypeToken<ArrayList<GetBannerListBean>>(){}.getType());
                return list;
            }
        };
        return new ModelSource<List<GetBannerListBean>>(context, serverOption, httpRequestableV2, preHandleResultFun)
        .setIsDataValidFun(new Func1<List<GetBannerListBean>, Boolean>() {
            @Override
            public Boolean call(List<GetBannerListBean> list) {
                // An empty list is treated as invalid just like null: a response of [] parses to a
                // list of size 0, so this returns false.
                return list != null && list.size() > 0;
            }
        })
        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
        .setLogMode(true, true)
        .setMode(2)
        .Observable();
    }

    /**
     * 获取免责声明等说明内容
     */
    public static Observable<ResultBean> GetFirstDisclaimerObservable(final OtherServerInterface.GetFirstDisclaimerArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final OtherServerInterface.GetFirstDisclaimer httpRequestableV2 = new OtherServerInterface.GetFirstDisclaimer(arg);
        Func1<String, ResultBean> preHandleResultFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                Gson gson = new Gson();
                // Parsed as a single object, not as a list as in the notice call.
                return gson.fromJson(s, ResultBean.class);
            }
        };
        return new ModelSource<ResultBean>(context, serverOption, httpRequestableV2, preHandleResultFun)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean signInInfo) {
                        // Only null is rejected; a non-null ResultBean passes whatever its fields
                        // hold.
                        return signInInfo != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 提交用户选择
     */
    public static Observable<ResultBean> UpPersonDateDisclaimerObservable(final OtherServerInterface.UpPersonDateDisclaimerArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final OtherServerInterface.UpPersonDateDisclaimer httpRequestableV2 = new OtherServerInterface.UpPersonDateDisclaimer(arg);
        Func1<String, ResultBean> preHandleResultFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                Gson gson = new Gson();
                return gson.fromJson(s, ResultBean.class);
            }
        };
        // Same chain as the content-text call; only the request built from arg differs.
        return new ModelSource<ResultBean>(context, serverOption, httpRequestableV2, preHandleResultFun)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean signInInfo) {
                        return signInInfo != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    protected static Context getContext(){
        return OtherModule.getInstance().getContext();
    }

    /**
     * NullPointerException is unchecked, so this throws clause imposes nothing on callers. The
     * value is null until OtherModule.init has set it.
     */
    protected static ServerOption getServerOption() throws NullPointerException{
        return OtherModule.getInstance().getBgServerOption();
    }

    /**
     * Delegates to OtherModule, which reads BaseAppConfiguration.
     */
    protected static Locale getLanguageMode(){
        return OtherModule.getInstance().getLanguageMode();
    }

}
