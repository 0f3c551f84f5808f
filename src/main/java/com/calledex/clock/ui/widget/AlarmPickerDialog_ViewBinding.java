/*
 * Connects the dialog's views to its fields and click handlers, and undoes that connection. The
 * constructor finds time_picker, tv_save, main_content and tv_cancel under source; the first two
 * are stored in the dialog, and the three clickable views get listeners that call saveAlarm,
 * rootViewClick and cancel. Those views are kept in fields so unbind can detach the listeners and
 * drop the references.
 */
package com.calledex.clock.ui.widget;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class AlarmPickerDialog_ViewBinding implements Unbinder {
  private AlarmPickerDialog target;

  private View saveView;
  private View mainContentView;
  private View cancelView;

  public AlarmPickerDialog_ViewBinding(final AlarmPickerDialog target, View source) {
    this.target = target;

    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    View view;
    // findRequiredView and castView throw when an id is missing or the view has the wrong type, so
    // the layout must contain all four ids.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'saveAlarm'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread re-enables clicks,
    // so a quick double tap on save runs saveAlarm once.
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAlarm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_content, "method 'rootViewClick'");
    mainContentView = view;
    mainContentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmPickerDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimePicker = null;
    target.mTvSave = null;

    saveView.setOnClickListener(null);
    saveView = null;
    mainContentView.setOnClickListener(null);
    mainContentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
