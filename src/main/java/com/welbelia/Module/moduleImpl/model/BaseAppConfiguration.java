package com.welbelia.Module.moduleImpl.model;

import android.content.Context;
import android.content.res.Configuration;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;

import java.util.Locale;

/**
 * The app's settings as the modules see them: the language the app shows and the logged-in user.
 * The app makes one subclass (its configuration); the last one made is getInstance().
 */
public abstract class BaseAppConfiguration {

    private static BaseAppConfiguration sInstance;
    private static Context sContext;

    protected BaseAppConfiguration(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        sInstance = this;
    }

    /**
     * Null until the app has made its configuration.
     */
    public static BaseAppConfiguration getInstance() {
        return sInstance;
    }

    /**
     * The application context the configuration was made with (null before).
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * A context whose resources speak the app's language (the context itself while there is no
     * configuration).
     */
    public static Context createNewLanguageConfigurationContext(Context context) {
        if (sInstance == null || context == null || sInstance.getLanguageMode() == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(sInstance.getLanguageMode());
        return context.createConfigurationContext(configuration);
    }

    public abstract Locale getLanguageMode();

    /**
     * @throws UserNotLoginException when no user is logged in
     */
    public abstract UserInterface getUserLoginBean() throws UserNotLoginException;
}
