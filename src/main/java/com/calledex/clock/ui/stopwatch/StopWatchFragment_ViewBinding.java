/*
 * Binds the fragment's stopwatch view from a layout and releases it again: the constructor looks
 * up stopwatch_view under source and stores it in the fragment, and unbind sets that field back to
 * null.
 */
package com.calledex.clock.ui.stopwatch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.StopwatchView;

public class StopWatchFragment_ViewBinding implements Unbinder {
  private StopWatchFragment target;

  public StopWatchFragment_ViewBinding(StopWatchFragment target, View source) {
    this.target = target;

    target.mStopwatchView = Utils.findRequiredViewAsType(source, R.id.stopwatch_view, "field 'mStopwatchView'", StopwatchView.class);
  }

  @Override
  public void unbind() {
    StopWatchFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStopwatchView = null;
  }
}
