/*
 * Broadcast receiver that reruns the activity's onAlarmStarted on any intent it gets; in
 * AlarmAlarmActivity this reposts the missed-alarm notification.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
   final RingtoneAlarmActivity activity;

   RefreshReceiver(RingtoneAlarmActivity activity) {
      this.activity = activity;
   }
   @Override public void onReceive(Context context, Intent intent) {
      activity.onAlarmStarted();
   }
}
