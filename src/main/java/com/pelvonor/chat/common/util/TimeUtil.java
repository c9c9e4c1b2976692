package com.pelvonor.chat.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as chat screens show them, and durations.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Time of a message (ms): "HH:mm" today, "MM-dd HH:mm" earlier this year, "yyyy-MM-dd HH:mm"
     * before.
     */
    public static String getChatTimeStrMill(long timeMs) {
        return format(timeMs, "HH:mm", "MM-dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    /** Time of a conversation's last message (ms): "HH:mm" today, else the date only. */
    public static String getTimeStrMill(long timeMs) {
        return format(timeMs, "HH:mm", "MM-dd", "yyyy-MM-dd");
    }

    private static String format(long timeMs, String today, String thisYear, String older) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMs);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = older;
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = today;
        } else {
            pattern = thisYear;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String secToTime(long seconds) {
        if (seconds < 0) seconds = 0;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static String secToTime(int seconds) {
        return secToTime((long) seconds);
    }

    /** Milliseconds as "mm:ss.SSS" (a countdown). */
    public static String timeToMSMILLIS(long millis) {
        if (millis < 0) millis = 0;
        return String.format(Locale.US, "%02d:%02d.%03d", millis / 60000, millis / 1000 % 60, millis % 1000);
    }
}
