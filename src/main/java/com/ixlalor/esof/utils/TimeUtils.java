/*
 * Converts between Dates and whole hours since the epoch, gives the current time in milliseconds,
 * and formats dates through shared SimpleDateFormat instances in the default locale and time zone.
 */
package com.ixlalor.esof.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    // The formatters are not threadsafe, so the methods using them are synchronized.

    private static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    /**
     * The quoted ':00' prints every time on the hour, so minutes are dropped.
     */
    static SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE d MMM HH':00'");
    static SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static int toHours(Date date) {
        // Integer division truncates toward zero: 90 minutes after the epoch (5,400,000 ms) gives
        // 1, and 30 minutes before the epoch gives 0, not -1.
        return (int)(date.getTime() / 1000 / 60 / 60);
    }

    public static long nowMillis() {
        Time now = new Time();
        now.setToNow();
        // toMillis(true) ignores the stored DST flag and works it out from the time zone.
        return now.toMillis(true);
    }

    public static Date fromHours(int hours) {
        // Casting to long before multiplying keeps large hour counts from overflowing int; for
        // dates after the epoch, fromHours(toHours(d)) gives d rounded down to the hour.
        return new Date((long) hours * 60 * 60 * 1000);
    }

    // "Monday 18 Jan 12:00"
    public static synchronized String formatDisplayDate(Date date) {
        return displayFormat.format(date);
    }

    // "12"
    public static synchronized String formatHour(Date date) {
        String hour = hourFormat.format(date);
        // An empty or blank result is only logged, and the string is returned unchanged.
        if (TextUtils.isEmpty(hour.trim())) {
            Logger.debug("TimeUtils", "formatExtremelyShortDate: Result is empty for '" +
                    date.toString() + "'");
        }
        return hour;
    }

}
