/*
 * Defines the URI paths and page names of the four trade module pages, builds an in-app URL for
 * each page, and tests whether a URI's path is one of them. Each nested page class pairs a PATH of
 * the form "/" + module name + "/" + page name with a factory that appends the same two segments
 * to the builder supplied by AppPageStarterPresenter.
 */
package com.welbelia.fun.trademoudle.trade.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class TradeAppPage {

    /**
     * Module name, used as the first segment of every page path and every built URL.
     */
    public static final String MODULE_NAME = "TradePlatform"; // 该模块的名字

    public static final String INBOX_Trade = MODULE_NAME;

    /**
     * 判断是否为交易模块的页面
     */
    public static boolean isTradeModulePage(Uri appPageUri) {
        // Uri.getPath returns null for a URI without a path, and a switch on a null String throws
        // NullPointerException, so callers must pass a URI that has a path.
        String path = appPageUri.getPath();
        // Stays -1 when no case matches, which makes the method return false; for example
        // "/TradePlatform/TradeList" sets 0 and returns true.
        int pageType = -1;
        switch (path) {
            case TradeList.PATH:
                pageType = 0;
                break;
            case TradeDetail.PATH:
                pageType = 1;
                break;
            case TradeCreator.PATH:
                pageType = 2;
                break;
            case TradeRecordList.PATH:
                pageType = 3;
                break;
        }

        // True exactly when one of the four cases matched.
        return pageType == 0
                || pageType == 1
                || pageType == 2
                || pageType == 3;
    }

    public static class TradeDetail {

        /**
         * Resolves to "/TradePlatform/GetTradeDetails"; the PATH constants are compile-time
         * constants, which is what lets them serve as switch case labels.
         */
        public static final String PATH = "/" + INBOX_Trade + "/" + "GetTradeDetails";
        public static final String PAGE_NAME = "GetTradeDetails";
        /**
         * Name of the trade id parameter for the details page.
         */
        public static final String PARAMETER_TradeId = "TradePlatformId";

        /**
         * Creates a new presenter on every call and appends the module name and then the page name
         * to its URI builder.
         */
        public static String newAppLocalInstance() {
            AppPageStarterPresenter presenter = new AppPageStarterPresenter();
            String url = presenter.getAppUriBuilder()
                    .appendPath(TradeAppPage.INBOX_Trade)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
            return url;
        }
    }

    public static class TradeList {

        public static final String PATH = "/" + INBOX_Trade + "/" + "TradeList";
        public static final String PAGE_NAME = "TradeList";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter presenter = new AppPageStarterPresenter();
            String url = presenter.getAppUriBuilder()
                    .appendPath(TradeAppPage.INBOX_Trade)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
            return url;
        }
    }


    public static class TradeCreator {

        public static final String PATH = "/" + INBOX_Trade + "/" + "TradeCreator";
        public static final String PAGE_NAME = "TradeCreator";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter presenter = new AppPageStarterPresenter();
            String url = presenter.getAppUriBuilder()
                    .appendPath(TradeAppPage.INBOX_Trade)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
            return url;
        }
    }


    public static class TradeRecordList {

        public static final String PATH = "/" + INBOX_Trade + "/" + "TradeRecordList";
        public static final String PAGE_NAME = "TradeRecordList";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter presenter = new AppPageStarterPresenter();
            String url = presenter.getAppUriBuilder()
                    .appendPath(TradeAppPage.INBOX_Trade)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
            return url;
        }
    }
}
