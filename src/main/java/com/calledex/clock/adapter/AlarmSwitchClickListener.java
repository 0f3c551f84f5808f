/*
 * Turns a tap on an alarm row's toggle into a schedule or cancel call. It logs the toggle's new
 * state, copies that state into the alarm, and then asks the adapter's scheduler to schedule or
 * cancel the alarm.
 */
package com.calledex.clock.adapter;

import android.util.Pair;
import android.view.View;

import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.util.AnalyticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class AlarmSwitchClickListener implements View.OnClickListener {
    final AlarmRvAdapter alarmAdapter;
    final Alarm alarm;
    final AlarmRvAdapter.AlarmRvViewHolder viewHolder;

    AlarmSwitchClickListener(AlarmRvAdapter adapter, AlarmRvAdapter.AlarmRvViewHolder holder, Alarm alarm) {
        this.alarmAdapter = adapter;
        this.viewHolder = holder;
        this.alarm = alarm;
    }


    @Override
    public void onClick(View v) {
        // If the adapter has no scheduler, the tap is neither logged nor applied to the alarm,
        // although the toggle itself has already flipped.
        if (alarmAdapter.alarmScheduler != null) {
            // A ToggleButton flips before its click listener runs, so isChecked already gives the
            // new state: "1" for on, "0" for off.
            Map map = AnalyticsUtils.buildEventParams(Pair.create("switch", viewHolder.enableToggle.isChecked() ? "1" : "0"));
            MobclickAgent.onEvent(v.getContext(), "alarm_switch", map);
            // The alarm's flag is set first because the branch below reads alarm.isEnabled().
            alarm.setEnabled(viewHolder.enableToggle.isChecked());
            if (alarm.isEnabled()) {
                alarmAdapter.alarmScheduler.scheduleAlarm(alarm, true);
            } else {
                alarmAdapter.alarmScheduler.cancelAlarm(alarm, true, false);
            }

        }
    }
}
