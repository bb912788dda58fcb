package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.basic.model.HkServerUtils;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The servers of the HK project by build type. The addresses are those of HkServerUtils
 * (placeholders: ServerOption sends every request to the backend stand-in).
 */
public class ServerOptionConstants {

    /**
     * The value for a build type: 0 is the release build, 1 the test build, any other the
     * development build.
     */
    public static <T> T getObj8BuildType(int buildType, T release, T test, T develop) {
        switch (buildType) {
            case 0:
                return release;
            case 1:
                return test;
            default:
                return develop;
        }
    }

    /**
     * The GoShop (merchant service) background server.
     */
    public static class GoShopBackground {

        public static ServerOption newServerOptionInstance(boolean isRelease) {
            return HkServerUtils.getGoShopServerOption(isRelease);
        }

        /**
         * The same server over https.
         */
        public static ServerOption newServerOptionHttpsInstance(boolean isRelease) {
            ServerOption serverOption = HkServerUtils.getGoShopServerOption(isRelease);
            return new ServerOption(serverOption.getServiceUrl().replaceFirst("^http:", "https:"),
                    serverOption.getRemoteInterface(), serverOption.getMasterSecret());
        }
    }

    /**
     * The HK merchant background server.
     */
    public static class HkMerchantBackground {

        public static ServerOption newServerOptionInstance(boolean isRelease) {
            return HkServerUtils.getHkMerchantServerOption(isRelease);
        }
    }
}
