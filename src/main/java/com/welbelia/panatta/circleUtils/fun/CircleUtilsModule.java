/*
 * Keeps the context, background server option and language that the circle feature's data models
 * read on every request, in one lazily created shared instance, so init must run before those
 * models send anything. The context is held through a weak reference and can disappear once the
 * platform frees it.
 */
package com.welbelia.panatta.circleUtils.fun;

import android.content.Context;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page.ScHomeFragment;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class CircleUtilsModule implements BaseModule {
    public static final Locale LANGUAGE_CHI_TRA = Locale.TRADITIONAL_CHINESE;
    public static final Locale LANGUAGE_CHI_SIM = Locale.SIMPLIFIED_CHINESE;
    public static final Locale LANGUAGE_EN = Locale.ENGLISH;

    private static CircleUtilsModule sInstance;

    /**
     * Creates the instance on the first call; the second null check, made while holding the class
     * lock, stops a thread that waited on the lock from replacing an instance another thread has
     * just created.
     */
    public static CircleUtilsModule getInstance() {
        if (sInstance == null) {
            synchronized (CircleUtilsModule.class) {
                if (sInstance == null) {
                    sInstance = new CircleUtilsModule();
                }
            }
        }
        return sInstance;
    }

    // =============================================== 初始化数据 ==================================================
    private WeakReference<Context> mContextWeakReference;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    /**
     * Replaces all three settings; the data models read them through getInstance on each call, so
     * later requests see the new values.
     */
    public void init(Context context, ServerOption serverOption, Locale languageMode) {
        mContextWeakReference = new WeakReference<>(context);
        mBgServerOption = serverOption;
        mLanguageMode = languageMode;
    }

    @Override
    public void destroy() {

    }


    /**
     * Static and independent of init; it calls destroyAllCache on the message home model shared
     * through ScMessageDataManager.
     */
    public static void callDataActionAfterUserStateChange() {
        ScMessageDataManager.sScMessageHomeDataModel.destroyAllCache();
    }

    //============================  Getter ====================================

    public Context getContext() {
        // Throws NullPointerException if neither init nor setContextWeakReference has run, and
        // returns null once the referenced context has been collected.
        return mContextWeakReference.get();
    }

    /**
     * Null until init or setBgServerOption runs; getLanguageMode behaves the same way.
     */
    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    //============================  Setter ====================================
    public void setContextWeakReference(WeakReference<Context> contextWeakReference) {
        mContextWeakReference = contextWeakReference;
    }

    public void setBgServerOption(ServerOption bgServerOption) {
        mBgServerOption = bgServerOption;
    }

    public void setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }


    //============================  自定义的接口 ====================================
    public void notifyHomePersonNewMessage(Context context, long messageNumber) {
        // Forwards to a static ScHomeFragment method and uses none of this instance's state, so it
        // works before init.
        ScHomeFragment.notifyHomePersonNewMessage(context, messageNumber);
    }

    //============================  作为 Module ====================================
    @Override
    public void popBack() {

    }

    @Override
    public void displayInFragment(int addViewId, OnModuleFragmentListener moduleFragmentListener) {

    }

    @Override
    public void reAttach() {

    }

    @Override
    public void changeLanguageMode(Locale languageMode) {

    }

    @Override
    public void displayInFragment(int addViewId) {

    }

    @Override
    public void displayAsActivity() {

    }
}
