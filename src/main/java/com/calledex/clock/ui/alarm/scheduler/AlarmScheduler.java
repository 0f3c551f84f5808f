package com.calledex.clock.ui.alarm.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;

import com.calledex.clock.R;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmDao;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtoneService;
import com.calledex.clock.util.DurationFormatter;

/**
 * Sets, cancels and snoozes alarms with AlarmManager (an intent to AlarmReceiver per alarm id)
 * and stores each change, which reloads the alarm list (event 0). The texts for the user go to the
 * main screen's snackbar as event 1.
 */
public class AlarmScheduler {
    private final Context context;
    private final AlarmDao alarmDao;

    /**
     * The content view is not needed: the main screen shows the texts.
     */
    public AlarmScheduler(Context context, View contentView) {
        this.context = context;
        this.alarmDao = new AlarmDao(context);
    }

    /**
     * Rings at the snooze end while snoozing, else at the alarm's next time.
     */
    public void scheduleAlarm(Alarm alarm, boolean showSnackbar) {
        long now = System.currentTimeMillis();
        long ringAt = alarm.snoozingUntil() > now ? alarm.snoozingUntil() : alarm.getTime();
        getAlarmManager().setAlarmClock(new AlarmManager.AlarmClockInfo(ringAt, null), ringIntent(alarm));
        update(alarm, false, false);
        if (showSnackbar) {
            EventPoster.post(1, context.getString(R.string.alarm_set_for,
                    DurationFormatter.formatDuration(context, ringAt - now, false)));
        }
    }

    /**
     * Removes the alarm's AlarmManager entry and ends a snooze. With rescheduleIfRepeating (a
     * dismissed ring) a repeating alarm is scheduled for its next day and any other is switched
     * off.
     */
    public void cancelAlarm(Alarm alarm, boolean showSnackbar, boolean rescheduleIfRepeating) {
        getAlarmManager().cancel(ringIntent(alarm));
        alarm.refresh();
        if (rescheduleIfRepeating) {
            if (alarm.isRepeating()) {
                scheduleAlarm(alarm, showSnackbar);
                return;
            }
            alarm.setEnabled(false);
        }
        update(alarm, false, false);
        if (showSnackbar) {
            EventPoster.post(1, context.getString(R.string.alarm_turned_off));
        }
    }

    public void snoozeAlarm(Alarm alarm) {
        alarm.setSnoozingUntil(System.currentTimeMillis() + alarm.snoozeMinutes() * DateUtils.MINUTE_IN_MILLIS);
        scheduleAlarm(alarm, false);
    }

    /**
     * Stores the alarm and reloads the list; with reschedule it is scheduled as well.
     */
    public void update(Alarm alarm, boolean reschedule, boolean showSnackbar) {
        if (reschedule) {
            scheduleAlarm(alarm, showSnackbar);
            return;
        }
        alarmDao.update(alarm);
        EventPoster.post(0);
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The alarm travels as marshalled bytes: AlarmManager keeps the extras without reading them.
     */
    private PendingIntent ringIntent(Alarm alarm) {
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra(RingtoneService.EXTRA_RINGING_OBJECT, RingtoneService.marshall(alarm));
        return PendingIntent.getBroadcast(context, alarm.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
