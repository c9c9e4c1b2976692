// Stand-in for GregorianLunarCalendar's (cn.carbs.android) ChineseCalendar, written from its callers:
// a GregorianCalendar that also answers the Chinese lunar year, month and day of its date through
// the extra fields CHINESE_YEAR (801), CHINESE_MONTH (802, negative for a leap month) and
// CHINESE_DATE (803). The lunar arithmetic is android.icu's ChineseCalendar.
package cn.carbs.android.gregorianlunarcalendar.library.data;

import java.util.GregorianCalendar;

public class ChineseCalendar extends GregorianCalendar {
    public static final int CHINESE_YEAR = 801;
    public static final int CHINESE_MONTH = 802;
    public static final int CHINESE_DATE = 803;

    public ChineseCalendar() {
        super();
    }

    /** A Gregorian date; month is 0-based as in Calendar. */
    public ChineseCalendar(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    /**
     * A lunar date: lunarYear is the Gregorian year in which that lunar year starts, lunarMonth is
     * 1..12 (negative for a leap month), lunarDay 1..30.
     */
    public ChineseCalendar(boolean isLunar, int lunarYear, int lunarMonth, int lunarDay) {
        super();
        if (isLunar) {
            setLunar(lunarYear, lunarMonth, lunarDay);
        } else {
            set(lunarYear, lunarMonth, lunarDay);
        }
    }

    private android.icu.util.ChineseCalendar toIcu() {
        android.icu.util.ChineseCalendar icu = new android.icu.util.ChineseCalendar(getTimeZoneIcu());
        icu.setTimeInMillis(getTimeInMillis());
        return icu;
    }

    private android.icu.util.TimeZone getTimeZoneIcu() {
        return android.icu.util.TimeZone.getTimeZone(getTimeZone().getID());
    }

    /** Moves this calendar to the given lunar date. */
    public void setLunar(int lunarYear, int lunarMonth, int lunarDay) {
        android.icu.util.ChineseCalendar icu = new android.icu.util.ChineseCalendar(getTimeZoneIcu());
        icu.clear();
        // The Chinese extended year of a lunar year starting in Gregorian year Y is Y + 2637.
        icu.set(android.icu.util.Calendar.EXTENDED_YEAR, lunarYear + 2637);
        icu.set(android.icu.util.Calendar.MONTH, Math.abs(lunarMonth) - 1);
        icu.set(android.icu.util.ChineseCalendar.IS_LEAP_MONTH, lunarMonth < 0 ? 1 : 0);
        icu.set(android.icu.util.Calendar.DAY_OF_MONTH, lunarDay);
        setTimeInMillis(icu.getTimeInMillis());
    }

    @Override
    public int get(int field) {
        switch (field) {
            case CHINESE_YEAR:
                return toIcu().get(android.icu.util.Calendar.EXTENDED_YEAR) - 2637;
            case CHINESE_MONTH: {
                android.icu.util.ChineseCalendar icu = toIcu();
                int month = icu.get(android.icu.util.Calendar.MONTH) + 1;
                return icu.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1 ? -month : month;
            }
            case CHINESE_DATE:
                return toIcu().get(android.icu.util.Calendar.DAY_OF_MONTH);
            default:
                return super.get(field);
        }
    }

    /** The months of a lunar year in order, leap month (negative) after its namesake. */
    public static int[] monthsOfLunarYear(int lunarYear) {
        ChineseCalendar c = new ChineseCalendar(true, lunarYear, 1, 1);
        int[] months = new int[13];
        int n = 0;
        while (n < 13) {
            int m = c.get(CHINESE_MONTH);
            if (c.get(CHINESE_YEAR) != lunarYear) {
                break;
            }
            months[n++] = m;
            c.add(DAY_OF_MONTH, daysInLunarMonth(c) );
        }
        int[] result = new int[n];
        System.arraycopy(months, 0, result, 0, n);
        return result;
    }

    /** Days in the lunar month containing this calendar's date. */
    public static int daysInLunarMonth(ChineseCalendar c) {
        return c.toIcu().getActualMaximum(android.icu.util.Calendar.DAY_OF_MONTH);
    }
}
