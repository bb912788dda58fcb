package com.welbelia.basic;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the application: the list of open pages (oldest first) and the back-navigation calls
 * the parts use, plus what every app of this family declares (build type, background server).
 */
public abstract class AppBaseApplication extends Application implements GoogleAnalyticsView {

    /**
     * The open pages, oldest first. Pages add themselves in onCreate and remove themselves in
     * onDestroy.
     */
    public static List<AppCompatActivity> sActivityWeakReferenceList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 0 release, others the test builds (see ServerOptionConstants.getObj8BuildType).
     */
    protected abstract int getGlobalBuildType();

    /**
     * Whether the app's built-in skin loader is added to the skin manager.
     */
    protected boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager() {
        return false;
    }

    public boolean isRelease() {
        return getGlobalBuildType() == 0;
    }

    public abstract ServerOption getBgServerOption();

    public abstract AppMerchantEstateInterface getAppMerchantEstate();

    public static void addActivity2List(AppCompatActivity activity) {
        if (activity != null && !sActivityWeakReferenceList.contains(activity)) {
            sActivityWeakReferenceList.add(activity);
        }
    }

    public static void removeActivity4List(AppCompatActivity activity) {
        sActivityWeakReferenceList.remove(activity);
    }

    /**
     * Closes the newest pageCount pages.
     */
    public static void goBackPage(int pageCount) {
        int last = sActivityWeakReferenceList.size() - 1;
        for (int i = last; i >= 0 && i > last - pageCount; i--) {
            AppCompatActivity activity = sActivityWeakReferenceList.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Closes the newest page, going back to the one under it.
     */
    public static void back2Page() {
        goBackPage(1);
    }

    /**
     * Closes every open page.
     */
    public static void closeApp() {
        goBackPage(sActivityWeakReferenceList.size());
    }
}
