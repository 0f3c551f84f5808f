package com.calledex.remindlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.reminder.ReminderScheduler;

/**
 * Queues a content-trigger work again after RemindWorker ran it, because a one-time work fires
 * only once. The work's action comes under "extra_key_work_action".
 */
public class RequestOneTimeWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("extra_key_work_action");
        if ("one_time_work_request_media_trigger".equals(action)) {
            ReminderScheduler.scheduleMediaTrigger();
        } else if ("one_time_work_request_contact_trigger".equals(action)) {
            ReminderScheduler.scheduleContactTrigger();
        } else if ("one_time_work_request_ring_trigger".equals(action)) {
            ReminderScheduler.scheduleRingTrigger();
        } else if ("one_time_work_request_settings_trigger".equals(action)) {
            ReminderScheduler.scheduleSettingsTrigger();
        }
    }
}
