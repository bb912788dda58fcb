package com.welbelia.hkUtils.model;

/**
 * The Hong Kong servers' options: the app's com.welbelia.basic.model.HkServerUtils
 * (getGoShopServerOption, getHkMerchantServerOption, getSolariaServerOption).
 */
public class HkServerUtils extends com.welbelia.basic.model.HkServerUtils {
}
