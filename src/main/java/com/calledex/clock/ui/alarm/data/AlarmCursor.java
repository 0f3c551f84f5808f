/*
 * Wraps a cursor over the alarms table and rebuilds the current row into an Alarm. It turns the
 * stored day mask back into a seven-slot array and the 0/1 integer columns into booleans.
 */
package com.calledex.clock.ui.alarm.data;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Reads the alarms table row at the cursor's position as an Alarm.
 */
public class AlarmCursor extends CursorWrapper {

    public AlarmCursor(Cursor cursor) {
        super(cursor);
    }

    public Alarm getAlarm() {
        // getColumnIndexOrThrow throws when the query left out a column, so the cursor needs every
        // alarms column, as the null projection of queryAlarms gives.
        int days = getInt(getColumnIndexOrThrow(AlarmDao.COL_REPEAT_DAYS));
        boolean[] repeatDays = new boolean[7];
        for (int i = 0; i < repeatDays.length; i++) {
            // Bit i set means repeat day i: a mask of 5 (binary 101) gives Sunday and Tuesday, and
            // bits above 6 are ignored.
            repeatDays[i] = (days & (1 << i)) != 0;
        }
        return new Alarm(getInt(getColumnIndexOrThrow(AlarmDao.COL_ID)),
                getInt(getColumnIndexOrThrow(AlarmDao.COL_HOUR)),
                getInt(getColumnIndexOrThrow(AlarmDao.COL_MINUTE)),
                getString(getColumnIndexOrThrow(AlarmDao.COL_LABEL)),
                getString(getColumnIndexOrThrow(AlarmDao.COL_RINGTONE)),
                getInt(getColumnIndexOrThrow(AlarmDao.COL_VIBRATES)) == 1,
                repeatDays,
                getInt(getColumnIndexOrThrow(AlarmDao.COL_SNOOZE_MINUTES)),
                getInt(getColumnIndexOrThrow(AlarmDao.COL_ENABLED)) == 1,
                getLong(getColumnIndexOrThrow(AlarmDao.COL_SNOOZING_UNTIL)));
    }
}
