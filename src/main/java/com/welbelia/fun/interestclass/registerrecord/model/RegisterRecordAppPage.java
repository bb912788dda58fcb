/*
 * Defines the app-local routes for the register-record pages. Each of the three nested page
 * classes builds its PATH from MODULE_NAME and its own PAGE_NAME, and builds its launch URI string
 * by appending those same two segments to the app URI builder from AppPageStarterPresenter.
 * isRegisterRecordModulePage matches an incoming URI's path against the three PATH constants.
 */
package com.welbelia.fun.interestclass.registerrecord.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class RegisterRecordAppPage {


    public static final String MODULE_NAME = "InterestClass";

    public static boolean isRegisterRecordModulePage(Uri uri) {
        String path = uri.getPath();
        // A switch on a String throws NullPointerException when getPath() returns null, so a URI
        // without a path does not reach the default branch.
        switch (path) {
            // Matching is exact and case-sensitive, so a path with a trailing slash or a different
            // letter case returns false.
            case RegisterRecordList.PATH:
            case RegisterRecordDetail.PATH:
            case RegisterRecordCreator.PATH:
                return true;
            default:
                return false;
        }
    }



    public static class RegisterRecordList {

        public static final String PAGE_NAME = "RegisterRecordList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

    }

    public static class RegisterRecordDetail {

        /**
         * This page name differs from the class name, so PATH here is
         * "/InterestClass/InterestClassCourseRecordDetail".
         */
        public static final String PAGE_NAME = "InterestClassCourseRecordDetail";
        /**
         * The record id travels in the query under this key, not in the path, so PATH matching
         * ignores it.
         */
        public static final String PARAMETER_RegisterRecordId = "CourseBookId";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * For an id of 42, the built string ends with
         * "/InterestClass/InterestClassCourseRecordDetail?CourseBookId=42".
         */
        public static String newAppLocalInstance(String registerRecordId) {
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_RegisterRecordId, registerRecordId)
                    .build()
                    .toString();
        }
    }

    public static class RegisterRecordCreator {

        public static final String PAGE_NAME = "RegisterRecordCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }
}
