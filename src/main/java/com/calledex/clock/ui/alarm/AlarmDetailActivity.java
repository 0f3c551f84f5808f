/*
 * Edits one alarm taken from the launching intent, or from saved state after recreation, covering
 * time, ringtone, snooze, vibrate and label. Time and ringtone changes replace the alarm field
 * with a rebuilt copy that receives the old object's state through copyStateTo. The label is read
 * from its text field only when saving. saveAlarm writes the alarm through alarmScheduler, then
 * enables, refreshes and schedules it, and clickDelete removes it through alarmDataManager.
 * Cancel, save and delete each finish the activity.
 */
package com.calledex.clock.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.calledex.clock.R;
import com.calledex.clock.adapter.RecurringDaysRvAdapter;
import com.calledex.clock.adapter.SnoozeListRvAdapter;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.RingtoneBean;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.widget.AlertDialog;
import com.calledex.clock.util.AppUtils;
import com.calledex.clock.util.DurationFormatter;
import com.calledex.clock.util.RingtoneUtils;
import com.calledex.clock.util.StatusBarUtils;
import com.calledex.clock.util.ThemeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public class AlarmDetailActivity extends BaseActivity implements TimePicker.OnTimeChangedListener {

    /**
     * The alarm travels under "common_extra_key_alarm", the key that loadAlarm and
     * onSaveInstanceState also use.
     */
    public static void start(Activity activity, Alarm alarm) {
        Intent intent = new Intent(activity, AlarmDetailActivity.class);
        intent.putExtra("common_extra_key_alarm", alarm);
        activity.startActivity(intent);
    }

    RelativeLayout root;
    RelativeLayout mRlToolBar;
    TimePicker mTimePicker;
    RecyclerView mRvRecurringDays;
    TextView mTvAlarmSetFor;
    LinearLayout mLlRingtone;
    TextView mTvRingtoneName;
    LinearLayout mLlAlarmSnooze;
    TextView mTvAlarmSnooze;
    ToggleButton mTbVibrate;
    EditText mEtAlarmLabel;

    /**
     * Stays null when there is no intent or no extra, so every handler below checks it first.
     */
    Alarm alarm;

    @Override
    protected boolean hasAd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loadAlarm must come first, because populateViews reads alarm.
        loadAlarm(savedInstanceState);
        applyStatusBarInset();
        populateViews();
    }

    @Override
    protected boolean useAppCompatLayout() {
        return false;
    }

    /**
     * 加载闹钟
     */
    private void loadAlarm(Bundle savedInstanceState) {
        Parcelable parcelable;
        // Saved state wins over the intent, so time or ringtone edits made before recreation are
        // kept rather than reverting to the launch value.
        if (savedInstanceState != null) {
            parcelable = savedInstanceState.getParcelable("common_extra_key_alarm");
        } else {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            parcelable = intent.getParcelableExtra("common_extra_key_alarm");
        }
        // The cast yields null when the key was absent.
        alarm = (Alarm) parcelable;
    }

    /**
     * 适配状态栏
     */
    private void applyStatusBarInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarPadding(mRlToolBar);
        }
    }

    /**
     * 初始化View
     */
    private void populateViews() {
        // Without an alarm only the theming below runs, and the fields keep their layout defaults.
        if (alarm != null) {
            mTvAlarmSetFor.setText(DurationFormatter.formatDuration(this, alarm.ringsIn(), true));
            mTimePicker.setIs24HourView(true);
            // setHour and setMinute exist only from API 23; older versions need the setCurrentHour
            // and setCurrentMinute pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Api 23 以上调用此方法
                mTimePicker.setHour(alarm.getHour());
                mTimePicker.setMinute(alarm.getMinute());
            } else { //Api 23 以下调用此方法
                mTimePicker.setCurrentHour(alarm.getHour());
                mTimePicker.setCurrentMinute(alarm.getMinute());
            }
            // The listener is attached after the initial hour and minute are set, so loading the
            // alarm does not trigger onTimeChanged and rebuild it.
            mTimePicker.setOnTimeChangedListener(this);
            RecurringDaysRvAdapter recurringDaysRvAdapter = new RecurringDaysRvAdapter(R.layout.layout_recurringdays_rv_item,
                    Arrays.asList(getResources().getStringArray(R.array.day_of_week_prefix_letter_array)), alarm.getRepeatDays());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvRecurringDays.setLayoutManager(layoutManager);
            mRvRecurringDays.setAdapter(recurringDaysRvAdapter);
            mTvRingtoneName.setText(RingtoneUtils.getRingtoneDisplayName(activity, alarm.getRingtone()));
            mTvAlarmSnooze.setText(getResources().getString(R.string.alarm_detail_snooze_value_text_abbr, String.valueOf(alarm.snoozeMinutes())));
            mTbVibrate.setChecked(alarm.vibrates());
            mTbVibrate.setOnCheckedChangeListener(new VibrateSwitchListener(this));
            // Prefilled here but read back only in saveAlarm, so typing does not change alarm
            // until save.
            mEtAlarmLabel.setText(alarm.getLabel());
        }
        //3为清新主题
        if (ThemeUtils.getCurrentTheme() == 3) {
            // Theming runs whether or not an alarm was loaded.
            mTbVibrate.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_toggle_button_bg_fresh));
        } else {
            mTbVibrate.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_toggle_button_bg));
        }
        AppUtils.tintTimePicker(this, mTimePicker, ThemeUtils.getCurrentTheme() == 3 ? R.color.fresh_fab_color : R.color.colorSaveOne);
    }

    public void cancelAlarm(View view) {
        MobclickAgent.onEvent(this, "cancel_modify_alarm");
        finish();
    }

    public void saveAlarm(View view) {
        MobclickAgent.onEvent(this, "save_modify_alarm");
        if (alarmScheduler != null && alarm != null) {
            // The update is written before setEnabled(true), refresh and scheduleAlarm, so the
            // edited alarm is switched on and scheduled only after the edits are applied. If
            // either the scheduler or the alarm is missing, nothing is saved and the screen still
            // closes.
            alarm.setLabel(mEtAlarmLabel.getText().toString());
            alarmScheduler.update(alarm, false, false);
            alarm.setEnabled(true);
            alarm.refresh();
            alarmScheduler.scheduleAlarm(alarm, true);
        }
        finish();
    }

    public void clickDelete(View view) {
        MobclickAgent.onEvent(this, "delete_alarm");
        if (alarmDataManager != null && alarm != null) {
            // Deletes through the data manager rather than the scheduler; the screen closes either
            // way.
            alarmDataManager.delete(alarm);
        }
        finish();
    }

    public void clickRingtone(View view) {
        MobclickAgent.onEvent(this, "select_ringtone");
        if (alarm != null) {
            // Request code 1 is the one onActivityResult accepts.
            RingtoneListActivity.start(this, alarm.getRingtone(), 1);
        }
    }

    public void clickSnooze(View view) {
        if (alarm == null) {
            return;
        }
        String[] snoozeValues = getResources().getStringArray(R.array.snooze_array);
        SnoozeListRvAdapter snoozeListRvAdapter = new SnoozeListRvAdapter(R.layout.layout_custom_dialog_rv_item,
                Arrays.asList(snoozeValues), alarm.snoozeMinutes());
        AlertDialog.AlertDialogBuilder alertDialogBuilder = new AlertDialog.AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(R.string.alarm_detail_snooze_select_dialog_title);
        alertDialogBuilder.setNegativeButton(R.string.alarm_cancel, new DismissDialogListener(this));
        alertDialogBuilder.setAdapter(snoozeListRvAdapter);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The selection listener gets the dialog so it can act on it, and is attached after show.
        snoozeListRvAdapter.setSnoozeSelectListener(new SnoozeSelectListener(this, alertDialog));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current, possibly edited, alarm so loadAlarm can restore it in preference to
        // the intent.
        outState.putParcelable("common_extra_key_alarm", alarm);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (alarm != null) {
            Alarm updated = alarm.toBuilder()
                    .setHour(hourOfDay)
                    .setMinute(minute)
                    .build();
            // copyStateTo runs on the old alarm with the rebuilt one before the field is replaced,
            // so whatever state it carries moves over.
            alarm.copyStateTo(updated);
            alarm = updated;
            // The countdown follows the picker: moving the time to one hour from now shows about
            // an hour.
            mTvAlarmSetFor.setText(DurationFormatter.formatDuration(this, alarm.ringsIn(), true));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1, the ringtone picker, is handled; cancels and
        // other codes are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                RingtoneBean ringtone = data.getParcelableExtra("common_extra_key_ringtone_bean");
                // A null or empty choice, or no alarm, leaves the current ringtone and its label
                // unchanged; the silent entry (an empty uri) is stored as "".
                if (alarm != null && ringtone != null && !ringtone.isEmpty()) {
                    String alarmToneUri = ringtone.getUri();
                    mTvRingtoneName.setText(RingtoneUtils.getRingtoneDisplayName(activity, ringtone.getUri()));
                    //更新闹钟数据
                    Alarm updated = alarm.toBuilder()
                            .setRingtone(TextUtils.isEmpty(alarmToneUri) ? "" : alarmToneUri)
                            .build();
                    alarm.copyStateTo(updated);
                    alarm = updated;
                }
            }
        }
    }
}
