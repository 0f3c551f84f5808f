/*
 * Shows the stored alarms in a list, a panel with the time left until the soonest enabled alarm,
 * and a placeholder when the store holds no alarms. initData reads the stored alarms into the
 * alarms list and may insert one disabled default alarm. It then builds the adapter over that same
 * list and calls loadAlarms, which re-queries AlarmDao, refills the list in place and sets which
 * panels are visible. Bus messages of type 0 or 10 repeat that reload, and onResume only
 * recomputes the countdown. The floating button opens a time picker, and onTimeSet inserts an
 * enabled alarm through the activity's alarmDataManager without touching the list directly.
 */
package com.calledex.clock.ui.alarm;

import android.app.TimePickerDialog;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calledex.clock.R;
import com.calledex.clock.adapter.AlarmRvAdapter;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmCursor;
import com.calledex.clock.ui.alarm.data.AlarmDao;
import com.calledex.clock.ui.alarm.data.AlarmListener;
import com.calledex.clock.ui.alarm.helper.AlarmHelper;
import com.calledex.clock.ui.main.MainActivity;
import com.calledex.clock.ui.widget.AlarmPickerDialog;
import com.calledex.clock.ui.widget.DividerDecoration;
import com.calledex.clock.util.AnalyticsUtils;
import com.calledex.clock.util.CityTimePrefs;
import com.calledex.clock.util.DurationFormatter;
import com.calledex.clock.util.ThemeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 闹钟Fragment
 */
