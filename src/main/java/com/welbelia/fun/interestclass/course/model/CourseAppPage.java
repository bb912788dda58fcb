/*
 * Identifies and builds app-internal page addresses for the course module. Each nested class
 * describes one page, whose PATH is "/CourseModule/" followed by its PAGE_NAME, and
 * newAppLocalInstance builds the matching address string from the app's URI builder.
 * isCourseModulePage compares an incoming Uri's path with these three PATH constants, so a page
 * added here must also be added to that switch to be recognised.
 */
package com.welbelia.fun.interestclass.course.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class CourseAppPage {

    public static final String MODULE_NAME = "CourseModule";

    /**
     * Compares the decoded path exactly, so "/CourseModule/CourseDetail" matches even with a query
     * such as "?CourseId=5", but a trailing slash or different case does not. A Uri with no path
     * gives a null string, and a switch on null throws NullPointerException.
     */
    public static boolean isCourseModulePage(Uri uri) {
        String uriPath = uri.getPath();
        boolean isCourseModulePage = false;

        switch (uriPath) {
            case CourseList.PATH:
                isCourseModulePage = true;
                break;
            case CourseDetail.PATH:
                isCourseModulePage = true;
                break;
            case CourseCreator.PATH:
                isCourseModulePage = true;
                break;
            default:
                break;
        }

        return isCourseModulePage;
    }

    //课程列表页
    public static class CourseList {

        public static final String PAGE_NAME = "CourseList";
        /**
         * For example, "/CourseModule/CourseList".
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Appends MODULE_NAME and then PAGE_NAME as two path segments to whatever the presenter's
         * builder already holds.
         */
        public static String newAppLocalInstance() {

            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            Uri.Builder builder = appPageStarterPresenter.getAppUriBuilder();

            return builder.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }

    }

    //课程详情界面
    public static class CourseDetail {

        public static final String PAGE_NAME = "CourseDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        public static final String PARAMETER_CourseId = "CourseId";

        public static String newAppLocalInstance() {

            com.welbelia.fun.appPage.presenter.AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            Uri.Builder builder = appPageStarterPresenter.getAppUriBuilder();

            return builder.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    public static class CourseCreator {
        public static final String PAGE_NAME = "CourseCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarter = new AppPageStarterPresenter();
            Uri.Builder builder = appPageStarter.getAppUriBuilder();
            return builder.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }
}
