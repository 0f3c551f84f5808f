/*
 * Callback from the snooze list adapter: for a chosen length in minutes it logs an analytics
 * event, stores the length on the activity's alarm, shows it in the snooze text view and closes
 * the dialog it was created with.
 */
package com.calledex.clock.ui.alarm;

import android.util.Pair;

import com.calledex.clock.R;
import com.calledex.clock.adapter.SnoozeListRvAdapter;
import com.calledex.clock.ui.widget.AlertDialog;
import com.calledex.clock.util.AnalyticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 延长时间选择回调监听器
 */
class SnoozeSelectListener implements SnoozeListRvAdapter.SnoozeSelectListener {

    final AlarmDetailActivity activity;
    final AlertDialog dialog;

    SnoozeSelectListener(AlarmDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSnoozeSelected(int minutes) {
        final Map<String, String> extra = AnalyticsUtils.buildEventParams(Pair.create("snooze_length", String.valueOf(minutes)));
        MobclickAgent.onEvent(activity, "select_snooze_length", extra);

        activity.alarm.setSnoozeLength(minutes);
        // For minutes = 10 the format string receives "10" as its only argument.
        activity.mTvAlarmSnooze.setText(activity.getResources().getString(R.string.alarm_detail_snooze_value_text_abbr, String.valueOf(minutes)));
        dialog.dismiss();
    }
}
