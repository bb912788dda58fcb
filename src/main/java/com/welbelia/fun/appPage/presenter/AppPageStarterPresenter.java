/*
 * Turns a page address into one call on the attached AppPageStarterView. A string address is
 * trimmed and parsed, and http and https addresses go straight to the web page. Short-form app
 * addresses are first rewritten to the appLocal form, so that the first path segment always names
 * the module that picks the starter. Addresses with any other scheme are dropped without a
 * message, as is every address while no view is attached.
 */
package com.welbelia.fun.appPage.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.List;

/**
 * Opens an app page from its address. Addresses are app://appLocal/&lt;module&gt;/&lt;page&gt;?&lt;args&gt;
 * (built with getAppUriBuilder()) or web addresses (http/https), which open in the in-app web page.
 * The module, the first path segment, picks the view's starter; addresses of no shared module go to
 * the project's own modules (startAppModule3_projectCustom), then to the pages RouterManger has
 * registered under the address's path.
 */
public class AppPageStarterPresenter extends BasePresenter<AppPageStarterView> {
    public static final String APP_SCHEME = "app";
    public static final String APP_LOCAL_HOST = "appLocal";

    public static final String MODULE_COMMON = "common";
    public static final String MODULE_HONGKONG_COMMON = "hongkongCommon";
    public static final String MODULE_MAINLAND_COMMON = "mainlandCommon";
    public static final String MODULE_GO_SHOP = "goShop";
    public static final String MODULE_HK_OLD_MERCHANT = "hkOldMerchant";
    public static final String MODULE_CLUB_BOOKING = "clubBooking";
    public static final String MODULE_ANNOUNCE = "announce";
    public static final String MODULE_UNIVERSAL_ANNOUNCE = "universalAnnounce";
    public static final String MODULE_EASY_LIFE = "easyLife";
    public static final String MODULE_PATROL_TASK = "patrolTask";
    public static final String MODULE_EASY_ACTIVITY = "easyActivity";
    public static final String MODULE_EASY_MEETING = "easyMeeting";

    /**
     * Each call returns a new builder, so callers such as AppPageUrls can append paths without
     * affecting one another.
     */
    public Uri.Builder getAppUriBuilder() {
        return new Uri.Builder().scheme(APP_SCHEME).authority(APP_LOCAL_HOST);
    }

    public void startAppPage(String url) {
        startAppPage(url, null);
    }

    /**
     * @param source where the address came from ("appLocal", "html", a push message...), for the
     *               log only.
     */
    public void startAppPage(String url, String source) {
        // Null and empty text do nothing; whitespace-only text is trimmed to "", which parses to
        // an address with no scheme, and that is dropped later by the scheme checks.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startAppPage(Uri.parse(url.trim()), source);
    }

    /**
     * The short form app://&lt;module&gt;/&lt;page&gt;?&lt;args&gt; is read as
     * app://appLocal/&lt;module&gt;/&lt;page&gt;?&lt;args&gt;.
     */
    private Uri toAppLocalUri(Uri uri) {
        String host = uri.getAuthority();
        if (TextUtils.isEmpty(host) || APP_LOCAL_HOST.equalsIgnoreCase(host)) {
            return uri;
        }
        Uri.Builder builder = getAppUriBuilder().appendPath(host);
        for (String segment : uri.getPathSegments()) {
            builder.appendPath(segment);
        }
        // The query is copied still encoded, so its escapes survive unchanged; the path segments
        // are decoded by getPathSegments and encoded again by appendPath.
        return builder.encodedQuery(uri.getEncodedQuery()).build();
    }

    public void startAppPage(Uri uri, String source) {
        // Checked first so that a detached view is never called; the address is then dropped, not
        // kept for later.
        if (uri == null || !isViewAttached()) {
            return;
        }
        AppPageStarterView view = getView();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            view.startWebPage(uri);
            return;
        }
        if (!APP_SCHEME.equalsIgnoreCase(scheme)) {
            return;
        }
        uri = toAppLocalUri(uri);
        List<String> segments = uri.getPathSegments();
        String module = segments.isEmpty() ? "" : segments.get(0);
        switch (module) {
            case MODULE_COMMON:
                view.startAppModule1_0Common(uri);
                break;
            case MODULE_HONGKONG_COMMON:
                view.startAppModule1_1HongkongCommon(uri);
                break;
            case MODULE_MAINLAND_COMMON:
                view.startAppModule1_2MainlandCommon(uri);
                break;
            case MODULE_GO_SHOP:
                view.startAppModule2_1GoShopEcommerce(uri);
                break;
            case MODULE_HK_OLD_MERCHANT:
                view.startAppModule2_2hkOldMerchant(uri);
                break;
            case MODULE_CLUB_BOOKING:
                view.startAppModule2_3ClubBooking(uri);
                break;
            case MODULE_ANNOUNCE:
                view.startAppModule2_4Announce(uri);
                break;
            case MODULE_UNIVERSAL_ANNOUNCE:
                view.startAppModule2_5UniversalAnnounce(uri);
                break;
            case MODULE_EASY_LIFE:
                view.startAppModule2_6EasyLife(uri);
                break;
            case MODULE_PATROL_TASK:
                view.startAppModule2_7PatrolTask(uri);
                break;
            case MODULE_EASY_ACTIVITY:
                view.startAppModule2_8EasyActivity(uri);
                break;
            case MODULE_EASY_MEETING:
                view.startAppModule2_9EasyMeeting(uri);
                break;
            default:
                // The router is tried only when the project starter returns false, and it looks
                // the route up by the whole path, e.g. /inboxMsg/inboxMsgList; when it also finds
                // nothing the user sees the "coming soon" text.
                if (!view.startAppModule3_projectCustom(uri) && !RouterManger.navigation(uri)) {
                    view.showInfo(view.getResourceString(com.welbelia.kwah.solaria.R.string.utils_Coming_Soon));
                }
                break;
        }
    }
}
