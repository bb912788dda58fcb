package com.welbelia.fun.appPage.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * Addresses of the shared app pages (app://appLocal/&lt;module&gt;/&lt;page&gt;?&lt;args&gt;), as the
 * AppPageStarterView starters read them.
 */
public class AppPageUrls {

    private static Uri.Builder page(String moduleName, String pageName) {
        return new AppPageStarterPresenter().getAppUriBuilder().appendPath(moduleName).appendPath(pageName);
    }

    /**
     * Changes and returns the builder it was given, so callers can ignore the result as
     * newAppLocalInstance does; appendQueryParameter encodes the value, so the title "Annual
     * Report" is stored as Annual%20Report.
     */
    private static Uri.Builder arg(Uri.Builder builder, String name, String value) {
        // An absent value is left out of the address instead of becoming the text "null".
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
        return builder;
    }

    public static class Common {
        /**
         * Must equal the presenter's MODULE_COMMON, as each MODULE_NAME here must equal its
         * presenter constant: the presenter matches module names case-sensitively against its own
         * constants, and a name matching none of them falls through to the project's modules and
         * then to RouterManger.
         */
        public static final String MODULE_NAME = "common";

        public static class Pdf {
            public static final String PAGE_NAME = "pdf";

            public static String newAppLocalInstance(String pdfTitle, String pdfUrl) {
                Uri.Builder builder = page(MODULE_NAME, PAGE_NAME);
                arg(builder, "pdfTitle", pdfTitle);
                arg(builder, "pdfUrl", pdfUrl);
                return builder.build().toString();
            }
        }

        public static class Email {
            public static final String PAGE_NAME = "email";

            public static String newAppLocalInstance(String address, String title, String bodyText) {
                Uri.Builder builder = page(MODULE_NAME, PAGE_NAME);
                arg(builder, "address", address);
                arg(builder, "title", title);
                arg(builder, "bodyText", bodyText);
                return builder.build().toString();
            }
        }
    }

    public static class ClubBooking {
        public static final String MODULE_NAME = "clubBooking";

        public static class CbRecordList {
            public static final String PAGE_NAME = "cbRecordList";

            public static String newAppLocalInstance() {
                return page(MODULE_NAME, PAGE_NAME).build().toString();
            }
        }
    }

    public static class EasyMeeting {
        public static final String MODULE_NAME = "easyMeeting";

        public static class MeetingRoomList {
            public static final String PAGE_NAME = "meetingRoomList";

            public static String newAppLocalInstance() {
                return page(MODULE_NAME, PAGE_NAME).build().toString();
            }
        }
    }

    /**
     * The e-commerce pages; ECommerce.openGoShopModule reads the page name.
     */
    public static class GoShopEcommerce {
        public static final String MODULE_NAME = "goShop";

        public static class EcHome {
            public static final String PAGE_NAME = "ecHome";
            /**
             * Same text as the path of the address newAppLocalInstance builds, here
             * /goShop/ecHome, so it can be compared directly with Uri.getPath() of a parsed
             * address.
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return page(MODULE_NAME, PAGE_NAME).build().toString();
            }
        }

        public static class EcFlashSale {
            public static final String PAGE_NAME = "ecFlashSale";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return page(MODULE_NAME, PAGE_NAME).build().toString();
            }
        }

        public static class EcOrderCenterList {
            public static final String PAGE_NAME = "ecOrderCenterList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return page(MODULE_NAME, PAGE_NAME).build().toString();
            }
        }

        public static class EcMyVoucherList {
            public static final String PAGE_NAME = "ecMyVoucherList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return page(MODULE_NAME, PAGE_NAME).build().toString();
            }
        }
    }
}
