/*
 * Rings an Alarm through the generic RingtoneService by supplying, from the ringing alarm, its
 * ringtone source, stream type, foreground notification and dismiss step. onCreate builds the
 * AlarmScheduler that the snooze and dismiss paths call. The notification's Snooze and Dismiss
 * buttons send intents back to this service. onStartCommand matches their action strings, acts on
 * the alarm, then stops the service and the ringing. Intents without an action go straight to the
 * superclass.
 */
package com.calledex.clock.ui.alarm.ringtone.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.helper.AlarmHelper;
import com.calledex.clock.ui.alarm.scheduler.AlarmScheduler;
import com.calledex.clock.util.AlarmTextFormatter;

public class AlarmRingtoneService extends RingtoneService<Alarm> {

    private AlarmScheduler alarmScheduler;

    @Override
    protected boolean isRingtoneEnabled() {
        return getRingingObject().isRingtoneEnabled();
    }

    @Override
    protected Notification createNotification() {
        // An empty label falls back to the localized R.string.alarm text, so the notification
        // title is not blank.
        String title = getRingingObject().getLabel().isEmpty() ? getString(R.string.alarm) : getRingingObject().getLabel();

        // NotificationChannels are required for Notifications on O (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id of the channel.
            String id = "Cuckoo_Clock_Alarm";

            // The user-visible name of the channel.
            CharSequence name = "Cuckoo_Clock";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(id, name, importance);

            // Creating a channel whose id already exists does not add a second channel, so this
            // runs each time a notification is built.
            notificationManager.createNotificationChannel(channel);
        }

        // setOngoing(true) keeps the notification from being swiped away. Each action's
        // PendingIntent carries the alarm id and one of the two action strings that onStartCommand
        // checks.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ClockApplication.getInstance(), "Cuckoo_Clock_Alarm")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title)
                .setContentText(AlarmTextFormatter.formatTime(this, System.currentTimeMillis()))
                .setOngoing(true)
                .addAction(R.drawable.ic_snooze_24dp, getString(R.string.snooze),
                        getPendingIntent("com.calledex.clock.ringtone.action.SNOOZE", getRingingObject().getId()))
                .addAction(R.drawable.ic_dismiss_alarm_24dp, getString(R.string.dismiss),
                        getPendingIntent("com.calledex.clock.ringtone.action.DISMISS", getRingingObject().getId()));

        return builder.build();
    }

    @Override
    protected Parcelable.Creator<Alarm> getCreator() {
        return Alarm.CREATOR;
    }

    @Override
    protected Uri getRingtoneUri() {
        String ringtone = getRingingObject().getRingtone();
        // Both a null and an empty stored ringtone become a null Uri rather than an empty one.
        return ringtone == null || ringtone.isEmpty() ? null : Uri.parse(ringtone);
    }

    @Override
    protected int getStreamType() {
        return AlarmHelper.getStreamType(this);
    }

    @Override
    protected void dismissAlarm() {
        // Same call as the DISMISS branch of onStartCommand.
        alarmScheduler.cancelAlarm(getRingingObject(), false, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Built here so the scheduler exists before any SNOOZE or DISMISS intent reaches
        // onStartCommand.
        alarmScheduler = new AlarmScheduler(this, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        if ("com.calledex.clock.ringtone.action.SNOOZE".equals(intent.getAction())) {
            alarmScheduler.snoozeAlarm(getRingingObject());
        } else if ("com.calledex.clock.ringtone.action.DISMISS".equals(intent.getAction())) {
            alarmScheduler.cancelAlarm(getRingingObject(), false, true);
        } else {
            // Any action other than the two notification actions throws, so only those strings may
            // be sent with an action.
            throw new UnsupportedOperationException();
        }

        // stopSelf(startId) stops the service only if startId is the latest start request.
        // stopRinging then silences playback before the superclass sees the intent.
        stopSelf(startId);
        stopRinging();

        return super.onStartCommand(intent, flags, startId);
    }
}
