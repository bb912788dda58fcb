/*
 * Holds one lazily created shared instance that stores the context, server option, estate and
 * owner-side flag passed to init, for the rest of the module to read. Getters return whatever init
 * last stored, which is null or false before init is called. The language is not stored here but
 * read from BaseAppConfiguration on each call, and cache clearing is passed on to
 * CourseRegisterOtherInfoDataManager.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 报名课程
 */
public class CourseRegisterOtherInfoModule {

    //单例模式
    private static CourseRegisterOtherInfoModule sCourseRegisterOtherInfoModule;

    /** 上下文 */
    private Context mContext;

    /** 区分 网络请求模版 ～～～+++～～～*/
    private ServerOption mBgServerOption;

    /** 区分 楼盘模版 ～～～+++～～～*/
    private EstateInterface mEstate;

    // 是否组件化的时候区分为业主端，true 是业主端，false 是租客端
    private boolean mIsOwnerSide;

    /**
     * The null check is repeated inside the lock so two threads that both see null still create
     * only one instance.
     */
    public static CourseRegisterOtherInfoModule getInstance() {
        if (sCourseRegisterOtherInfoModule == null) {
            synchronized (CourseRegisterOtherInfoModule.class) {
                if (sCourseRegisterOtherInfoModule == null) {
                    sCourseRegisterOtherInfoModule = new CourseRegisterOtherInfoModule();
                }
            }
        }
        return sCourseRegisterOtherInfoModule;
    }

    /**
     * Each call replaces all four stored values.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate , boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * 销毁所有缓存数据
     */
    public void destroyAllCache() {
        CourseRegisterOtherInfoDataManager.destroyAllCache();
    }

    //Module取数据
    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Reflects the current app-wide setting, so a language change is seen without calling init
     * again.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    /**
     * True means the owner side and false the tenant side.
     */
    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
