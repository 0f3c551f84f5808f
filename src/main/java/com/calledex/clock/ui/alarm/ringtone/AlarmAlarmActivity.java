/*
 * Alarm screen built on the generic ringing activity: it supplies the header layout, button
 * labels, ringtone service and Alarm parcel creator. The left button snoozes and the right button
 * dismisses through AlarmScheduler, and each then calls closeAlarm. Each time the alarm starts or
 * a new intent arrives, it posts a missed-alarm notification keyed by tag and alarm id, and
 * finish() cancels it. onCreate must run before those paths, because they use the scheduler and
 * notification manager it sets.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.scheduler.AlarmScheduler;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.ringtone.playback.AlarmRingtoneService;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtoneService;
import com.calledex.clock.util.AlarmTextFormatter;
import com.umeng.analytics.MobclickAgent;

public class AlarmAlarmActivity extends RingtoneAlarmActivity<Alarm> {

   private AlarmScheduler alarmScheduler;
   private NotificationManager notificationManager;

   /**
    * Builds the text from the alarm's time and repeat days. On Android 8 and later the channel is
    * registered first, because the builder names it by id.
    */
   private void showMissedAlarmNotification() {
      NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         NotificationChannel channel = new NotificationChannel("Cuckoo_Clock_Alarm", "Cuckoo_Clock", NotificationManager.IMPORTANCE_DEFAULT);
         nm.createNotificationChannel(channel);
      }
      String alarmString = AlarmTextFormatter.format(this, getAlarm().getTime(), getAlarm().getRepeatDays());
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Cuckoo_Clock_Alarm")
              .setContentTitle(getString(R.string.missed_alarm))
              .setContentText(alarmString).setSmallIcon(R.mipmap.ic_launcher);

      Notification notification = builder.build();

      // The key is the tag plus the alarm id, so a repost for the same alarm replaces the earlier
      // notification, and finish() can remove it.
      notificationManager.notify("AlarmAlarmActivity", getAlarm().getId(), notification);
   }

   @Override protected void addContentHeader(ViewGroup content) {
      LayoutInflater inflater = getLayoutInflater();
      inflater.inflate(R.layout.content_header_alarm_activity, content, true);
   }

   @Override public void finish() {
      super.finish();
      // Cancels with the same tag and id used when posting, so the missed-alarm notice goes away
      // once the screen closes.
      notificationManager.cancel("AlarmAlarmActivity", getAlarm().getId());
   }

   @Override protected int getAutoSilencedVisibility() {
      return View.VISIBLE;
   }

   @Override protected int getAutoSilencedTextRes() {
      return R.string.alarm_auto_silenced_text;
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      alarmScheduler = new AlarmScheduler(this, null);
      notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
   }

   @Override protected void onLeftButtonClick() {
      MobclickAgent.onEvent(this,"alarm_page_snooze_alarm");
      Alarm alarm = getAlarm();

      // Repeat type 0 is cancelled just as dismiss does, instead of being snoozed; every other
      // type goes to snoozeAlarm.
      if (alarm.getRepeatType() == 0) {
         alarmScheduler.cancelAlarm(getAlarm(), false, true);
      } else {
         alarmScheduler.snoozeAlarm(alarm);
      }
      closeAlarm();
   }

   /**
    * Posts the missed-alarm notice for the alarm this screen currently holds.
    */
   @Override protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      showMissedAlarmNotification();
   }

   @Override protected void onRightButtonClick() {
      MobclickAgent.onEvent(this,"alarm_page_close_alarm");
      alarmScheduler.cancelAlarm(getAlarm(), false, true);
      closeAlarm();
   }

   @Override protected CharSequence getAlarmLabel() {
      return getAlarm().getLabel();
   }

   @Override protected int getLeftButtonTextRes() {
      return R.string.snooze;
   }

   @Override protected Parcelable.Creator<Alarm> getAlarmCreator() {
      return Alarm.CREATOR;
   }

   @Override protected int getRightButtonTextRes() {
      return R.string.dismiss;
   }

   @Override protected Class<? extends RingtoneService> getRingtoneServiceClass() {
      return AlarmRingtoneService.class;
   }

   @Override protected void onAlarmStarted() {
      // RefreshReceiver also calls this, so each refresh broadcast reposts the notification and
      // replaces the old one by key.
      super.onAlarmStarted();
      showMissedAlarmNotification();
   }
}
