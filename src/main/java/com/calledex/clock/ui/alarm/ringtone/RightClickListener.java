/*
 * Right-button click handler that calls onRightButtonClick, which in AlarmAlarmActivity dismisses
 * the alarm. A click on the ad banner also ends up here through btn_right.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RightClickListener extends DebouncingOnClickListener {
  final RingtoneAlarmActivity_ViewBinding binding;
  final RingtoneAlarmActivity activity;

  RightClickListener(RingtoneAlarmActivity_ViewBinding binding, RingtoneAlarmActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onRightButtonClick();
  }
}
