/*
 * Supplies two clock pages to a ViewPager. Page 0 is a ticking LitreClockView that reports time
 * changes, and page 1 is a ScreenSaverDigitalClock that is started on creation. Each created view
 * is stored by position, typed as Clearable, so the owner can reach the live pages through
 * getClockViewCache. The shownMinute field is shared across callbacks so event 6 is posted once
 * per new minute, not once per tick.
 */
package com.calledex.clock.adapter;

import android.support.v4.util.ArrayMap;

import android.support.v4.view.PagerAdapter;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calledex.clock.R;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.listener.Clearable;
import com.calledex.clock.ui.widget.LitreClockView;
import com.calledex.clock.ui.widget.ScreenSaverDigitalClock;

public class ClockPagerAdapter extends PagerAdapter {
    /**
     * Holds the latest view for each position, and re-instantiating a position replaces its entry.
     * Both layouts' root views must implement Clearable, or the cast at insertion throws
     * ClassCastException.
     */
    private ArrayMap<Integer, Clearable> clockViewCache = new ArrayMap<>();
    /**
     * The epoch minute last posted. It starts at 0, so the first callback always posts.
     */
    private long shownMinute;

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View currentView;
        if (position == 0) {
            // Inflated without attaching to the container; the view is added by hand before it is
            // returned.
            currentView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_litre_clock_view, container, false);
            ((LitreClockView) currentView).setClockMode(position);
            ((LitreClockView) (currentView)).startTicking();
            // Each new minute refreshes the clock page's time text and city times (event 6).
            ((LitreClockView) currentView).setTimeChangeListener(calendar -> {
                // Integer division floors to whole minutes since the epoch, so 125,000 ms gives 2,
                // and every callback within the same minute gives the same value.
                long minute = calendar.getTimeInMillis() / DateUtils.MINUTE_IN_MILLIS;
                if (minute != shownMinute) {
                    shownMinute = minute;
                    EventPoster.post(6);
                }
            });
        } else {
            currentView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_litre_digital_clock_view, container, false);
            ((ScreenSaverDigitalClock) (currentView)).start();
        }
        clockViewCache.put(position, (Clearable) currentView);
        container.addView(currentView);
        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its own view, so identity comparison is enough.
        return view == o;
    }

    public ArrayMap<Integer, Clearable> getClockViewCache() {
        return clockViewCache;
    }
}
