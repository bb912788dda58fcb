package com.welbelia.Module.bean.calendar;

import org.joda.time.DateTime;

/**
 * One event to put into the device's calendar.
 */
public interface CalendarEventInter {

    String getTitle();

    DateTime getStartTime();

    DateTime getEndTime();

    String getDescription();

    String getLocation();

    /**
     * Minutes before the start at which the calendar reminds; 0 or less for no reminder.
     */
    int getReminderMinutes();

    boolean isAllDay();
}
