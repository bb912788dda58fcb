/*
 * Carries one row of the news and activities list unchanged. Times stay strings, and parsing is
 * left to the screen that shows them, as CbNewsAdapter does when it formats the registration
 * window.
 */
package com.welbelia.fun.cbNews.model.bean;

import java.io.Serializable;

/**
 * One news item or activity of the list. Times are ISO strings ("2026-12-16T09:00:00").
 */
public class CbNewsListBean implements Serializable {
    private String ActivityId;
    private String Name;
    private String IndexImage;
    private String Email;
    private String Telephone;
    private String RegistrationStartTime;
    private String RegistrationEndTime;
    /**
     * Number of registration places; as an int it reads 0 when never set.
     */
    private int RegistrationNum;
    private String ActivityClassId;
    private boolean IsNotice;
    /**
     * Kept as a raw string; nothing shown here parses it.
     */
    private String PubDate;

    public String getActivityId() {
        return ActivityId;
    }

    public String getName() {
        return Name;
    }

    public String getIndexImage() {
        return IndexImage;
    }

    public String getEmail() {
        return Email;
    }

    public String getTelephone() {
        return Telephone;
    }

    /**
     * Raw ISO string or null; CbNewsAdapter hides the registration line when either end is null.
     */
    public String getRegistrationStartTime() {
        return RegistrationStartTime;
    }

    public String getRegistrationEndTime() {
        return RegistrationEndTime;
    }

    public int getRegistrationNum() {
        return RegistrationNum;
    }

    public String getActivityClassId() {
        return ActivityClassId;
    }

    /**
     * A news item (true) takes no registration; an activity (false) does.
     */
    public boolean isNotice() {
        return IsNotice;
    }

    public String getPubDate() {
        return PubDate;
    }
}
