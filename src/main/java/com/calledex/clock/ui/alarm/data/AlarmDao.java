/*
 * Stores alarms in one SQLite table, with one row per alarm and one column per field. toValues
 * flattens an Alarm into a row, turning booleans into 0 or 1 and the seven repeat days into an
 * integer mask, and AlarmCursor reverses this when reading. insert writes the row id back onto the
 * alarm, so later update and delete calls, which match on that id, reach the same row.
 */
package com.calledex.clock.ui.alarm.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The alarms table. Repeat days are stored as a bit mask, bit i for repeat day i.
 */
public class AlarmDao extends SQLiteOpenHelper {
    static final String TABLE = "alarms";
    /**
     * Declared INTEGER PRIMARY KEY, so SQLite picks the value when an insert leaves it out.
     */
    static final String COL_ID = "_id";
    static final String COL_HOUR = "hour";
    static final String COL_MINUTE = "minute";
    static final String COL_LABEL = "label";
    static final String COL_RINGTONE = "ringtone";
    static final String COL_VIBRATES = "vibrates";
    static final String COL_REPEAT_DAYS = "repeat_days";
    static final String COL_SNOOZE_MINUTES = "snooze_minutes";
    static final String COL_ENABLED = "enabled";
    static final String COL_SNOOZING_UNTIL = "snoozing_until";

    public AlarmDao(Context context) {
        // Schema version 1. onUpgrade is empty, so raising this number would leave an existing
        // table unchanged.
        super(context, "alarms.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY, " + COL_HOUR + " INTEGER, "
                + COL_MINUTE + " INTEGER, " + COL_LABEL + " TEXT, " + COL_RINGTONE + " TEXT, " + COL_VIBRATES
                + " INTEGER, " + COL_REPEAT_DAYS + " INTEGER, " + COL_SNOOZE_MINUTES + " INTEGER, " + COL_ENABLED
                + " INTEGER, " + COL_SNOOZING_UNTIL + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every alarm, earliest time of day first; the caller closes the cursor.
     */
    public AlarmCursor queryAlarms() {
        // Null columns select all of them, which AlarmCursor.getAlarm needs, and the id breaks
        // ties between alarms set for the same minute.
        return new AlarmCursor(getReadableDatabase().query(TABLE, null, null, null, null, null,
                COL_HOUR + ", " + COL_MINUTE + ", " + COL_ID));
    }

    /**
     * An alarm with id 0 gets the next free id, which is then set on it.
     */
    public void insert(Alarm alarm) {
        ContentValues values = toValues(alarm);
        if (alarm.getId() == 0) {
            // With the key removed, SQLite picks the next rowid. A non-zero id, as on a restore,
            // is stored as given; if a row already has that id, insert returns -1 and the alarm's
            // id becomes -1.
            values.remove(COL_ID);
        }
        // The long rowid is narrowed to int before it is set on the alarm.
        alarm.setId((int) getWritableDatabase().insert(TABLE, null, values));
    }

    public void update(Alarm alarm) {
        // Writes every column, id included, over the row with the same id; no row changes when
        // that id was never stored.
        getWritableDatabase().update(TABLE, toValues(alarm), COL_ID + " = ?", new String[]{String.valueOf(alarm.getId())});
    }

    public void delete(Alarm alarm) {
        getWritableDatabase().delete(TABLE, COL_ID + " = ?", new String[]{String.valueOf(alarm.getId())});
    }

    /**
     * One more than the largest stored id (1 for an empty table).
     */
    public int nextId() {
        // IFNULL turns the null MAX of an empty table into 0, giving 1; with ids 1, 2 and 5 stored
        // it returns 6.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT IFNULL(MAX(" + COL_ID + "), 0) + 1 FROM " + TABLE, null);
    }

    private static ContentValues toValues(Alarm alarm) {
        int days = 0;
        boolean[] repeatDays = alarm.getRepeatDays();
        for (int i = 0; i < repeatDays.length; i++) {
            if (repeatDays[i]) {
                // Day i sets bit i: Monday and Friday (indices 1 and 5) give 2 + 32 = 34.
                days |= 1 << i;
            }
        }
        ContentValues values = new ContentValues();
        values.put(COL_ID, alarm.getId());
        values.put(COL_HOUR, alarm.getHour());
        values.put(COL_MINUTE, alarm.getMinute());
        values.put(COL_LABEL, alarm.getLabel());
        values.put(COL_RINGTONE, alarm.getRingtone());
        values.put(COL_VIBRATES, alarm.vibrates() ? 1 : 0);
        values.put(COL_REPEAT_DAYS, days);
        values.put(COL_SNOOZE_MINUTES, alarm.snoozeMinutes());
        values.put(COL_ENABLED, alarm.isEnabled() ? 1 : 0);
        values.put(COL_SNOOZING_UNTIL, alarm.snoozingUntil());
        return values;
    }
}
