/*
 * Reports each pager page selection to analytics as event "switch_clock_mode". Position 0 is
 * logged as "clock" and every other position as "digital", so position 2 would also log "digital".
 * The two scroll callbacks do nothing.
 */
package com.calledex.clock.ui.clock;

import android.support.v4.view.ViewPager;
import android.util.Pair;

import com.calledex.clock.util.AnalyticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class ClockPageChangeListener implements ViewPager.OnPageChangeListener {

    final ClockFragment fragment;

    ClockPageChangeListener(ClockFragment clockFragment) {
        this.fragment = clockFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Map eventParams = AnalyticsUtils.buildEventParams(
                Pair.create("clock_mode", position == 0 ? "clock" : "digital")
        );
        // Uses the fragment's activity field as the context for the event.
        MobclickAgent.onEvent(fragment.activity, "switch_clock_mode", eventParams);
    }
}
