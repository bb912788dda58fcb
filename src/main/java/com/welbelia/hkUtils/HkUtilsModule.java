package com.welbelia.hkUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;

/**
 * The Hong Kong utilities' module: the same settings as the app's HkBasicModule (server, estate,
 * language, the user through PcHKCallBack), held in its own instance.
 */
public class HkUtilsModule extends HkBasicModule {

    private static HkUtilsModule sHkUtilsModule;

    /**
     * Hands the module the app's user as the hkUtils UserHK.
     */
    public interface PcHKCallBack extends HkBasicModule.PcHKCallBack {
        @Override
        UserHK getUserHK() throws UserNotLoginException;
    }

    public static HkUtilsModule getInstance() {
        if (sHkUtilsModule == null)
            synchronized (HkUtilsModule.class) {
                if (sHkUtilsModule == null)
                    sHkUtilsModule = new HkUtilsModule();
            }
        return sHkUtilsModule;
    }
}
