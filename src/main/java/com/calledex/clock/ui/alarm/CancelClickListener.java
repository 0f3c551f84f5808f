/*
 * Debounced click listener holding a view binding and its activity; each accepted click passes the
 * clicked view to the activity's cancelAlarm.
 */
package com.calledex.clock.ui.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final AlarmDetailActivity_ViewBinding binding;
  final AlarmDetailActivity activity;

  CancelClickListener(AlarmDetailActivity_ViewBinding binding, AlarmDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.cancelAlarm(p0);
  }
}
