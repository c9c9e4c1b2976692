// Stand-in for GregorianLunarCalendar's (cn.carbs.android) Util, written from its callers: the
// Chinese names of lunar months and days.
package cn.carbs.android.gregorianlunarcalendar.library.util;

public class Util {
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** 1..12 gives 正..腊; a negative month is the leap month of that name (闰). */
    public static String getLunarNameOfMonth(int month) {
        int m = Math.abs(month);
        if (m < 1 || m > 12) {
            return "";
        }
        return (month < 0 ? "闰" : "") + MONTH_NAMES[m - 1];
    }

    /** 1..30 gives 初一..三十. */
    public static String getLunarNameOfDay(int day) {
        if (day < 1 || day > 30) {
            return "";
        }
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
