package com.welbelia.utils.resource;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Locale;

/**
 * Small static helpers used all over the app: visibility, strings, language choice, device and
 * app facts, keyboard, e-mail and app starting.
 */
public class SysRes {

    private static final String TAG = "SysRes";

    public static void setVisibleOrGone(View view, boolean visible) {
        if (view == null) return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True when the text holds something worth showing: not null, not blank and not a "null" /
     * "N/A" placeholder.
     */
    public static boolean isNotNAstring(String text) {
        if (text == null) return false;
        String t = text.trim();
        return t.length() > 0 && !"null".equalsIgnoreCase(t) && !"N/A".equalsIgnoreCase(t);
    }

    public static boolean isEmailStrValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Picks the value for the locale: simplified Chinese (zh-CN, zh-SG, zh-Hans), traditional
     * Chinese (other zh), English (en). Any other or no locale gets the English value.
     */
    public static <T> T chooseContentAccordingToLanguageMode(Locale languageMode, T simplifiedChinese,
                                                             T traditionalChinese, T english) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, simplifiedChinese,
                traditionalChinese, english, english);
    }

    /**
     * A one-line description of the device and app that requests carry, e.g.
     * "Android 15;Google Pixel;com.welbelia.kwah.solaria 1.0".
     */
    public static String getDeviceInfo(Context context) {
        String app = "";
        if (context != null) {
            app = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info != null && info.versionName != null) app = app + " " + info.versionName;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // the package name alone is enough
            }
        }
        return "Android " + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER + " " + Build.MODEL + ";" + app;
    }

    /**
     * An id of this device that stays the same across starts of the app (the Android id).
     */
    public static String getDeviceUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Build.SERIAL;
        }
        return id;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        if (stringId != 0) return context.getString(stringId);
        if (applicationInfo.nonLocalizedLabel != null) return applicationInfo.nonLocalizedLabel.toString();
        return context.getPackageName();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows (true) or hides (false) the soft keyboard for the field.
     */
    public static void showSoftInputOrNot(EditText editText, boolean show) {
        if (editText == null) return;
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (show) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Opens the mail app with the address, subject and body filled in. The last argument is the
     * title of the app chooser (empty for the default).
     */
    public static void sendEmail(Activity activity, String address, String subject, String body,
                                 String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address == null ? "" : address)));
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle == null ? "" : chooserTitle));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no mail app", e);
        }
    }

    /**
     * Starts the installed app of that package; when it is not installed, opens its store page.
     */
    public static void openAppByPackageName(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "cannot open " + packageName, e);
        }
    }

    /**
     * Logs the message with the method that called this.
     *
     * @param isShowStack true logs the whole call stack instead of the caller alone
     */
    public static void showMethodPathInLogCat(String tag, boolean isShowStack, String message) {
        logMethodPath(tag, isShowStack, message);
    }

    /**
     * Logs the message with the method that called this, under the tag "MethodPath".
     */
    public static void showMethodPathInLogCat(String message, boolean isShowStack) {
        logMethodPath("MethodPath", isShowStack, message);
    }

    private static void logMethodPath(String tag, boolean isShowStack, String message) {
        if (isShowStack) {
            Log.d(tag, message, new Throwable(message));
            return;
        }
        // 0 logMethodPath, 1 showMethodPathInLogCat, 2 its caller
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String caller = stack.length > 2 ? stack[2].getClassName() + "." + stack[2].getMethodName()
                + "(" + stack[2].getFileName() + ":" + stack[2].getLineNumber() + ")" : "";
        Log.d(tag, caller + " " + message);
    }
}
