package com.calledex.clock.ui.alarm.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmDao;

/**
 * Reads the alarm settings of R.xml.preferences (ListPreferences, so the values are strings).
 */
public final class AlarmHelper {
    public static final String KEY_SNOOZE_MINUTES = "pref_snooze_minutes";
    public static final String KEY_SILENCE_AFTER = "pref_silence_after_minutes";
    public static final String KEY_RING_STREAM = "pref_ring_stream";

    private AlarmHelper() {
    }

    private static int readInt(Context context, String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return Integer.parseInt(prefs.getString(key, defaultValue));
    }

    /**
     * An alarm holding the settings new alarms take through applyDefaults.
     */
    public static Alarm loadDefaults(Context context) {
        Alarm defaults = Alarm.builder().build();
        defaults.setSnoozeLength(readInt(context, KEY_SNOOZE_MINUTES, "10"));
        return defaults;
    }

    /**
     * The audio stream whose focus a ringing alarm takes; 4 (AudioManager.STREAM_ALARM) by default.
     */
    public static int getStreamType(Context context) {
        return readInt(context, KEY_RING_STREAM, "4");
    }

    /**
     * Minutes after which a ringing alarm silences itself; -1 for never.
     */
    public static int getSilenceAfterMinutes(Context context) {
        return readInt(context, KEY_SILENCE_AFTER, "10");
    }

    public static int generateId(Context context) {
        AlarmDao alarmDao = new AlarmDao(context);
        int id = alarmDao.nextId();
        alarmDao.close();
        return id;
    }
}
