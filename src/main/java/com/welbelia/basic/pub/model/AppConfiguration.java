/*
 * Loads every saved setting from a private preferences file once, in the constructor, and keeps
 * them in fields. Getters read the fields, chained setters change memory only, and commitSave
 * writes all saved fields back in one synchronous commit. The single instance lives in a static
 * field set by Builder.create; the static helpers read it and treat it as absent while it is null.
 * saveNoFirstLogin and setHasConfirmNoticeOfHandoverReservation commit by themselves, which also
 * writes any setter changes still pending. The selected estate is kept in memory only.
 */
package com.welbelia.basic.pub.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.resource.SysRes;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app's saved settings: the logged-in user, the language, push notices, the disclaimer
 * consent and a few one-time tips. Setters change the object and return it; commitSave() writes
 * the changes to the preferences file.
 *
 * "FirstWarning" is true while the user's consent to the disclaimer has not yet been uploaded: the
 * disclaimer page sets it on agreeing, and the login sets it back to false once the choice is sent.
 */
public class AppConfiguration extends BaseAppConfiguration {
    /**
     * Preference keys; renaming one makes its saved value unreadable, and the field falls back to
     * its constructor default.
     */
    private static final String PREFS_NAME = "AppConfiguration";
    private static final String KEY_UserLoginBean = "UserLoginBean";
    private static final String KEY_LanguageMode = "LanguageMode";
    private static final String KEY_OpenJpushNotification = "OpenJpushNotification";
    private static final String KEY_FirstWarning = "FirstWarning";
    private static final String KEY_EstateShowedTag = "EstateShowedTag";
    private static final String KEY_NoFirstLoginUsers = "NoFirstLoginUsers";
    private static final String KEY_ConfirmNoticeOfHandoverReservation = "ConfirmNoticeOfHandoverReservation";

    /**
     * Null until Builder.create runs; each create replaces it with a fresh instance reloaded from
     * the file.
     */
    private static AppConfiguration sAppConfiguration;

    private final Context mContext;
    private final SharedPreferences mPreferences;
    /**
     * JSON of the logged-in user; null or empty means logged out.
     */
    private String mUserLoginBeanStr;
    private Locale mLanguageMode;
    private boolean mOpenJpushNotification;
    private boolean mFirstWarning;
    private boolean mEstateShowedTag;
    /**
     * User ids that have already logged in once on this device; a private copy, since the set
     * returned by SharedPreferences must not be modified.
     */
    private Set<String> mNoFirstLoginUsers;
    private boolean mConfirmNoticeOfHandoverReservation;
    /**
     * Not written by commitSave; lives only as long as this instance.
     */
    private EstateBean mCurrentSelectedEstate;

    private AppConfiguration(Context context) {
        super(context);
        // Holds the application context when there is one, so the static instance does not keep an
        // activity alive.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mUserLoginBeanStr = mPreferences.getString(KEY_UserLoginBean, null);
        String languageTag = mPreferences.getString(KEY_LanguageMode, null);
        // Stored as a BCP 47 tag such as "zh-HK"; a missing or empty tag means English.
        mLanguageMode = TextUtils.isEmpty(languageTag) ? Locale.ENGLISH : Locale.forLanguageTag(languageTag);
        // Defaults on first run: push on and disclaimer upload pending, with the estate tag and
        // the handover confirmation false.
        mOpenJpushNotification = mPreferences.getBoolean(KEY_OpenJpushNotification, true);
        mFirstWarning = mPreferences.getBoolean(KEY_FirstWarning, true);
        mEstateShowedTag = mPreferences.getBoolean(KEY_EstateShowedTag, false);
        mNoFirstLoginUsers = new HashSet<>(mPreferences.getStringSet(KEY_NoFirstLoginUsers, new HashSet<String>()));
        mConfirmNoticeOfHandoverReservation = mPreferences.getBoolean(KEY_ConfirmNoticeOfHandoverReservation, false);
    }

    public static class Builder {
        public AppConfiguration create(Context context) {
            sAppConfiguration = new AppConfiguration(context);
            return sAppConfiguration;
        }
    }

    public static AppConfiguration getInstance() {
        return sAppConfiguration;
    }

    public static Context getContext() {
        return sAppConfiguration == null ? null : sAppConfiguration.mContext;
    }

    /**
     * A context whose resources speak the saved language.
     */
    public static Context createNewLanguageConfigurationContext(Context context) {
        // Without a loaded configuration or a context, hands the context back unchanged.
        if (sAppConfiguration == null || context == null) {
            return context;
        }
        // Copies the current configuration so only the returned context gets the new locale; the
        // passed context keeps its own.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(sAppConfiguration.getLanguageMode());
        return context.createConfigurationContext(configuration);
    }

