/*
 * Binds the fragment's time_view into mTvTimeView when constructed, and unbind sets that field
 * back to null.
 */
package com.calledex.clock.ui.timer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.TimerView;

public class TimerFragment_ViewBinding implements Unbinder {
  private TimerFragment target;

  public TimerFragment_ViewBinding(TimerFragment target, View source) {
    this.target = target;

    target.mTvTimeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'mTvTimeView'", TimerView.class);
  }

  @Override
  public void unbind() {
    TimerFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeView = null;
  }
}
