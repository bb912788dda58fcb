/*
 * Defines the in-app page addresses of the lease product module. Each nested class pairs a page
 * name with the path "/LeaseProduct/<page name>" and builds a URI string for that page by
 * appending the module and page names as path segments. isLeaseObjModulePage checks an incoming
 * URI's path against the three paths.
 */
package com.welbelia.fun.lease.leaseobj.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

///
/// LeaseObjAppPage    租赁物模块的本地页面路径
///
public class LeaseObjAppPage {

    public final static String MODULE_NAME = "LeaseProduct";

    public static boolean isLeaseObjModulePage(final Uri uri)
    {
        String path = uri.getPath();
        // The uri must have a non-null path, because a switch on a null String throws
        // NullPointerException. Matching is exact and case-sensitive, so a path with a trailing
        // slash returns false.
        switch (path) {
            case LeaseObjAppPage.LeaseObjList.PATH:
            case LeaseObjDetail.PATH:
            case LeaseObjAppPage.LeaseObjCreator.PATH:
                return true;
        }
        return false;
    }


    public static class LeaseObjList {

        public final static String PAGE_NAME = "LeaseObjList";

        /**
         * Evaluates to "/LeaseProduct/LeaseObjList", which is the value isLeaseObjModulePage
         * compares against.
         */
        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance()
        {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class LeaseObjDetail {

        public final static String PAGE_NAME = "GetLeaseProductDetails";
        /**
         * Query parameter key; newAppLocalInstance below does not add it to the URI it builds.
         */
        public final static String PARAMETER_LeaseObjId = "ProductId";

        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance()
        {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class LeaseObjCreator {

        public final static String PAGE_NAME = "LeaseObjCreator";

        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance()
        {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }


}
