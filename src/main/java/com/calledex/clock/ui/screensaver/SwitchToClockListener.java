/*
 * Click handler set on the digital clock; it crossfades between the two clock views, passing the
 * LitreClockView first, and logs the switch.
 */
package com.calledex.clock.ui.screensaver;

import android.util.Pair;
import android.view.View;

import com.calledex.clock.util.AnalyticsUtils;
import com.calledex.clock.util.ViewTransitions;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class SwitchToClockListener implements View.OnClickListener {

    final ScreenSaverActivity activity;

    SwitchToClockListener(ScreenSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewTransitions.crossfade(activity.mLitreClockView, activity.mScreenSaverDigitalClock);
        Map<String, String> params = AnalyticsUtils.buildEventParams(Pair.create("clock_mode", "clock"));
        // Sends screen_saver_switch_clock_mode with clock_mode set to clock; the digital listener
        // sends the same event with digital.
        MobclickAgent.onEvent(activity, "screen_saver_switch_clock_mode", params);

    }
}
