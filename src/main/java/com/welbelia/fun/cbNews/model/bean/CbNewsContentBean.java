/*
 * Holds the detail of one news item or activity as it comes from the server. The getters turn the
 * raw registration times into DateTime values and replace a missing picture list with an empty
 * array. Callers therefore need no null check on the list, though they still need one on the
 * times.
 */
package com.welbelia.fun.cbNews.model.bean;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * A news item's or activity's detail: its pictures, contacts, registration window and the app page
 * that takes the registration.
 */
public class CbNewsContentBean implements Serializable {
    private String ActivityId;
    private String Name;
    private String Telephone;
    private String Email;
    private String RegistrationStartTime;
    private String RegistrationEndTime;
    private boolean HasAppUrl;
    private String AppUrl;
    private boolean IsNotice;
    private String[] ImageList;

    public String getActivityId() {
        return ActivityId;
    }

    public String getName() {
        return Name;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getEmail() {
        return Email;
    }

    public DateTime getRegistrationStartTime() {
        // Parsed anew on each call; null when the server sent no time, and a string not in ISO
        // form throws.
        return RegistrationStartTime == null ? null : new DateTime(RegistrationStartTime);
    }

    public DateTime getRegistrationEndTime() {
        return RegistrationEndTime == null ? null : new DateTime(RegistrationEndTime);
    }

    public boolean isHasAppUrl() {
        return HasAppUrl;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public boolean isNotice() {
        return IsNotice;
    }

    public String[] getImageStrList() {
        // An empty array instead of null, so a pager can use its length as the page count
        // directly.
        return ImageList == null ? new String[0] : ImageList;
    }
}
