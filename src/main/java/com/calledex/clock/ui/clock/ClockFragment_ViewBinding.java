/*
 * Fills ClockFragment's five view fields from the inflated root by id, throwing if a required view
 * is missing or of the wrong type. unbind() nulls those fields along with its own target, and that
 * null target is how a repeated call is detected.
 */
package com.calledex.clock.ui.clock;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.ClockVPDotView;

/**
 * Binds the fragment's five views. unbind() clears them and may run only once.
 */
public class ClockFragment_ViewBinding implements Unbinder {
    private ClockFragment target;

    public ClockFragment_ViewBinding(ClockFragment target, View source) {
        this.target = target;

        target.mVpClock = Utils.findRequiredViewAsType(source, R.id.vp_clock, "field 'mVpClock'", ViewPager.class);
        target.mClockVPDotView = Utils.findRequiredViewAsType(source, R.id.clock_dot_view, "field 'mClockVPDotView'", ClockVPDotView.class);
        target.mTvTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'mTvTimeText'", TextView.class);
        target.mRvWorldClock = Utils.findRequiredViewAsType(source, R.id.rv_world_clock, "field 'mRvWorldClock'", RecyclerView.class);
        // viewLine is bound as a plain View with no cast, because only its visibility is changed.
        target.viewLine = Utils.findRequiredView(source, R.id.view_split, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        ClockFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mVpClock = null;
        target.mClockVPDotView = null;
        target.mTvTimeText = null;
        target.mRvWorldClock = null;
        target.viewLine = null;
    }
}
