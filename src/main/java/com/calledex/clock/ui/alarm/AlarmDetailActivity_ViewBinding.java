/*
 * Looks up AlarmDetailActivity's views by id and assigns them to its fields. It also attaches
 * click listeners to five views (ringtone, snooze, cancel, save and delete), whose description
 * strings name the activity's handler methods. Each listener is given both this binding and the
 * activity. unbind sets the fields to null and detaches all five listeners.
 */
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
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class AlarmDetailActivity_ViewBinding implements Unbinder {
  private AlarmDetailActivity target;

  /**
   * These five view references are kept only so unbind can detach their click listeners.
   */
  private View ringtoneView;

  private View snoozeView;

  private View cancelView;

  private View saveView;

  private View deleteView;

  public AlarmDetailActivity_ViewBinding(final AlarmDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'root'", RelativeLayout.class);
    target.mRlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'mRlToolBar'", RelativeLayout.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    target.mRvRecurringDays = Utils.findRequiredViewAsType(source, R.id.rv_recurring_days, "field 'mRvRecurringDays'", RecyclerView.class);
    target.mTvAlarmSetFor = Utils.findRequiredViewAsType(source, R.id.tv_alarm_set_for, "field 'mTvAlarmSetFor'", TextView.class);
    // Views that are both a field and a click target are looked up once with findRequiredView,
    // then cast, so a single lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.ll_ringtone, "field 'mLlRingtone' and method 'clickRingtone'");
    target.mLlRingtone = Utils.castView(view, R.id.ll_ringtone, "field 'mLlRingtone'", LinearLayout.class);
    ringtoneView = view;
    view.setOnClickListener(new RingtoneClickListener(this, target));
    target.mTvRingtoneName = Utils.findRequiredViewAsType(source, R.id.tv_ringtone_name, "field 'mTvRingtoneName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_alarm_snooze, "field 'mLlAlarmSnooze' and method 'clickSnooze'");
    target.mLlAlarmSnooze = Utils.castView(view, R.id.ll_alarm_snooze, "field 'mLlAlarmSnooze'", LinearLayout.class);
    snoozeView = view;
    view.setOnClickListener(new SnoozeClickListener(this, target));
    target.mTvAlarmSnooze = Utils.findRequiredViewAsType(source, R.id.tv_alarm_snooze, "field 'mTvAlarmSnooze'", TextView.class);
    target.mTbVibrate = Utils.findRequiredViewAsType(source, R.id.tb_vibrate, "field 'mTbVibrate'", ToggleButton.class);
    target.mEtAlarmLabel = Utils.findRequiredViewAsType(source, R.id.et_alarm_label, "field 'mEtAlarmLabel'", EditText.class);
    // Cancel, save and delete are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelAlarm'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveAlarm'");
    saveView = view;
    view.setOnClickListener(new SaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'clickDelete'");
    deleteView = view;
    view.setOnClickListener(new DeleteClickListener(this, target));
  }

  @Override
  public void unbind() {
    AlarmDetailActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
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

    // Detaching each listener stops the views from keeping a listener that references the activity
    // after unbind.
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
