/*
 * Names this module's in-app pages and builds the URI strings that open them. Each nested class
 * pairs a page name with the path "/" + MODULE_NAME + "/" + name. isGetOtherInfoModulePage
 * compares a URI's path with those three paths to tell whether a link belongs to this module.
 */
package com.welbelia.fun.getOtherInfo.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class GetOtherInfoAppPage {
    public static final String MODULE_NAME = "GetOtherInfoModule";

    public static boolean isGetOtherInfoModulePage(Uri uri) {
        // The match is exact and case-sensitive, so "/GetOtherInfoModule/GetOtherInfoList/" with a
        // trailing slash is not accepted. A URI whose getPath() is null makes the string switch
        // throw a NullPointerException.
        switch (uri.getPath()) {
            case GetOtherInfoList.PATH:
            case GetOtherInfoDetail.PATH:
            case GetOtherInfoCreator.PATH:
                return true;
        }
        return false;
    }

    public static class GetOtherInfoList {
        public static final String PATH = "/" + MODULE_NAME + "/GetOtherInfoList";
        public static final String PAGE_NAME = "GetOtherInfoList";

        /**
         * Appends the module and page names as two path segments to the app URI builder from
         * AppPageStarterPresenter, then returns the built URI as a string.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().
                    getAppUriBuilder().
                    appendPath(MODULE_NAME).
                    appendPath(PAGE_NAME).
                    build().
                    toString();
        }
    }

    public static class GetOtherInfoDetail {
        public static final String PATH = "/" + MODULE_NAME + "/" + "GetOtherInfoDetail";
        public static final String PAGE_NAME = "GetOtherInfoDetail";
        public static final String PARAMETER_GetOtherInfoId = "GetOtherInfoId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().
                    getAppUriBuilder().
                    appendPath(MODULE_NAME).
                    appendPath(PAGE_NAME).
                    build().
                    toString();
        }
    }

    public static class GetOtherInfoCreator {
        public static final String PATH = "/" + MODULE_NAME + "/GetOtherInfoCreator";
        public static final String PAGE_NAME = "GetOtherInfoCreator";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().
                    getAppUriBuilder().
                    appendPath(MODULE_NAME).
                    appendPath(PAGE_NAME).
                    build().
                    toString();
        }
    }
}
