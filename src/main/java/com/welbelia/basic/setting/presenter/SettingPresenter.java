package com.welbelia.basic.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.basic.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.basic.setting.view.inter.SettingBaseView;

import java.io.File;

/**
 * The settings page's work: the version shown, the app's store page, clearing the cache, and (from
 * UpdateUserInfoPresenter) refreshing the user after a language change.
 */
public class SettingPresenter extends UpdateUserInfoPresenter<SettingBaseView> {

    public interface HandleStateListener {
        void HandleSucc();

        void HandleFail();
    }

    /**
     * The app's version name, followed by the build tag when showBuildTag is set.
     */
    public String getVersionNum(Activity activity, boolean showBuildTag, String buildTag) {
        String versionName = null;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(versionName)) {
            // The build tag starts with the version: "2.2.2__<build>".
            int end = buildTag == null ? -1 : buildTag.indexOf("__");
            versionName = end > 0 ? buildTag.substring(0, end) : buildTag;
        }
        if (showBuildTag && !TextUtils.isEmpty(buildTag)) {
            return versionName + " (" + buildTag + ")";
        }
        return versionName;
    }

    /**
     * Opens the app's page in the store.
     */
    public Intent getAppStortIntent(Activity activity) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
    }

    /**
     * Deletes the app's cached files (internal and external cache folders).
     */
    public void clearCache(Activity activity, HandleStateListener listener) {
        boolean succ = deleteContent(activity.getCacheDir());
        File externalCacheDir = activity.getExternalCacheDir();
        if (externalCacheDir != null) {
            succ = deleteContent(externalCacheDir) && succ;
        }
        if (listener == null) {
            return;
        }
        if (succ) {
            listener.HandleSucc();
        } else {
            listener.HandleFail();
        }
    }

    private static boolean deleteContent(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean succ = true;
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                succ = deleteContent(file) && succ;
            }
            succ = file.delete() && succ;
        }
        return succ;
    }
}
