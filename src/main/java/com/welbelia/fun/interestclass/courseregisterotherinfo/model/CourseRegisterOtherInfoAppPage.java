/*
 * Names the pages of the course-register-other-info module and builds app-local links to them.
 * Each nested class pairs a path constant with a `newAppLocalInstance` method that appends the
 * module name and page name to the base URI builder. The path a builder produces has the same
 * shape as that class's `PATH`, so `isCourseRegisterOtherInfoModulePage` can recognise these links
 * when they come back.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class CourseRegisterOtherInfoAppPage {
    public static final String MODULE_NAME = "CourseRegisterOtherInfoModule";

    /**
     * Matches only the exact path, so "/CourseRegisterOtherInfoModule/CourseRegisterOtherInfoList"
     * is accepted but the same path with a trailing slash is not. A Uri whose `getPath()` is null
     * makes the String switch throw NullPointerException.
     */
    public static boolean isCourseRegisterOtherInfoModulePage(Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case CourseRegisterOtherInfoCreator.PATH:
            case CourseRegisterOtherInfoDetail.PATH:
            case CourseRegisterOtherInfoList.PATH:
                return true;
        }
        return false;
    }


    public static class CourseRegisterOtherInfoList {
        public static final String PATH = "/" + MODULE_NAME + "/CourseRegisterOtherInfoList";
        public static final String PAGE_NAME = "CourseRegisterOtherInfoList";

        /**
         * Starts from the builder supplied by a fresh `AppPageStarterPresenter` and adds two path
         * segments, with no query parameters.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath("CourseRegisterOtherInfoList")
                    .build()
                    .toString();
        }

    }

    public static class CourseRegisterOtherInfoDetail {
        public static final String PATH = "/" + MODULE_NAME + "/CourseRegisterOtherInfoDetail";
        public static final String PAGE_NAME = "CourseRegisterOtherInfoDetail";
        /**
         * Key name for the detail page's id value; `newAppLocalInstance` below does not add it to
         * the URI.
         */
        public static final String PARAMETER_CourseRegisterOtherInfoId
                = "CourseRegisterOtherInfoId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath("CourseRegisterOtherInfoDetail")
                    .build()
                    .toString();
        }
    }

    public static class CourseRegisterOtherInfoCreator {
        public static final String PATH = "/" + MODULE_NAME + "/CourseRegisterOtherInfoCreator";
        public static final String PAGE_NAME = "CourseRegisterOtherInfoCreator";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath("CourseRegisterOtherInfoCreator")
                    .build()
                    .toString();
        }
    }
}
