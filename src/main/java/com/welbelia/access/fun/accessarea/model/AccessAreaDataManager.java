package com.welbelia.access.fun.accessarea.model;

import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the access areas last received with the credentials, by area id.
 */
public class AccessAreaDataManager {

    private static Map<Integer, AccessAreaBean> sAccessAreaCache = new HashMap<>();

    public static void putAccessArea(int accessAreaId, AccessAreaBean accessAreaBean) {
        sAccessAreaCache.put(accessAreaId, accessAreaBean);
    }

    public static void destroyAllCache() {
        sAccessAreaCache = new HashMap<>();
    }
}
