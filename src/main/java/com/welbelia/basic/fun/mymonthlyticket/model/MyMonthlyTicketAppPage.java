/*
 * Builds and recognises the addresses of the monthly ticket pages. Each nested class holds a page
 * name, a path constant of the form "/MyMonthlyTicketModule/<page>", and a builder that appends
 * the module and page names to the app URI base from AppPageStarterPresenter.
 * isMyMonthlyTicketModulePage checks an incoming URI's path against the three path constants.
 */
package com.welbelia.basic.fun.mymonthlyticket.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class MyMonthlyTicketAppPage {

    public static final String MODULE_NAME = "MyMonthlyTicketModule";

    public static class MyMonthlyTicketList {
        public static final String PAGE_NAME = "MyMonthlyTicketList";
        /**
         * This must stay a compile-time constant, because isMyMonthlyTicketModulePage uses it as a
         * switch case label.
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * A new presenter is created on every call. The result carries only the two appended path
         * segments and no query parameters.
         */
        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            return appPageStarterPresenter.getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    public static class MyMonthlyTicketDetail {
        public static final String PAGE_NAME = "MyMonthlyTicketDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static final String PARAMETER_MyMonthlyTicketId = "MyMonthlyTicketId";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            return appPageStarterPresenter.getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    public static class MyMonthlyTicketCreator {
        public static final String PAGE_NAME = "MyMonthlyTicketCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            return appPageStarterPresenter.getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    /**
     * The match is exact. "/MyMonthlyTicketModule/MyMonthlyTicketDetail" sets page_flag to 1 and
     * returns true. A trailing slash or any other path leaves page_flag at -1 and returns false.
     * Query parameters are not part of getPath, so they do not affect the result. The path must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    public static boolean isMyMonthlyTicketModulePage(Uri pageURI) {
        String path = pageURI.getPath();
        int page_flag = -1;
        switch (path) {
            case MyMonthlyTicketList.PATH:
                page_flag = 0;
                break;
            case MyMonthlyTicketDetail.PATH:
                page_flag = 1;
                break;
            case MyMonthlyTicketCreator.PATH:
                page_flag = 2;
                break;
        }
        switch (page_flag) {
            case 0:
                return true;
            case 1:
                return true;
            case 2:
                return true;
            default:
                return false;
        }
    }
}
