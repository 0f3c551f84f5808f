package com.calledex.clock.ui.clock;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.ClockVPDotView;

/**
 * Binds the fragment's five views. a() clears them and may run only once.
 */
public class ClockFragment_ViewBinding implements Unbinder {
    private ClockFragment target;

    public ClockFragment_ViewBinding(ClockFragment target, View source) {
        this.target = target;

        target.mVpClock = butterknife.a.c.b(source, R.id.vp_clock, "field 'mVpClock'", ViewPager.class);
        target.mClockVPDotView = butterknife.a.c.b(source, R.id.clock_dot_view, "field 'mClockVPDotView'", ClockVPDotView.class);
        target.mTvTimeText = butterknife.a.c.b(source, R.id.tv_time_text, "field 'mTvTimeText'", TextView.class);
        target.mRvWorldClock = butterknife.a.c.b(source, R.id.rv_world_clock, "field 'mRvWorldClock'", RecyclerView.class);
        // viewLine is bound as a plain View, so the layout may use any view type for it.
        target.viewLine = butterknife.a.c.a(source, R.id.view_split, "field 'viewLine'");
    }

    @Override
    public void a() {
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
