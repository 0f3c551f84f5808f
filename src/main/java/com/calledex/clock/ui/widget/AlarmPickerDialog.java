/*
 * Shows a dialog with a 24-hour TimePicker and turns the chosen time into a new enabled alarm.
 * initView inflates the layout, sets it as content and then calls ButterKnife.bind, which runs
 * AlarmPickerDialog_ViewBinding to fill mTimePicker and mTvSave and wire the save, root and cancel
 * clicks to saveAlarm, rootViewClick and cancel. The caller supplies an AlarmDataManager through
 * setAlarmDataManager; saveAlarm builds the alarm, inserts it there and closes the dialog.
 */
package com.calledex.clock.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.helper.AlarmHelper;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmDataManager;
import com.calledex.clock.util.AnalyticsUtils;
import com.calledex.clock.util.AppUtils;
import com.calledex.clock.util.ThemeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AlarmPickerDialog extends Dialog {

    TimePicker mTimePicker;
    TextView mTvSave;

    private View pickerLayout;
    private AlarmDataManager alarmDataManager;

    public AlarmPickerDialog(Context context) {
        // Uses the transparent dialog style from resources unless the caller passes a different
        // theme.
        this(context, R.style.BottomDialogTransparentStyle);

    }

    public AlarmPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        if (getContext() == null) {
            dismiss();
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_alarm_picker_dialog, null);
        setContentView(contentView);
        // Found directly rather than through the binding; its background is chosen from the
        // current theme below.
        this.pickerLayout = contentView.findViewById(R.id.ll_alarm_picker);
        // bind must follow setContentView, because the binding searches the inflated views;
        // mTimePicker and mTvSave stay null until it runs and are used right below.
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The window covers the screen, so a tap outside the picker lands on the root view,
            // which dismisses the dialog.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            // Lets the content be laid out under the status bar while keeping system insets
            // stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        mTimePicker.setIs24HourView(true);

        // 3 为清新主题
        if (ThemeUtils.getCurrentTheme() == 3) {
            pickerLayout.setBackgroundResource(R.drawable.main_background_radius_fresh);
            mTvSave.setTextColor(getContext().getResources().getColor(R.color.fresh_fab_color));
        } else {
            pickerLayout.setBackgroundResource(R.drawable.shape_alarm_dialog_bg);
            mTvSave.setTextColor(getContext().getResources().getColor(R.color.alarm_dialog_determine_text_color));
        }

        if (ThemeUtils.getCurrentTheme() == 3) {
            // Tints the picker with the same color chosen for the save text above.
            AppUtils.tintTimePicker(getContext(), mTimePicker, R.color.fresh_fab_color);
        } else {
            AppUtils.tintTimePicker(getContext(), mTimePicker, R.color.colorAccent);
        }
    }

    public void setAlarmDataManager(AlarmDataManager alarmDataManager) {
        this.alarmDataManager = alarmDataManager;
    }

    /**
     * Wired by the binding to the cancel text; rootViewClick is wired to the main_content root
     * view.
     */
    public void cancel(View v) {
        dismiss();
    }

    public void rootViewClick(View v) {
        dismiss();
    }

    public void saveAlarm(View v) {
        int hour;
        int minute;
        // getHour and getMinute exist from API 23; older versions fall back to the getCurrent
        // variants, which return Integer and are unboxed here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            hour = mTimePicker.getHour();
        } else {
            hour = mTimePicker.getCurrentHour();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            minute = mTimePicker.getMinute();
        } else {
            minute = mTimePicker.getCurrentMinute();
        }
        // The time parameter is not zero-padded: 7 hours and 5 minutes is sent as "7:5".
        Map map = AnalyticsUtils.buildEventParams(Pair.create("time", hour + ":" + minute));
        MobclickAgent.onEvent(getContext(), "save_alarm", map);
        Uri defaultAlarmSound = RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM);
        Alarm.AlarmBuilder builder = Alarm.builder();
        builder.setHour(hour);
        builder.setMinute(minute);
        builder.setEnabled(true);
        // When no default alarm sound is set, the ringtone is stored as an empty string rather
        // than null.
        builder.setRingtone(defaultAlarmSound == null ? "" : defaultAlarmSound.toString());
        Alarm alarm = builder.build();
        // The id comes from AlarmHelper, not from the builder; enabled is set both on the builder
        // and on the built alarm.
        alarm.setId(AlarmHelper.generateId(getContext()));
        alarm.setEnabled(true);
        // setAlarmDataManager must be called before save can be tapped, because the manager is used
        // without a check.
        alarmDataManager.insert(alarm);
        dismiss();
    }
}
