/*
 * Left-button click handler that calls the activity's onLeftButtonClick, which in
 * AlarmAlarmActivity snoozes or cancels. The debouncing base class filters out rapid repeat clicks
 * before doClick runs.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftClickListener extends DebouncingOnClickListener {
  final RingtoneAlarmActivity_ViewBinding binding;
  final RingtoneAlarmActivity activity;

  LeftClickListener(RingtoneAlarmActivity_ViewBinding binding, RingtoneAlarmActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onLeftButtonClick();
  }
}
