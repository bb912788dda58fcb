/*
 * Builds and recognises the app-local addresses of the access control pages. Each page class joins
 * the module name and its own page name into a path constant. Its newAppLocalInstance appends the
 * same two segments to the app page URI builder. isAccessControlModulePage tests an opened URI
 * against those path constants.
 */
package com.welbelia.access.fun;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * App-local page addresses of the access control module, opened through the app page router.
 */
public class AccessControlAppPage {
    public static final String MODULE_NAME = "AccessControlModule";

    public static boolean isAccessControlModulePage(Uri openedPageUri) {
        boolean isModulePage = false;
        // The whole path must match exactly. A switch on a null String throws
        // NullPointerException, so the URI must have a path.
        switch (openedPageUri.getPath()) {
            case AccessControlHome.PATH:
            case SecurityAccessControl.PATH:
                isModulePage = true;
                break;
        }
        return isModulePage;
    }

    public static class AccessControlHome {
        public static final String PAGE_NAME = "AccessControlHome";
        /**
         * Gives "/AccessControlModule/AccessControlHome", the form that isAccessControlModulePage
         * compares getPath() against.
         */
        public static final String PATH = "/" + AccessControlAppPage.MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build()
                    .toString();
        }
    }

    public static class SecurityAccessControl {
        public static final String PAGE_NAME = "SecurityAccessControl";
        public static final String PATH = "/" + AccessControlAppPage.MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build()
                    .toString();
        }
    }
}
