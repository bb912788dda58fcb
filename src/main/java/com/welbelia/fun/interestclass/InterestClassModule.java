/*
 * Holds the context, background server option, estate and owner-side flag for the interest class
 * feature in one lazily created shared instance. Its init call stores these values and passes the
 * same four arguments to the course, register record and other-info sub-modules, so init must run
 * before any getter is read. Each getter returns null or false until then.
 */
package com.welbelia.fun.interestclass;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.interestclass.course.CourseModule;
import com.welbelia.fun.interestclass.courseregisterotherinfo.CourseRegisterOtherInfoModule;
import com.welbelia.fun.interestclass.registerrecord.RegisterRecordModule;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class InterestClassModule {
    /**
     * The single shared instance, created on first getInstance call and never replaced afterwards.
     */
    private static InterestClassModule sRegisterRecordModule;

    private Context mContext;

    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * The second null check inside the class lock keeps a thread that waited on the lock from
     * replacing the instance that another thread has just created.
     */
    public static InterestClassModule getInstance(){
        if(sRegisterRecordModule == null){
            synchronized(InterestClassModule.class){
                if(sRegisterRecordModule == null){
                    sRegisterRecordModule = new InterestClassModule();
                }
            }
        }
        return sRegisterRecordModule;
    }

    /**
     * Calling init again overwrites the stored values here and in all three sub-modules.
     */
    public void init(Context context,
                     ServerOption bgServerOption,
                     EstateInterface estate,
                     boolean isOwnerSide ){
        mContext = context;

        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;

        CourseModule.getInstance().init(context,
                bgServerOption, estate, isOwnerSide);

        RegisterRecordModule.getInstance().init(context,
                bgServerOption, estate, isOwnerSide);

        CourseRegisterOtherInfoModule.getInstance().init(context,
                bgServerOption, estate, isOwnerSide);
    }

    public void destroyAllCache(){
        // Delegates to the register record data manager's static cache clear. Course data is
        // cleared through CourseModule.destroyAllCache.
        RegisterRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }


    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        // Read from the shared app configuration on every call, not stored at init, so a language
        // change is picked up immediately.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
