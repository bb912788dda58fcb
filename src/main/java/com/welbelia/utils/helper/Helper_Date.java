package com.welbelia.utils.helper;

import android.content.Context;

import com.welbelia.utils.R;

import org.joda.time.DateTime;

/**
 * The date helpers of the sports-circle library (Date_Transform_*, generateTimeTip4Style_of_time_001
 * to 003, ...) joined here, plus the relative time tip of style 004, which takes its texts from the
 * given context.
 */
public class Helper_Date extends com.welbelia.panatta.circleUtils.helper.Helper_Date {

    /**
     * A relative time tip for a server date ("yyyy-MM-ddTHH:mm:ss"): "Just now" within a minute,
     * "N minutes ago" within an hour, "N hours ago" within a day, "MM-dd" within a year (and for a
     * date in the future), else "yyyy-MM-dd". Text that is no date is returned as it is.
     */
    public static String generateTimeTip4Style_of_time_004(Context context, String date) {
        DateTime dateTime;
        try {
            dateTime = new DateTime(date);
        } catch (Exception e) {
            return date;
        }
        DateTime now = new DateTime();
        long diff = now.getMillis() - dateTime.getMillis();
        if (diff < 0) {
            return dateTime.toString("MM-dd");
        }
        if (now.minusMinutes(1).isBefore(dateTime)) {
            return context.getString(R.string.util_time_just_now);
        }
        if (now.minusHours(1).isBefore(dateTime)) {
            return context.getString(R.string.util_time_minutes_ago, String.valueOf(diff / 1000 / 60));
        }
        if (now.minusDays(1).isBefore(dateTime)) {
            return context.getString(R.string.util_time_hours_ago, String.valueOf(diff / 1000 / 3600));
        }
        if (now.minusYears(1).isBefore(dateTime)) {
            return dateTime.toString("MM-dd");
        }
        return dateTime.toString("yyyy-MM-dd");
    }
}
