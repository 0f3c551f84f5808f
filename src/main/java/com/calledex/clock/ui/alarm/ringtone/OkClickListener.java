/*
 * Handler for the OK button that only finishes the activity; in AlarmAlarmActivity, finishing also
 * cancels the missed-alarm notification. The debouncing base class filters out rapid repeat
 * clicks.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OkClickListener extends DebouncingOnClickListener {
  final RingtoneAlarmActivity_ViewBinding binding;
  final RingtoneAlarmActivity activity;

  OkClickListener(RingtoneAlarmActivity_ViewBinding binding, RingtoneAlarmActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.finish();
  }
}
