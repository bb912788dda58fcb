/*
 * Builds and recognizes in-app page URLs for the lease module. Each nested page class pairs a
 * PATH, "/" + MODULE_NAME + "/" + PAGE_NAME, with a builder that appends those same two segments,
 * plus any query parameters, to the app URI builder from AppPageStarterPresenter. A page can
 * therefore find its own URLs again with isThisPage. isLeaseRecordModulePage instead accepts any
 * of the five page paths, by exact match.
 */
package com.welbelia.fun.lease.leaserecord.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class LeaseRecordAppPage {
    /**
     * Shared first path segment of every page below; changing it changes both the built URLs and
     * the PATH values they are matched against.
     */
    public final static String MODULE_NAME = "LeaseProduct";

    public static class LeaseRecordList {
        public final static String PATH = "/" + MODULE_NAME + "/LeaseRecordList";

        public static final String PAGE_NAME = "LeaseRecordList";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }

        /**
         * Substring test: any URL containing "/LeaseProduct/LeaseRecordList" matches, whatever its
         * scheme, host or query. A null pageUrl throws NullPointerException, which the catch turns
         * into false.
         */
        public static boolean isThisPage(String pageUrl) {
            try {
                return pageUrl.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static class LeaseRecordDetail {
        public final static String PATH = "/" + MODULE_NAME + "/GetLeaseRecordDetails";

        public static final String PAGE_NAME = "GetLeaseRecordDetails";

        /**
         * The query key for the lease record id is the string "ReservationRecordId", not the
         * constant's name; readers of the URL must use this key.
         */
        public static final String PARAMETER_LeaseRecordId = "ReservationRecordId";
        public static final String PARAMETER_ReturnProductId = "ReturnProductId";

        /**
         * Defaults returnProductId to "0", so both query parameters are always present in the
         * built URL.
         */
        public static String newAppLocalInstance(String LeaseRecordId) {
            return newAppLocalInstance(LeaseRecordId, "0");
        }

        /**
         * With LeaseRecordId "42" and returnProductId "7", the builder appends the segments
         * LeaseProduct and GetLeaseRecordDetails, then ReservationRecordId=42&ReturnProductId=7;
         * Uri.Builder encodes the values.
         */
        public static String newAppLocalInstance(String LeaseRecordId, String returnProductId) {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_LeaseRecordId, LeaseRecordId)
                    .appendQueryParameter(PARAMETER_ReturnProductId, returnProductId)
                    .build().toString();
        }

        /**
         * Matches by substring like the other pages, so the query string and any extra path prefix
         * do not matter.
         */
        public static boolean isThisPage(String pageUrl) {
            try {
                return pageUrl.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static class LeaseRecordSubmitBreakdownReport {
        public final static String PATH = "/" + MODULE_NAME + "/LeaseRecordSubmitBreakdownReport";
        public static final String PAGE_NAME = "LeaseRecordSubmitBreakdownReport";

        public static final String PARAMETER_LeaseRecordId = "ReservationRecordId";
        public static final String PARAMETER_ReturnProductId = "ReturnProductId";

        /**
         * Takes the same two ids and query keys as the detail page, but with no overload that
         * defaults the return product id.
         */
        public static String newAppLocalInstance(String LeaseRecordId, String returnProductId) {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_LeaseRecordId, LeaseRecordId)
                    .appendQueryParameter(PARAMETER_ReturnProductId, returnProductId)
                    .build().toString();
        }

        public static boolean isThisPage(String pageUrl) {
            try {
                return pageUrl.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static class LeaseHome {
        public final static String PATH = "/" + MODULE_NAME + "/LeaseHome";
        public static final String PAGE_NAME = "LeaseHome";

        /**
         * Takes no parameters; the URL is just the module and page segments.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }

        public static boolean isThisPage(String pageUrl) {
            try {
                return pageUrl.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static class LeaseRecordCreator {
        public final static String PATH = "/" + MODULE_NAME + "/LeaseRecordCreator";
        public static final String PAGE_NAME = "LeaseRecordCreator";

        /**
         * The creator page also has no query parameters, so every URL it builds is the same.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }

        public static boolean isThisPage(String pageUrl) {
            try {
                return pageUrl.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * The Uri must have a path: switching on a null String throws NullPointerException, which is
     * not caught here. Only an exact path equal to one of the five PATH constants counts, unlike
     * the substring test in isThisPage.
     */
    public static boolean isLeaseRecordModulePage(Uri uri) {
        String path = uri.getPath();
        int moduleId;
        switch (path) {
            case LeaseRecordList.PATH:
                moduleId = 0;
                break;
            case LeaseRecordDetail.PATH:
                moduleId = 1;
                break;
            case LeaseRecordCreator.PATH:
                moduleId = 2;
                break;
            case LeaseHome.PATH:
                moduleId = 3;
                break;
            case LeaseRecordSubmitBreakdownReport.PATH:
                moduleId = 4;
                break;
            default:
                moduleId = -1;
        }
        // Ids 0 to 4 are exactly the matched cases, so this is true whenever a case matched; for
        // example "/LeaseProduct/LeaseHome" gives 3 and so true, while "/LeaseProduct/LeaseHome/x"
        // falls to default, -1, and so false.
        if (moduleId == 0
                || moduleId == 1
                || moduleId == 2
                || moduleId == 3
                || moduleId == 4) {
            return true;
        }
        return false;
    }
}
