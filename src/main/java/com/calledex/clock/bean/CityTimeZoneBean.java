/*
 * A city name paired with a GMT offset given in hours. It shows the current local date and time
 * there, and it sorts by initial letter, then by name. setName derives the initial that compareTo
 * and the index grouping rely on. The offset string is turned into offset text, which the date and
 * time getters use through createLocalCalendar to pick the time zone. Beans pass through a Parcel,
 * where a sentinel int stands in for a null initial.
 */
package com.calledex.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.util.AlarmTextFormatter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CityTimeZoneBean implements Comparable<CityTimeZoneBean>, Parcelable {

    public static final Creator<CityTimeZoneBean> CREATOR = new CityTimeZoneBeanCreator();

    private String name;
    private String gmtOffset;
    private Character initial;
    /**
     * This is not parcelled; the field initializer rebuilds it in the Parcel constructor too. It
     * pads to two digits, so 7 formats as "07".
     */
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");

    public CityTimeZoneBean() {
    }

    protected CityTimeZoneBean(Parcel in) {
        name = in.readString();
        gmtOffset = in.readString();
        int tmpInitial = in.readInt();
        // Integer.MAX_VALUE lies outside the char range 0 to 65535, so it cannot be confused with
        // a real initial.
        this.initial = tmpInitial != Integer.MAX_VALUE ? (char) tmpInitial : null;
    }

    private Calendar createLocalCalendar() {
        Calendar local = Calendar.getInstance();
        // A fresh calendar is built on every call, so the date and time texts always reflect the
        // current instant in that zone.
        local.setTimeZone(TimeZone.getTimeZone(ClockApplication.getInstance().getResources().getString(R.string.clock_time_zone_gmt, getGmtOffsetText())));
        return local;
    }

    @Override
    public int compareTo(CityTimeZoneBean o) {
        // Beans sort by initial first and by name within the same initial; '#' (35) is below 'A'
        // (65), so the '#' group comes first.
        if (initial.equals(o.initial)) {
            return name.compareTo(o.name);
        }
        return initial - o.initial;
    }

    public void setName(String name) {
        this.name = name;
        // The name must be non-empty, since charAt(0) throws on an empty string.
        Character first = name.charAt(0);
        // Any first character outside A to Z, including lowercase letters and digits, is grouped
        // under '#'.
        initial = first < 'A' || first > 'Z' ? '#' : first;
    }

    public void setGmtOffset(String gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDateText() {
        Calendar calendar = createLocalCalendar();

        // Calendar.MONTH is zero-based, so January is 0 when it is passed to getMonthName.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        return ClockApplication.getInstance().getResources().getString(R.string.clock_date_text, AlarmTextFormatter.getMonthName(ClockApplication.getInstance(), month), String.valueOf(day));
    }

    public String getName() {
        return name;
    }

    public Character getInitial() {
        return initial;
    }

    public String getTimeText() {
        Calendar calendar = createLocalCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        return ClockApplication.getInstance().getResources().getString(R.string.clock_time_zone, twoDigitFormat.format(hour), twoDigitFormat.format(minute));
    }

    public String getGmtOffsetText() {
        int hour = 0;
        int minute = 0;
        // The offset is decimal hours: "5.5" gives hour 5 and round(0.5 × 60) = 30 minutes, while
        // "8" gives hour 8 and 0 minutes.
        if (gmtOffset.contains(".")) {
            String[] strings = gmtOffset.split("\\.");
            hour = Integer.parseInt(strings[0]);
            // fractional part of the hour, converted to minutes
            minute = Math.round(Float.parseFloat("0." + strings[1]) * 60);
        } else {
            hour = Integer.parseInt(gmtOffset);
        }
        // The sign comes from the hour, and both parts are padded, so 5 becomes "+05" and -3
        // becomes "-03".
        String hourText = (hour >= 0 ? "+" : "-") + twoDigitFormat.format(Math.abs(hour));
        String minuteText = twoDigitFormat.format(Math.abs(minute));

        return ClockApplication.getInstance().getResources().getString(R.string.clock_time_zone, hourText, minuteText);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(gmtOffset);
        // A null initial, meaning setName was never called, is written as the MAX_VALUE sentinel
        // that the Parcel constructor maps back to null.
        dest.writeInt(initial != null ? initial : Integer.MAX_VALUE);
    }
}
