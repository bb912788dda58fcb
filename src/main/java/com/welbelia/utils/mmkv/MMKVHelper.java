package com.welbelia.utils.mmkv;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbelia.kwah.solaria.BuildConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A few app-wide values that code without a Context reads (push handling, shop payment): whether
 * the app is the owner-side app, the push registration id, the logged-in user (as JSON), and
 * whether the release servers are used. The application fills them at every start (and the user
 * again after each login). They are kept for the life of the process; Tencent's MMKV store, which
 * this helper was named after, is not used.
 */
public class MMKVHelper {

    private static final String KEY_IsOwnerSide = "IsOwnerSide";
    private static final String KEY_JPushRegistrationID = "JPushRegistrationID";
    private static final String KEY_UserBean = "UserBean";

    private static final Map<String, Object> sStore = new ConcurrentHashMap<>();

    public static void initObjs4IsOwnerSide(boolean isOwnerSide) {
        sStore.put(KEY_IsOwnerSide, isOwnerSide);
    }

    public static void initObjs4JPushRegistrationID(String registrationID) {
        put(KEY_JPushRegistrationID, registrationID);
    }

    public static void initObjs4UserBean(String userBeanJson) {
        put(KEY_UserBean, userBeanJson);
    }

    /**
     * The stored user parsed as clazz, or null when none is stored (or it does not parse).
     */
    public static <T> T getUserBean(Class<T> clazz) {
        Object json = sStore.get(KEY_UserBean);
        if (!(json instanceof String)) {
            return null;
        }
        try {
            return new Gson().fromJson((String) json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whether the release (not the test) servers are used: a release build uses them.
     */
    public static boolean getIsRelease() {
        return !BuildConfig.DEBUG;
    }

    private static void put(String key, String value) {
        if (value == null) {
            sStore.remove(key);
        } else {
            sStore.put(key, value);
        }
    }
}
