/*
 * Connects AlarmClockFragment's four view fields to views in the given layout, failing at once if
 * any id is missing or of the wrong type. unbind sets the fields back to null.
 */
package com.calledex.clock.ui.alarm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class AlarmClockFragment_ViewBinding implements Unbinder {
  private AlarmClockFragment target;

  public AlarmClockFragment_ViewBinding(AlarmClockFragment target, View source) {
    this.target = target;

    target.mRvAlarmData = Utils.findRequiredViewAsType(source, R.id.rv_alarm_data, "field 'mRvAlarmData'", RecyclerView.class);
    target.mLlLatestAlarm = Utils.findRequiredViewAsType(source, R.id.ll_latest_alarm, "field 'mLlLatestAlarm'", LinearLayout.class);
    target.mTvLatestAlarm = Utils.findRequiredViewAsType(source, R.id.tv_latest_alarm, "field 'mTvLatestAlarm'", TextView.class);
    target.mLlNoAlarms = Utils.findRequiredViewAsType(source, R.id.ll_no_alarms, "field 'mLlNoAlarms'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlarmClockFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the fragment's loadAlarms and updateLatestAlarm return early instead
    // of touching destroyed views.
    target.mRvAlarmData = null;
    target.mLlLatestAlarm = null;
    target.mTvLatestAlarm = null;
    target.mLlNoAlarms = null;
  }
}
