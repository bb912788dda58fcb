/*
 * Supplies settings data: a font size chosen from the default shared preferences, and RxJava
 * observables that fetch the estate disclaimer or the app settings from the server. Each fetch
 * builds a request object from SettingServiceInterface and hands it to a ModelSource with a Gson
 * parser, a non-null validity check and the shared server error-code pre-handler. It then returns
 * the built Observable for a presenter to subscribe to. Both settings fetches go through
 * getBaseSettingInfoObservable and share one static Cache slot, which destroyCache replaces with
 * an empty one.
 */
package com.welbelia.basic.setting.modle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.setting.modle.bean.EstateSettingInfo;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 *
 * 设置相关数据源的proxy
 *
 */
public class SettingDataManager {
    //===============外观=============
    /**
     * 普通字号的大小. 以sp为单位
     */
    public static final float NORMAL_FONT_SIZE = 14;

    /**
     * 小字号的大小, 以sp为单位
     */
    public static final float SMALL_FONT_SIZE = 12;

    /**
     * 大字号的大小, 以sp为单位
     */
    public static final float BIG_FONT_SIZE = 17;

    /**
     * preference 中字号的key
     */
    public static final String PREF_KEY_FONT_SIZE = "text_size";

    /**
     * Resolves the text size in sp from the stored preference; for example a stored "2" gives
     * BIG_FONT_SIZE, 17.
     */
    public static float getTextSize4TextView(Context context) {
        float textSize = chooseTextSizeBySetting(context, SMALL_FONT_SIZE, NORMAL_FONT_SIZE, BIG_FONT_SIZE);
        return textSize;

    }

    /**
     * Generic, so callers can map the same preference to any kind of value, not only sizes. The
     * preference is stored as a string and parsed as a long, so it must hold a decimal integer or
     * parseLong throws NumberFormatException. When the key is absent, the default comes from the
     * text_size_item_default resource. Only 0 and 2 are special: "0" returns small, "2" returns
     * big, and anything else, such as "1" or "5", returns normal.
     */
    public static <T> T chooseTextSizeBySetting(Context context, T small, T normal, T big) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
        String currentSmallQuality = pre.getString(PREF_KEY_FONT_SIZE, context.getString(R.string.text_size_item_default));
        long val = Long.parseLong(currentSmallQuality);
        T result;
        if (val == 0) {
            result = small;
        } else if (val == 2) {
            result = big;
        } else {
            result = normal;
        }
        return result;
    }


    /**
     * 获取免责条款
     */
    public static Observable<EstateSettingInfo> getDisclaimer() {
        // Uses the merchant server option, whereas the settings fetches below use the Bg server
        // option. The request carries the estate code, ClientType 2 and the module's current
        // language type.
        Context context = HkBasicModule.getInstance().getContext();
        int languageType = HkBasicModule.getInstance().getLanguageType();
        HttpRequestable getEstateSettingInfoData =
                SettingServiceInterface.GetEstateSettingInfoReturnData.getInstance(
                        HkBasicModule.getInstance().getEstateCode(), 2, languageType);
        ServerOption serverOption = HkBasicModule.getInstance().getMerchantServerOption();
        Observable<EstateSettingInfo> observable = new ModelSource<EstateSettingInfo>(
                context, serverOption, getEstateSettingInfoData, new Func1<String, EstateSettingInfo>() {
            @Override
            public EstateSettingInfo call(String jsonData) {
                Gson gson = new Gson();
                // Gson returns null for null or empty JSON text, and the validity check below
                // rejects a null result.
                EstateSettingInfo commentList = gson.fromJson(jsonData, new TypeToken<EstateSettingInfo>() {
                }.getType());
                return commentList;
            }
        })
                .setIsDataValidFun(new Func1<EstateSettingInfo, Boolean>() {
                    @Override
                    public Boolean call(EstateSettingInfo estateSettingInfo) {
                        // Any parsed object counts as valid, even one whose fields are all null;
                        // only a null parse result is rejected.
                        return estateSettingInfo != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
        return observable;
    }

    /**
     * 获取app设置信息
     */
    public static Observable<SettingInfo> getUserSettingInfoObservable(UserInterface user) {
        // user must be non-null because its id and token are read at once. The request then uses
        // the same parser, validity check and cache as getSettingInfoObservable.
        int languageType = HkBasicModule.getInstance().getLanguageType();
        SettingServiceInterface.GetUserSettingInfo getUserSettingInfo =
                new SettingServiceInterface.GetUserSettingInfo(2, languageType, user.getUserId(), user.getUserToken());
        return getBaseSettingInfoObservable(getUserSettingInfo);
    }

    /**
     * 获取app设置信息
     */
    public static Observable<SettingInfo> getSettingInfoObservable() {
        int languageType = HkBasicModule.getInstance().getLanguageType();
        SettingServiceInterface.GetSettingInfo getSettingInfo =
                new SettingServiceInterface.GetSettingInfo(2, languageType);
        return getBaseSettingInfoObservable(getSettingInfo);
    }

    /**
     * Shared pipeline for both settings requests, using the Bg server option. Unlike
     * getDisclaimer, it registers a memory read/write pair bound to sCache and uses mode 2, so
     * user and non-user settings share one cached SettingInfo.
     */
    public static Observable<SettingInfo> getBaseSettingInfoObservable(HttpRequestable requestable) {
        ServerOption serverOption = HkBasicModule.getInstance().getBgServerOption();
        Context context = HkBasicModule.getInstance().getContext();
        Observable<SettingInfo> observable = new ModelSource<SettingInfo>(
                context, serverOption, requestable, new Func1<String, SettingInfo>() {
            @Override
            public SettingInfo call(String jsonData) {
                Gson gson = new Gson();
                SettingInfo settingInfo = gson.fromJson(jsonData, new TypeToken<SettingInfo>() {
                }.getType());
                return settingInfo;
            }
        })
                .setIsDataValidFun(new Func1<SettingInfo, Boolean>() {
                    @Override
                    public Boolean call(SettingInfo settingInfo) {
                        return settingInfo != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMemoryFun(new Func1<HttpRequestable, SettingInfo>() {
                    @Override
                    public SettingInfo call(HttpRequestable httpRequestable) {
                        // Reads sCache when called, not when built, so after destroyCache it sees
                        // the new empty Cache and returns null.
                        return sCache.getSettingInfo();
                    }
                }, new Action1<SettingInfo>() {
                    @Override
                    public void call(SettingInfo settingInfo) {
                        // Stores the delivered result into whichever Cache sCache points to at
                        // that moment, overwriting any previous value.
                        sCache.mSettingInfo = settingInfo;
                    }
                })
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
        return observable;
    }


    /**
     * Single process-wide cache slot; destroyCache replaces it rather than clearing it.
     */
    private static Cache sCache = new Cache();

    private static class Cache {
        private SettingInfo mSettingInfo;

        public SettingInfo getSettingInfo() {
            return mSettingInfo;
        }
    }

    /**
     * 销毁cache
     */
    public static void destroyCache() {
        // Dropping the old Cache object makes the memory read return null until the next result is
        // stored.
        sCache = new Cache();
    }

}
