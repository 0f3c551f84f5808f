/*
 * Debounced click listener that RingtoneListActivity_ViewBinding attaches to the
 * add-custom-ringtone view; each accepted click calls clickCustomRingtone, which opens the custom
 * ringtone list.
 */
package com.calledex.clock.ui.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomRingtoneClickListener extends DebouncingOnClickListener {
  final RingtoneListActivity_ViewBinding binding;
  final RingtoneListActivity activity;

  CustomRingtoneClickListener(RingtoneListActivity_ViewBinding binding,
      RingtoneListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.clickCustomRingtone(p0);
  }
}
