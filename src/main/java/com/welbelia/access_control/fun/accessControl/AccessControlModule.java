/*
 * Stores, once per process, the context, background server option and estate that the
 * access-control requests read when they build their arguments, and forwards the same values to
 * the open-door user module during init. Until init runs, the getters return null.
 */
package com.welbelia.access_control.fun.accessControl;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.EstateInterface4Old;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access_control.fun.accessControl.opendooruser.OpenDoorUserModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder of the access-control settings (context, server option, estate). Its init
 * also sets up the open-door user module, whose requests read the same values.
 */
public class AccessControlModule {
    private static AccessControlModule sAccessControlModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private EstateInterface4Old mEstate4Old;

    public static AccessControlModule getInstance() {
        if (sAccessControlModule == null) {
            synchronized (AccessControlModule.class) {
                if (sAccessControlModule == null) {
                    sAccessControlModule = new AccessControlModule();
                }
            }
        }
        return sAccessControlModule;
    }

    /**
     * The type bound makes one estate object satisfy both interfaces, so it is stored twice, once
     * under each view. OpenDoorUserModule is initialized with the same values, so both modules
     * send the same server option and estate.
     */
    public <E extends EstateInterface & EstateInterface4Old> void init(Context context, ServerOption bgServerOption, E estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mEstate4Old = estate;
        OpenDoorUserModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not cached: each call asks BaseAppConfiguration, so a language change applies to the next
     * request.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    /**
     * The estate id of the old system, which the door servers use.
     */
    public String getEstateId4Old() {
        // Returns null before init instead of throwing.
        return mEstate4Old == null ? null : mEstate4Old.getEstateId4Old();
    }
}
