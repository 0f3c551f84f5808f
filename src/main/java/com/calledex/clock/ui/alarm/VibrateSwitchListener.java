package com.calledex.clock.ui.alarm;

import android.util.Pair;
import android.widget.CompoundButton;

import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.util.AnalyticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 震动开关
 */
class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final AlarmDetailActivity activity;

    VibrateSwitchListener(AlarmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is logged as "1" for on and "0" for off.
        final Map<String, String> extra = AnalyticsUtils.buildEventParams(Pair.create("switch", isChecked ? "1" : "0"));
        MobclickAgent.onEvent(activity, "vibrate_on_ring", extra);

        // Builds a new Alarm with only vibrate changed, passes it to the old instance's copyStateTo,
        // and then makes it the activity's current alarm.
        final Alarm.AlarmBuilder builder = activity.alarm.toBuilder();
        builder.setVibrate(isChecked);
        Alarm alarm = builder.build();

        activity.alarm.copyStateTo(alarm);
        activity.alarm = alarm;
    }
}
