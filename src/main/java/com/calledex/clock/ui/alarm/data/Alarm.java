package com.calledex.clock.ui.alarm.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * One alarm: its time, label, ringtone, vibrate flag, repeat days (index 0 is Sunday, i.e.
 * Calendar.DAY_OF_WEEK - 1), snooze length and its state (id, enabled, snoozed until).
 */
public class Alarm implements Parcelable {
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    private int id;
    private final int hour;
    private final int minute;
    private String label;
    private final String ringtone;
    private final boolean vibrates;
    private final boolean[] repeatDays;
    private int snoozeMinutes;
    private boolean enabled;
    private long snoozingUntil;

    Alarm(int id, int hour, int minute, String label, String ringtone, boolean vibrates, boolean[] repeatDays,
          int snoozeMinutes, boolean enabled, long snoozingUntil) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.label = label;
        this.ringtone = ringtone;
        this.vibrates = vibrates;
        this.repeatDays = repeatDays;
        this.snoozeMinutes = snoozeMinutes;
        this.enabled = enabled;
        this.snoozingUntil = snoozingUntil;
    }

    private Alarm(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt() == 1,
                in.createBooleanArray(), in.readInt(), in.readInt() == 1, in.readLong());
    }

    public static AlarmBuilder builder() {
        return new AlarmBuilder();
    }

    /**
     * A builder holding this alarm's settings; the repeat days array is shared, not copied. The
     * state (id, enabled, snooze) is carried over with copyStateTo.
     */
    public AlarmBuilder toBuilder() {
        AlarmBuilder builder = new AlarmBuilder();
        builder.hour = this.hour;
        builder.minute = this.minute;
        builder.label = this.label;
        builder.ringtone = this.ringtone;
        builder.vibrates = this.vibrates;
        builder.repeatDays = this.repeatDays;
        builder.snoozeMinutes = this.snoozeMinutes;
        return builder;
    }

    public void copyStateTo(Alarm other) {
        other.id = this.id;
        other.enabled = this.enabled;
        other.snoozingUntil = this.snoozingUntil;
    }

    /**
     * Takes the settings of the defaults that AlarmHelper.loadDefaults read from the settings.
     */
    public void applyDefaults(Alarm defaults) {
        this.snoozeMinutes = defaults.snoozeMinutes;
    }

    /**
     * Ends a snooze, so the alarm next rings at its set time.
     */
    public void refresh() {
        this.snoozingUntil = 0;
    }

    public boolean isRepeating() {
        for (boolean day : repeatDays) {
            if (day) {
                return true;
            }
        }
        return false;
    }

    /**
     * The next time (ms) the alarm rings at its hour and minute after now: today or tomorrow, or
     * for a repeating alarm the next of its days, e.g. 07:00 on Mondays set on a Monday at 08:00
     * rings in 6 days 23 hours.
     */
    public long getTime() {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        boolean repeating = isRepeating();
        while (calendar.getTimeInMillis() <= now
                || (repeating && !repeatDays[calendar.get(Calendar.DAY_OF_WEEK) - 1])) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    public long ringsIn() {
        return getTime() - System.currentTimeMillis();
    }

    /**
     * 0 when snoozing is off (snooze length 0): the ring is not repeated later; 1 otherwise.
     */
    public int getRepeatType() {
        return snoozeMinutes == 0 ? 0 : 1;
    }

    public boolean isRingtoneEnabled() {
        return !TextUtils.isEmpty(ringtone);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRingtone() {
        return ringtone;
    }

    public boolean vibrates() {
        return vibrates;
    }

    public boolean[] getRepeatDays() {
        return repeatDays;
    }

    public int snoozeMinutes() {
        return snoozeMinutes;
    }

    public void setSnoozeLength(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    /**
     * 0 when not snoozing.
     */
    public long snoozingUntil() {
        return snoozingUntil;
    }

    public void setSnoozingUntil(long snoozingUntil) {
        this.snoozingUntil = snoozingUntil;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeString(label);
        dest.writeString(ringtone);
        dest.writeInt(vibrates ? 1 : 0);
        dest.writeBooleanArray(repeatDays);
        dest.writeInt(snoozeMinutes);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeLong(snoozingUntil);
    }

    /**
     * New alarms: no label, no ringtone, no repeat days, 10 snooze minutes, disabled.
     */
    public static class AlarmBuilder {
        private int hour;
        private int minute;
        private String label = "";
        private String ringtone = "";
        private boolean vibrates;
        private boolean[] repeatDays = new boolean[7];
        private int snoozeMinutes = 10;
        private boolean enabled;

        public AlarmBuilder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public AlarmBuilder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public AlarmBuilder setRingtone(String ringtone) {
            this.ringtone = ringtone;
            return this;
        }

        public AlarmBuilder setVibrate(boolean vibrates) {
            this.vibrates = vibrates;
            return this;
        }

        public AlarmBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Alarm build() {
            return new Alarm(0, hour, minute, label, ringtone, vibrates, repeatDays, snoozeMinutes, enabled, 0);
        }
    }
}
