/*
 * Connects a StopwatchView to the views in its layout. The constructor looks up each view by id,
 * assigns it to the target's fields, and wires the reset, start and record buttons to the target
 * methods of the same names. unbind() reverses all of this by nulling each field and click
 * listener, and it may be called only once.
 */
package com.calledex.clock.ui.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.calledex.clock.R;

public class StopwatchView_ViewBinding implements Unbinder {
  private StopwatchView target;

  /**
   * Kept so unbind() can detach the click listener after the target's field has been cleared.
   */
  private View resetButtonView;

  private View startButtonView;

  private View recordButtonView;

  public StopwatchView_ViewBinding(StopwatchView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field if the id is absent or the
    // view has another type, so a mismatched layout fails at bind time.
    target.mStopwatchAnimView = Utils.findRequiredViewAsType(source, R.id.stopwatch_anim_view, "field 'mStopwatchAnimView'", StopwatchAnimView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mTvMs = Utils.findRequiredViewAsType(source, R.id.tv_ms, "field 'mTvMs'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mRlBtn = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'mRlBtn'", RelativeLayout.class);
    // findRequiredView plus castView is used because the same view is needed both for the field
    // and for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'reset'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    resetButtonView = view;
    // DebouncingOnClickListener blocks further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls reset() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'start'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord' and method 'record'");
    target.mBtnRecord = Utils.castView(view, R.id.btn_record, "field 'mBtnRecord'", Button.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMilliSecond = Utils.findRequiredViewAsType(source, R.id.tv_millisecond, "field 'mTvMilliSecond'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLLRingTime = Utils.findRequiredViewAsType(source, R.id.ll_ring_time, "field 'mLLRingTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StopwatchView target = this.target;
    // target is nulled on the first call, so a second unbind() throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStopwatchAnimView = null;
    target.mLottieAnimationView = null;
    target.mTvMs = null;
    target.mTvSecond = null;
    target.mRlBtn = null;
    target.mBtnReset = null;
    target.mBtnStart = null;
    target.mBtnRecord = null;
    target.mRvData = null;
    target.mLlTime = null;
    target.mTvTime = null;
    target.mTvMilliSecond = null;
    target.mAppBarLayout = null;
    target.mLLRingTime = null;

    // Each listener captures target, so removing them lets the StopwatchView be released.
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
  }
}
