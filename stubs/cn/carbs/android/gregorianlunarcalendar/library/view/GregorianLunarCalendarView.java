// Stand-in for GregorianLunarCalendar's (cn.carbs.android) GregorianLunarCalendarView, written from
// its callers: year, month and day pickers that pick a date either in Gregorian or in Chinese lunar
// terms; switching mode keeps the picked day.
package cn.carbs.android.gregorianlunarcalendar.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.carbs.android.gregorianlunarcalendar.library.util.Util;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;

public class GregorianLunarCalendarView extends LinearLayout {
    private static final int YEAR_START = 1901;
    private static final int YEAR_END = 2099;

    public static class CalendarData {
        private final ChineseCalendar calendar;
        private final boolean isGregorian;

        CalendarData(ChineseCalendar calendar, boolean isGregorian) {
            this.calendar = calendar;
            this.isGregorian = isGregorian;
        }

        /** The picked date (a ChineseCalendar). */
        public Calendar getCalendar() {
            return calendar;
        }

        public boolean isGregorian() {
            return isGregorian;
        }
    }

    private final NumberPickerView mYearPicker;
    private final NumberPickerView mMonthPicker;
    private final NumberPickerView mDayPicker;
    private boolean mGregorian = true;
    private int[] mLunarMonths = new int[0];
    private ChineseCalendar mCalendar = new ChineseCalendar();

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = addPicker(context);
        mMonthPicker = addPicker(context);
        mDayPicker = addPicker(context);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> onPicked();
        mYearPicker.setOnValueChangedListener(listener);
        mMonthPicker.setOnValueChangedListener(listener);
        mDayPicker.setOnValueChangedListener(listener);
        init(Calendar.getInstance(), true);
    }

    private NumberPickerView addPicker(Context context) {
        NumberPickerView picker = new NumberPickerView(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void init() {
        init(Calendar.getInstance(), true);
    }

    public void init(Calendar calendar) {
        init(calendar, true);
    }

    /** Shows calendar's date, in Gregorian terms when isGregorian, else in lunar terms. */
    public void init(Calendar calendar, boolean isGregorian) {
        mCalendar = new ChineseCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        mGregorian = isGregorian;
        showCalendar();
    }

    public void toGregorianMode() {
        if (!mGregorian) {
            mGregorian = true;
            showCalendar();
        }
    }

    public void toLunarMode() {
        if (mGregorian) {
            mGregorian = false;
            showCalendar();
        }
    }

    public boolean getIsGregorian() {
        return mGregorian;
    }

    public CalendarData getCalendarData() {
        return new CalendarData(mCalendar, mGregorian);
    }

    private static void setRange(NumberPicker picker, int min, int max, String[] names, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (names != null) {
            picker.setDisplayedValues(names);
        }
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private void showCalendar() {
        if (mGregorian) {
            int year = mCalendar.get(Calendar.YEAR);
            setRange(mYearPicker, YEAR_START, YEAR_END, null, year);
            setRange(mMonthPicker, 1, 12, null, mCalendar.get(Calendar.MONTH) + 1);
            setRange(mDayPicker, 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), null,
                    mCalendar.get(Calendar.DAY_OF_MONTH));
        } else {
            int lunarYear = mCalendar.get(ChineseCalendar.CHINESE_YEAR);
            int lunarMonth = mCalendar.get(ChineseCalendar.CHINESE_MONTH);
            setRange(mYearPicker, YEAR_START, YEAR_END, null, lunarYear);
            mLunarMonths = ChineseCalendar.monthsOfLunarYear(lunarYear);
            String[] names = new String[mLunarMonths.length];
            int index = 0;
            for (int i = 0; i < mLunarMonths.length; i++) {
                names[i] = Util.getLunarNameOfMonth(mLunarMonths[i]) + "月";
                if (mLunarMonths[i] == lunarMonth) {
                    index = i;
                }
            }
            setRange(mMonthPicker, 0, names.length - 1, names, index);
            int days = ChineseCalendar.daysInLunarMonth(mCalendar);
            String[] dayNames = new String[days];
            for (int d = 1; d <= days; d++) {
                dayNames[d - 1] = Util.getLunarNameOfDay(d);
            }
            setRange(mDayPicker, 1, days, dayNames, mCalendar.get(ChineseCalendar.CHINESE_DATE));
        }
    }

    private void onPicked() {
        int year = mYearPicker.getValue();
        if (mGregorian) {
            int month = mMonthPicker.getValue() - 1;
            ChineseCalendar first = new ChineseCalendar(year, month, 1);
            int day = Math.min(mDayPicker.getValue(), first.getActualMaximum(Calendar.DAY_OF_MONTH));
            mCalendar = new ChineseCalendar(year, month, day);
        } else {
            int[] months = ChineseCalendar.monthsOfLunarYear(year);
            int wanted = mLunarMonths.length > mMonthPicker.getValue() ? mLunarMonths[mMonthPicker.getValue()] : 1;
            int month = 1;
            for (int m : months) {
                if (m == wanted) {
                    month = m;
                    break;
                }
                if (m == Math.abs(wanted)) {
                    month = m;
                }
            }
            ChineseCalendar first = new ChineseCalendar(true, year, month, 1);
            int day = Math.min(mDayPicker.getValue(), ChineseCalendar.daysInLunarMonth(first));
            mCalendar = new ChineseCalendar(true, year, month, day);
        }
        showCalendar();
    }
}
