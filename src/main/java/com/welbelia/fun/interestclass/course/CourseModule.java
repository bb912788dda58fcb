/*
 * Holds the context, background server option, estate and owner-side flag used by the course pages
 * in one lazily created shared instance. InterestClassModule.init fills it with the same values it
 * gives the other sub-modules. Until init runs, each getter returns null or false.
 */
package com.welbelia.fun.interestclass.course;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.interestclass.course.model.CourseDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class CourseModule {
    private static CourseModule sCourseModule;

    private Context mContext;

    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * The class lock plus a second null check stops a thread that waited for the lock from
     * creating a second instance.
     */
    public static CourseModule getInstance(){
        if(sCourseModule == null){
            synchronized(CourseModule.class){
                if(sCourseModule == null){
                    sCourseModule = new CourseModule();
                }
            }
        }
        return sCourseModule;
    }

    public void init(Context context,
                     ServerOption bgServerOption,
                     EstateInterface estate,
                     boolean isOwnerSide ){
        mContext = context;

        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache(){
        // Static delegation, so it works whether or not init has run.
        CourseDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }


    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        // Not cached. Each call asks the app configuration for its current locale.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
