package com.calledex.clock.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.calledex.clock.R;

import java.util.Calendar;

/**
 * Texts for times, dates and alarms, in the phone's 12/24-hour setting.
 */
public final class AlarmTextFormatter {

    private AlarmTextFormatter() {
    }

    public static String formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(millis);
    }

    /**
     * The ring time followed by the repeat days, e.g. "7:30 AM Mon Fri"; days[i] pairs with the
     * day_of_week_abbreviation_text_array entry i.
     */
    public static String format(Context context, long millis, boolean[] days) {
        StringBuilder text = new StringBuilder(formatTime(context, millis));
        String[] names = context.getResources().getStringArray(R.array.day_of_week_abbreviation_text_array);
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                text.append(' ').append(names[i]);
            }
        }
        return text.toString();
    }

    /**
     * Today's weekday, date and time, e.g. "Tue, Mar 5, 7:30 AM".
     */
    public static String formatCurrentTime(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * Today's date in the clock_date_text form, e.g. "Mar 5".
     */
    public static String getDateText(Context context) {
        Calendar calendar = Calendar.getInstance();
        return context.getString(R.string.clock_date_text, getMonthName(context, calendar.get(Calendar.MONTH)),
                String.valueOf(calendar.get(Calendar.DATE)));
    }

    /**
     * month counts from 0, as Calendar.MONTH does.
     */
    public static String getMonthName(Context context, int month) {
        return context.getResources().getStringArray(R.array.month_text_array)[month];
    }
}
