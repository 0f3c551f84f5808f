/*
 * Broadcast receiver that closes the alarm screen it was built with whenever it gets an intent; it
 * ignores the intent's action and extras.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseReceiver extends BroadcastReceiver {
   final RingtoneAlarmActivity activity;

   CloseReceiver(RingtoneAlarmActivity activity) {
      this.activity = activity;
   }
   @Override public void onReceive(Context context, Intent intent) {
      activity.closeAlarm();
   }
}
