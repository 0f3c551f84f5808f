package com.calledex.clock.ui.alarm.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.alarm.scheduler.AlarmScheduler;

/**
 * Adds, deletes and restores alarms. Every change reloads the alarm list (event 0); a delete also
 * posts the alarm (event 2) so the main screen can offer Undo, which hands it to restore.
 */
public class AlarmDataManager {
    private final AlarmDao alarmDao;
    private final AlarmScheduler alarmScheduler;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The content view and the listener are not needed: the screens reload on event 0.
     */
    public AlarmDataManager(Context context, View contentView, AlarmListener listener, AlarmScheduler alarmScheduler) {
        this.alarmDao = new AlarmDao(context);
        this.alarmScheduler = alarmScheduler;
    }

    /**
     * Stores the alarm; an enabled one is scheduled too, with the "alarm set for" text.
     */
    public void insert(Alarm alarm) {
        alarmDao.insert(alarm);
        if (alarm.isEnabled()) {
            alarmScheduler.scheduleAlarm(alarm, true);
        } else {
            // Posted once the caller returns: the alarm page stores its default alarm while it is
            // still being set up, before its list adapter exists.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    EventPoster.post(0);
                }
            });
        }
    }

    /**
     * Cancels its AlarmManager entry; the alarm keeps its enabled flag for a restore.
     */
    public void delete(Alarm alarm) {
        alarmDao.delete(alarm);
        alarmScheduler.cancelAlarm(alarm, false, false);
        EventPoster.post(2, alarm);
    }

    /**
     * Stores a deleted alarm again under its id.
     */
    public void restore(Alarm alarm) {
        insert(alarm);
    }
}
