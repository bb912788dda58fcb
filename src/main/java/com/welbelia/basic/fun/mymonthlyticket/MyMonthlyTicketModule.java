/*
 * Process-wide holder of the monthly-ticket module's context, background server option, estate and
 * owner-side flag; getInstance creates it lazily and init fills it.
 */
package com.welbelia.basic.fun.mymonthlyticket;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 我的月票模块
 */
public class MyMonthlyTicketModule {
    /**
     * Created on the first getInstance call. The second null check inside the lock stops two
     * threads from each creating an instance.
     */
    private static MyMonthlyTicketModule sMyMonthlyTicketModule;
    private Context mContext;
    private EstateInterface mEstate;
    private ServerOption mBgServerOption;
    private boolean mIsOwnerSide;

    public static MyMonthlyTicketModule getInstance() {
        if (sMyMonthlyTicketModule == null)
            synchronized (MyMonthlyTicketModule.class) {
                if (sMyMonthlyTicketModule == null)
                    sMyMonthlyTicketModule = new MyMonthlyTicketModule();
            }
        return sMyMonthlyTicketModule;
    }

    /**
     * Until this runs, the getters return null and false; a later call replaces all four values.
     */
    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = serverOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read from the app's settings on every call, so a language change needs no re-init.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
