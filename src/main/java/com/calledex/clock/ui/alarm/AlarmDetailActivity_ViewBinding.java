package com.calledex.clock.ui.alarm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.calledex.clock.R;

public class AlarmDetailActivity_ViewBinding implements Unbinder {
  private AlarmDetailActivity target;

  private View ringtoneView;

  private View snoozeView;

  private View cancelView;

  private View saveView;

  private View deleteView;

  /**
   * Each click listener is created with both this binding and the target, and the clickable views
   * are kept so unbinding can detach those listeners.
   */
  public AlarmDetailActivity_ViewBinding(final AlarmDetailActivity target, View source) {
    this.target = target;

    View view;
    target.root = butterknife.a.c.b(source, R.id.main_content, "field 'root'", RelativeLayout.class);
    target.mRlToolBar = butterknife.a.c.b(source, R.id.rl_tool_bar, "field 'mRlToolBar'", RelativeLayout.class);
    target.mTimePicker = butterknife.a.c.b(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    target.mRvRecurringDays = butterknife.a.c.b(source, R.id.rv_recurring_days, "field 'mRvRecurringDays'", RecyclerView.class);
    target.mTvAlarmSetFor = butterknife.a.c.b(source, R.id.tv_alarm_set_for, "field 'mTvAlarmSetFor'", TextView.class);
    // The view is looked up once and used both as the field value and as the click source.
    view = butterknife.a.c.a(source, R.id.ll_ringtone, "field 'mLlRingtone' and method 'clickRingtone'");
    target.mLlRingtone = butterknife.a.c.a(view, R.id.ll_ringtone, "field 'mLlRingtone'", LinearLayout.class);
    ringtoneView = view;
    view.setOnClickListener(new RingtoneClickListener(this, target));
    target.mTvRingtoneName = butterknife.a.c.b(source, R.id.tv_ringtone_name, "field 'mTvRingtoneName'", TextView.class);
    view = butterknife.a.c.a(source, R.id.ll_alarm_snooze, "field 'mLlAlarmSnooze' and method 'clickSnooze'");
    target.mLlAlarmSnooze = butterknife.a.c.a(view, R.id.ll_alarm_snooze, "field 'mLlAlarmSnooze'", LinearLayout.class);
    snoozeView = view;
    view.setOnClickListener(new SnoozeClickListener(this, target));
    target.mTvAlarmSnooze = butterknife.a.c.b(source, R.id.tv_alarm_snooze, "field 'mTvAlarmSnooze'", TextView.class);
    target.mTbVibrate = butterknife.a.c.b(source, R.id.tb_vibrate, "field 'mTbVibrate'", ToggleButton.class);
    target.mEtAlarmLabel = butterknife.a.c.b(source, R.id.et_alarm_label, "field 'mEtAlarmLabel'", EditText.class);
    // Cancel, save and delete are bound only for clicks; the activity holds no field for them.
    view = butterknife.a.c.a(source, R.id.tv_cancel, "method 'cancelAlarm'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = butterknife.a.c.a(source, R.id.tv_save, "method 'saveAlarm'");
    saveView = view;
    view.setOnClickListener(new SaveClickListener(this, target));
    view = butterknife.a.c.a(source, R.id.ll_delete, "method 'clickDelete'");
    deleteView = view;
    view.setOnClickListener(new DeleteClickListener(this, target));
  }

  @Override
  public void a() {
    AlarmDetailActivity target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mRlToolBar = null;
    target.mTimePicker = null;
    target.mRvRecurringDays = null;
    target.mTvAlarmSetFor = null;
    target.mLlRingtone = null;
    target.mTvRingtoneName = null;
    target.mLlAlarmSnooze = null;
    target.mTvAlarmSnooze = null;
    target.mTbVibrate = null;
    target.mEtAlarmLabel = null;

    // Removing each listener drops the references it holds to this binding and the activity; the
    // fields are nulled after the view fields are cleared.
    ringtoneView.setOnClickListener(null);
    ringtoneView = null;
    snoozeView.setOnClickListener(null);
    snoozeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
