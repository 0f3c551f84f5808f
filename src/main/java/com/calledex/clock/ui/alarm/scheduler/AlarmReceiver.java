package com.calledex.clock.ui.alarm.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.calledex.clock.ui.alarm.ringtone.AlarmAlarmActivity;
import com.calledex.clock.ui.alarm.ringtone.playback.AlarmRingtoneService;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtoneService;

/**
 * Receives an alarm's AlarmManager intent: an alarm still ringing is dismissed, then the ring
 * screen and the ringtone service start with the alarm's extras.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(RingtoneService.ACTION_STOP));
        context.startActivity(new Intent(context, AlarmAlarmActivity.class)
                .putExtras(intent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ContextCompat.startForegroundService(context, new Intent(context, AlarmRingtoneService.class).putExtras(intent));
    }
}
