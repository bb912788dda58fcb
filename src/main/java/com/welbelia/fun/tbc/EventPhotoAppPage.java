/*
 * Recognises and builds URIs for the EventPhoto module's pages: isEventPhotoModulePage checks a
 * URI path against the known page paths, and EventList.newAppLocalInstance appends the module and
 * page names to the app URI builder from AppPageStarterPresenter.
 */
package com.welbelia.fun.tbc;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class EventPhotoAppPage {
    public static final String MODULE_NAME = "EventPhoto";
    public static boolean isEventPhotoModulePage(Uri pageUri){
        // Matching is exact string equality, so "/EventPhoto/EventList/" with a trailing slash
        // returns false.
        switch (pageUri.getPath()){
            case EventList.PATH:
                return true;
            default:
                return false;
        }
    }

    public static class EventList{
        public static final String PAGE_NAME = "EventList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

}
