/*
 * An unmodifiable CalendarEventInter whose seven values are set once in the constructor and
 * returned as given.
 */
package com.welbelia.Module.bean.calendar;

import org.joda.time.DateTime;

public class CalendarEventImpl implements CalendarEventInter {

    private final String mTitle;
    private final DateTime mStartTime;
    private final DateTime mEndTime;
    private final String mDescription;
    private final String mLocation;
    /**
     * Stored as given, so 0 or a negative value keeps the interface's no-reminder meaning.
     */
    private final int mReminderMinutes;
    private final boolean mAllDay;

    /**
     * No value is checked: null times or texts, or an end before the start, are kept unchanged.
     */
    public CalendarEventImpl(String title, DateTime startTime, DateTime endTime, String description,
                             String location, int reminderMinutes, boolean allDay) {
        mTitle = title;
        mStartTime = startTime;
        mEndTime = endTime;
        mDescription = description;
        mLocation = location;
        mReminderMinutes = reminderMinutes;
        mAllDay = allDay;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public DateTime getStartTime() {
        return mStartTime;
    }

    @Override
    public DateTime getEndTime() {
        return mEndTime;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }

    @Override
    public int getReminderMinutes() {
        return mReminderMinutes;
    }

    @Override
    public boolean isAllDay() {
        return mAllDay;
    }
}
