/*
 * Binds each Alarm to a list row, showing the 12-hour time with an AM/PM label, the abbreviated
 * repeat days, the ringtone name and switch art, and the enable toggle. Every view is marked
 * selected or not by the alarm's enabled flag. Taps are handled by two listener objects built
 * fresh on each bind. The toggle's listener reads the holder's toggle and drives the scheduler
 * held in this adapter's package-visible field. The row's listener opens the alarm detail screen
 * for the bound alarm.
 */
package com.calledex.clock.adapter;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.scheduler.AlarmScheduler;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.util.RingtoneUtils;
import com.calledex.clock.util.ThemeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class AlarmRvAdapter extends BaseQuickAdapter<Alarm, AlarmRvAdapter.AlarmRvViewHolder> {
    /**
     * The "00" pattern pads to two digits, so 7 becomes "07"; it is used for both the hour and the
     * minute.
     */
    private DecimalFormat timeFormat = new DecimalFormat("00");
    /**
     * Package-visible so AlarmSwitchClickListener can reach it through the adapter; when it is
     * null, a toggle tap leaves the alarm unchanged.
     */
    AlarmScheduler alarmScheduler;

    public AlarmRvAdapter(int layoutResId, List<Alarm> data, AlarmScheduler alarmScheduler) {
        super(layoutResId, data);
        this.alarmScheduler = alarmScheduler;
    }

    @Override
    protected void convert(AlarmRvViewHolder helper, Alarm item) {
        // These four views take their selected state from the enabled flag, so their selectors can
        // draw enabled and disabled alarms differently.
        helper.timeText.setSelected(item.isEnabled());
        helper.systemTimeText.setSelected(item.isEnabled());
        helper.repeatText.setSelected(item.isEnabled());
        helper.ringtoneNameText.setSelected(item.isEnabled());
        int hour = item.getHour();
        // The hour is shown on the 12-hour clock, so 14 appears as "02" and 0 as "12"; the AM/PM
        // label below is taken from the same value.
        helper.timeText.setText(mContext.getString(R.string.stopwatch_minute_second, timeFormat.format(hour % 12 == 0 ? 12 : hour % 12), timeFormat.format(item.getMinute())));
        // Hour values 12 to 23 get PM and 0 to 11 get AM, so 12 shows as "12" PM and 0 as "12" AM.
        helper.systemTimeText.setText(mContext.getString(hour >= 12 ? R.string.abbrev_PM : R.string.abbrev_am));
        StringBuilder stringBuilder = new StringBuilder();
        boolean[] repeatDays = item.getRepeatDays();
        String[] days = mContext.getResources().getStringArray(R.array.day_of_week_abbreviation_text_array);
        // Index i of repeatDays picks entry i of the abbreviation array, so both must share the
        // same day order, and the array must be at least as long as the flags. For example, flags
        // set at 1 and 3 give days[1] + " " + days[3].
        for (int i = 0; i < repeatDays.length; i++) {
            if (repeatDays[i]) {
                stringBuilder.append(days[i]).append(" ");
            }
        }
        // Trimming drops the trailing space. With no repeat days the text is empty and the view is
        // hidden.
        helper.repeatText.setVisibility(stringBuilder.toString().trim().length() == 0 ? View.GONE : View.VISIBLE);
        helper.repeatText.setText(stringBuilder.toString().trim());
        // An empty or null ringtone string picks the "close" background, yet the name below still
        // falls back to the default alarm tone.
        helper.ringtoneSwitchText.setBackgroundResource(TextUtils.isEmpty(item.getRingtone()) ? R.drawable.selector_alarm_ringtone_switch_close : R.drawable.selector_alarm_ringtone_switch);
        helper.ringtoneSwitchText.setSelected(item.isEnabled());
        Uri ringtoneUri = getRingtoneUri(item);
        // getRingtoneUri can return null when no default alarm tone exists; an empty string is
        // passed in that case.
        helper.ringtoneNameText.setText(RingtoneUtils.getRingtoneDisplayName(mContext, ringtoneUri == null ? "" : ringtoneUri.toString()));
        helper.enableToggle.setChecked(item.isEnabled());
        // New listeners are attached on every bind, so a recycled row always acts on the alarm it
        // currently shows.
        helper.enableToggle.setOnClickListener(new AlarmSwitchClickListener(this, helper, item));
        helper.itemView.setOnClickListener(new AlarmItemClickListener(this, item));
        // theme 3 uses the fresh toggle background
        if (ThemeUtils.getCurrentTheme() == 3) {
            helper.enableToggle.setBackground(mContext.getResources().getDrawable(R.drawable.selector_common_toggle_button_bg_fresh));
        } else {
            helper.enableToggle.setBackground(mContext.getResources().getDrawable(R.drawable.selector_common_toggle_button_bg));
        }

    }

    /**
     * A stored ringtone string that is null or empty falls back to the system's current default
     * alarm ringtone URI, which may itself be null. Any other string is parsed as a URI.
     */
    private Uri getRingtoneUri(Alarm alarm) {
        Uri ringtonesUri;
        String uri = alarm.getRingtone();
        if (TextUtils.isEmpty(uri)) {
            ringtonesUri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM);
        } else {
            ringtonesUri = Uri.parse(uri);
        }
        return ringtonesUri;
    }


    public class AlarmRvViewHolder extends BaseViewHolder {
        private final TextView timeText;
        private final TextView systemTimeText;
        private final TextView repeatText;
        private final TextView ringtoneSwitchText;
        private final TextView ringtoneNameText;
        /**
         * Package-visible so the switch listener can read the toggle's checked state.
         */
        final ToggleButton enableToggle;

        public AlarmRvViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            systemTimeText = itemView.findViewById(R.id.tv_time_system);
            repeatText = itemView.findViewById(R.id.tv_alarm_repeat);
            ringtoneSwitchText = itemView.findViewById(R.id.tv_ringtone_switch);
            ringtoneNameText = itemView.findViewById(R.id.tv_ringtone_name);
            enableToggle = itemView.findViewById(R.id.tb_enable);
        }
    }
}