public class AlarmClockFragment extends BaseFragment implements AlarmListener,
        TimePickerDialog.OnTimeSetListener {

    public static AlarmClockFragment newInstance() {
        return new AlarmClockFragment();
    }

    /**
     * These four view fields are assigned by AlarmClockFragment_ViewBinding and set back to null
     * on unbind, which is why loadAlarms and updateLatestAlarm check them before use.
     */
    RecyclerView mRvAlarmData;
    LinearLayout mLlLatestAlarm;
    TextView mTvLatestAlarm;
    LinearLayout mLlNoAlarms;

    private AlarmDao alarmDao;
    private AlarmRvAdapter alarmAdapter;
    /**
     * The adapter keeps this same list reference, so every reload clears and refills it in place
     * rather than assigning a new list; replacing it would leave the adapter showing stale data.
     */
    private List<Alarm> alarms = new ArrayList<>();

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alarm_clock;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // The same event (type 5 with a NotificationBean of 0) is posted again from resume().
        EventPoster.post(5, new NotificationBean(0));
        //创建默认闹钟
        createDefaultAlarm();

        alarmAdapter = new AlarmRvAdapter(R.layout.layout_alarm_rv_item, alarms, activity.alarmScheduler);
        alarmAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加自定义分割线
        DividerDecoration divider = new DividerDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.shape_divider_vertical_default, false);
        mRvAlarmData.addItemDecoration(divider);
        mRvAlarmData.setLayoutManager(layoutManager);
        mRvAlarmData.setAdapter(alarmAdapter);
        ((MainActivity) activity).mFab.show();
        // Re-queries the store and replaces what createDefaultAlarm read, so a default alarm
        // inserted just before can show up, and it sets the empty or list visibility.
        loadAlarms();
    }

    /**
     * 创建默认的闹钟
     */
    private void createDefaultAlarm() {
        // Creates the DAO that loadAlarms later reuses instead of building its own.
        alarmDao = new AlarmDao(activity);
        AlarmCursor cursor = alarmDao.queryAlarms();
        while (cursor.moveToNext()) {
            alarms.add(cursor.getAlarm());
        }
        cursor.close();
        // The flag is marked whether or not an alarm was inserted, so users who already have
        // alarms never get a default one either.
        if (CityTimePrefs.needsDefaultAlarm()) {
            if (alarms.size() == 0) {
                Uri alarmToneUri = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM); //获取默认的闹钟铃声
                // The default alarm takes the current wall-clock time: created at 07:42, it gets
                // hour 7 and minute 42.
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                Alarm alarm = Alarm.builder()
                        .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                        .setMinute(calendar.get(Calendar.MINUTE))
                        .setVibrate(true)
                        .setRingtone(alarmToneUri == null ? "" : alarmToneUri.toString())
                        .build();
                alarm.applyDefaults(AlarmHelper.loadDefaults(activity));
                // Set after applyDefaults, so this is the last word on the flag: the default alarm
                // is stored switched off.
                alarm.setEnabled(false);
                // It is inserted through the activity rather than added to alarms, so it only
                // appears in the list once loadAlarms re-queries the store.
                activity.alarmDataManager.insert(alarm);
            }
            CityTimePrefs.markDefaultAlarmCreated();
        }
    }

    /**
     * 加载闹钟列表
     */
    private void loadAlarms() {
        // Returns early while the views are unbound, for example when a bus message arrives before
        // binding or after onDestroyView.
        if (mLlLatestAlarm == null || mLlNoAlarms == null || mRvAlarmData == null) {
            return;
        }
        if (alarmDao == null) {
            alarmDao = new AlarmDao(activity);
        }
        AlarmCursor cursor = alarmDao.queryAlarms();
        alarms.clear();
        while (cursor.moveToNext()) {
            alarms.add(cursor.getAlarm());
        }
        cursor.close();
        // With no alarms at all, both the countdown panel and the list are hidden and only the
        // placeholder shows.
        if (alarms.size() == 0) {
            mLlLatestAlarm.setVisibility(View.GONE);
            mLlNoAlarms.setVisibility(View.VISIBLE);
            mRvAlarmData.setVisibility(View.GONE);
        } else {
            // Even with alarms present, updateLatestAlarm may hide the countdown again if none of
            // them is enabled.
            updateLatestAlarm();
            mRvAlarmData.setVisibility(View.VISIBLE);
            mLlNoAlarms.setVisibility(View.GONE);
        }
        alarmAdapter.notifyDataSetChanged();
    }

    /**
     * 更新最近的闹钟
     */
    private void updateLatestAlarm() {
        if (alarms == null || alarms.size() <= 0 || mLlLatestAlarm == null || mTvLatestAlarm == null) {
            return;
        }
        List<Long> times = new ArrayList<>();
        for (Alarm alarm : alarms) {
            if (alarm.isEnabled()) {
                // A snoozed alarm counts from the end of its snooze: snoozingUntil five minutes
                // ahead gives 300000 ms. Otherwise ringsIn supplies the wait.
                long time = alarm.snoozingUntil() != 0 ? (alarm.snoozingUntil() - System.currentTimeMillis()) : alarm.ringsIn();
                times.add(time);
            }
        }
        // Only disabled alarms: there is nothing to count down to, so the panel is hidden.
        if (times.size() == 0) {
            mLlLatestAlarm.setVisibility(View.GONE);
        } else {
            mLlLatestAlarm.setVisibility(View.VISIBLE);
            // After sorting, the first entry is the shortest wait: for [3600000, 300000] the panel
            // shows 300000 ms, formatted.
            Collections.sort(times); //按升序排列
            mTvLatestAlarm.setText(DurationFormatter.formatDuration(activity, times.get(0), true));
        }
    }

    @Override
    protected void handleMessage(EventMessage msg) {
        // Only types 0 and 10 cause a reload; every other message type is ignored.
        switch (msg.getType()) {
            case 0:
            case 10:
                loadAlarms();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (alarms != null) {
            // Empties the shared list along with the view; initData refills it when the view is
            // created again.
            alarms.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onTick(long timeRemaining) {
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AlarmFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AlarmFragment");
        // Recomputes the countdown from the cached list without re-querying, since time has passed
        // while paused.
        updateLatestAlarm();
    }

    @Override
    public void bindFab(FloatingActionButton fab) {
        MobclickAgent.onEvent(fab.getContext(), "add_alarm");
        // From Lollipop on, the platform time picker reports back to onTimeSet. Older versions use
        // AlarmPickerDialog, which is handed the data manager to store the alarm itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Calendar calendar = Calendar.getInstance();
            //3为清新主题
            TimePickerDialog timePickerDialog = new TimePickerDialog(fab.getContext(),
                    ThemeUtils.getCurrentTheme() == 3 ? R.style.FreshThemeTimePickerDialogTheme : R.style.CuckooThemeTimePickerDialogTheme,
                    this,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    true);
            timePickerDialog.show();
        } else {
            AlarmPickerDialog dialog = new AlarmPickerDialog(fab.getContext());
            // Assumes the button's context is a BaseActivity.
            dialog.setAlarmDataManager(((BaseActivity) fab.getContext()).alarmDataManager);
            dialog.show();
        }
    }

    @Override
    public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
        // Neither field is zero-padded, so 7:05 is logged as "7:5".
        Map<String, String> map = AnalyticsUtils.buildEventParams(Pair.create("time", hourOfDay + ":" + minute));
        MobclickAgent.onEvent(tp.getContext(), "save_alarm", map);
        Uri alarmToneUri = RingtoneManager.getActualDefaultRingtoneUri(tp.getContext(), RingtoneManager.TYPE_ALARM);
        Alarm alarm = Alarm.builder()
                .setHour(hourOfDay)
                .setMinute(minute)
                .setVibrate(true)
                .setRingtone(alarmToneUri == null ? "" : alarmToneUri.toString())
                .build();
        alarm.applyDefaults(AlarmHelper.loadDefaults(tp.getContext()));
        // Unlike the default alarm, a user-created alarm is stored enabled.
        alarm.setEnabled(true);
        // If the fragment is no longer attached, the new alarm is dropped without being stored.
        if (activity != null) {
            activity.alarmDataManager.insert(alarm);
        }
    }

    @Override
    public void pause() {
        // Routes outside pause and resume calls through the lifecycle handlers, so page tracking
        // and the countdown refresh behave the same either way.
        this.onPause();
    }

    @Override
    public void resume() {
        this.onResume();
        EventPoster.post(5, new NotificationBean(0));
    }
}