    /**
     * Applies the saved language to the application's resources.
     */
    @SuppressWarnings("deprecation")
    public static void initLanguage() {
        if (sAppConfiguration == null) {
            return;
        }
        Locale locale = sAppConfiguration.getLanguageMode();
        // Sets both the JVM default locale and the application's resource configuration, so later
        // formatting and string lookups use the saved language.
        Locale.setDefault(locale);
        Resources resources = sAppConfiguration.mContext.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The one of three that fits the saved language: simplified Chinese, traditional Chinese,
     * English.
     */
    public static <T> T chooseObj8LanguageMode(T simpleChi, T traditionalChi, T english) {
        // Needs Builder.create to have run; otherwise getInstance() is null and this call throws a
        // NullPointerException.
        return SysRes.chooseContentAccordingToLanguageMode(getInstance().getLanguageMode(), simpleChi, traditionalChi, english);
    }

    public void commitSave() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // A null user removes the key, so the next load reads null and getUserLoginBean reports
        // not logged in.
        if (mUserLoginBeanStr == null) {
            editor.remove(KEY_UserLoginBean);
        } else {
            editor.putString(KEY_UserLoginBean, mUserLoginBeanStr);
        }
        editor.putString(KEY_LanguageMode, mLanguageMode.toLanguageTag());
        editor.putBoolean(KEY_OpenJpushNotification, mOpenJpushNotification);
        editor.putBoolean(KEY_FirstWarning, mFirstWarning);
        editor.putBoolean(KEY_EstateShowedTag, mEstateShowedTag);
        // Stores a copy, so later adds to the field do not change the set the preferences hold.
        editor.putStringSet(KEY_NoFirstLoginUsers, new HashSet<>(mNoFirstLoginUsers));
        editor.putBoolean(KEY_ConfirmNoticeOfHandoverReservation, mConfirmNoticeOfHandoverReservation);
        // commit() writes synchronously on the calling thread and returns whether it succeeded;
        // the result is not used here.
        editor.commit();
    }

    // ---------------------------------------------------------------- user

    public UserBean getUserLoginBean() throws UserNotLoginException {
        // Three cases raise UserNotLoginException: no string, JSON that parses to null (the text
        // "null"), and malformed JSON.
        if (TextUtils.isEmpty(mUserLoginBeanStr)) {
            throw new UserNotLoginException("用户未登入");
        }
        try {
            UserBean userBean = new Gson().fromJson(mUserLoginBeanStr, UserBean.class);
            if (userBean == null) {
                throw new UserNotLoginException("用户未登入");
            }
            return userBean;
        } catch (JsonSyntaxException e) {
            throw new UserNotLoginException("用户未登入");
        }
    }

    /**
     * null logs the user out.
     */
    public AppConfiguration setUserLoginBean(UserBean userLoginBean) {
        // Serialises the bean to JSON now; it reaches the file only on commitSave.
        mUserLoginBeanStr = userLoginBean == null ? null : new Gson().toJson(userLoginBean);
        return this;
    }

    /**
     * The user as the server sent it (JSON of UserBean).
     */
    public AppConfiguration setUserLoginBeanStr(String userLoginBeanStr) {
        mUserLoginBeanStr = userLoginBeanStr;
        return this;
    }

    /**
     * Parses the stored JSON on every call; true only when getUserLoginBean returns a bean.
     */
    public boolean ifIsLogin() {
        try {
            getUserLoginBean();
            return true;
        } catch (UserNotLoginException e) {
            return false;
        }
    }

    public boolean isFirstLogin(String userId) {
        // True for any id not yet passed to saveNoFirstLogin, so a new user counts as first-login
        // until that call.
        return !mNoFirstLoginUsers.contains(userId);
    }

    public void saveNoFirstLogin(String userId) {
        // Adding an id twice leaves the set unchanged; the commit also writes every other pending
        // change.
        mNoFirstLoginUsers.add(userId);
        commitSave();
    }

    // ---------------------------------------------------------------- language

    @Override
    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public AppConfiguration setLanguageMode(Locale languageMode) {
        // A null locale is ignored and the previous language kept.
        if (languageMode != null) {
            mLanguageMode = languageMode;
        }
        return this;
    }

    // ---------------------------------------------------------------- estate

    /**
     * The estate the app serves; the same object on every call.
     */
    public EstateBean getCurrentSelectedEstate() {
        // Builds the server's default estate on first use, or after it was set to null; the result
        // is reused until replaced.
        if (mCurrentSelectedEstate == null) {
            mCurrentSelectedEstate = ServerUtil.getDefaultSelectedEstate();
        }
        return mCurrentSelectedEstate;
    }

    public AppConfiguration setCurrentSelectedEstate(EstateBean currentSelectedEstate) {
        mCurrentSelectedEstate = currentSelectedEstate;
        return this;
    }

    /**
     * Only turns the tag on; nothing here turns it back off.
     */
    public AppConfiguration setEstateShowedTag() {
        mEstateShowedTag = true;
        return this;
    }

    // ---------------------------------------------------------------- flags

    public boolean isOpenJpushNotification() {
        return mOpenJpushNotification;
    }

    public AppConfiguration setOpenJpushNotification(boolean openJpushNotification) {
        mOpenJpushNotification = openJpushNotification;
        return this;
    }

    public boolean isFirstWarning() {
        return mFirstWarning;
    }

    /**
     * Changed in memory only; call commitSave to keep it.
     */
    public AppConfiguration setFirstWarning(boolean firstWarning) {
        mFirstWarning = firstWarning;
        return this;
    }

    public boolean hasConfirmNoticeOfHandoverReservation() {
        return mConfirmNoticeOfHandoverReservation;
    }

    /**
     * Whether the user confirmed the notice of handover reservation on this device; the
     * confirmation is kept per device, so it holds for the user too.
     */
    public boolean hasConfirmNoticeOfHandoverReservation(String userId) {
        return hasConfirmNoticeOfHandoverReservation();
    }

    public void setHasConfirmNoticeOfHandoverReservation() {
        // Commits at once, so the confirmation survives a restart, along with any other pending
        // change.
        mConfirmNoticeOfHandoverReservation = true;
        commitSave();
    }
}
