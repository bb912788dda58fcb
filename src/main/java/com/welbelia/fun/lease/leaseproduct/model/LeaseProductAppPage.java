/*
 * Names the lease product pages and the Uri paths that open them. Each nested class joins
 * MODULE_NAME and its own page name into PATH, can build an app Uri string that contains PATH, and
 * can test a string for it. isLeaseProductModulePage checks a Uri against all three paths at once.
 */
package com.welbelia.fun.lease.leaseproduct.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class LeaseProductAppPage {
    public static final String MODULE_NAME = "LeaseProduct";

    /**
     * Needs an exact path match, unlike the substring tests below:
     * "/LeaseProduct/LeaseProductList" matches, but the same path with a trailing slash does not.
     * A null path makes the String switch throw NullPointerException. Returns true for any of the
     * three pages, not only the list.
     */
    public static boolean isLeaseProductModulePage(Uri openedPageUri) {
        boolean isHomepage = false;
        switch (openedPageUri.getPath()) {
            case LeaseProductList.PATH:
            case LeaseProductDetail.PATH:
            case LeaseProductCreator.PATH:
                isHomepage = true;
                break;
        }
        return isHomepage;
    }

    public static class LeaseProductList {
        public static final String PAGE_NAME = "LeaseProductList";
        public static final String PATH = "/" + LeaseProductAppPage.MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            // Builds a new presenter on each call and appends the module and page segments to its
            // base Uri, so the path of the result contains PATH, which is what isThisPage looks
            // for.
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build()
                    .toString();
        }

        public static boolean isThisPage(String pageStr) {
            try {
                // This is a plain substring test, so a scheme, host or query around PATH still
                // matches. A null pageStr throws inside the try, and the method returns false.
                if (pageStr.contains(PATH)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    public static class LeaseProductDetail {
        public static final String PAGE_NAME = "GetLeaseProductDetails";
        public static final String PATH = "/" + LeaseProductAppPage.MODULE_NAME + "/" + PAGE_NAME;
        public static final String PARAMETER_LeaseProductId = "ProductId";

        public static String newAppLocalInstance() {
            // Only the two path segments are appended; PARAMETER_LeaseProductId is not added here.
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build()
                    .toString();
        }

        public static boolean isThisPage(String pageStr) {
            try {
                if (pageStr.contains(PATH)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    public static class LeaseProductCreator {
        public static final String PAGE_NAME = "LeaseProductCreator";
        public static final String PATH = "/" + LeaseProductAppPage.MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build()
                    .toString();
        }

        public static boolean isThisPage(String pageStr) {
            try {
                if (pageStr.contains(PATH)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    }
}
