/*
 * Click handler set on the LitreClockView; it crossfades between the two clock views, passing the
 * digital clock first, and logs the switch.
 */
package com.calledex.clock.ui.screensaver;

import android.util.Pair;
import android.view.View;

import com.calledex.clock.util.AnalyticsUtils;
import com.calledex.clock.util.ViewTransitions;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class SwitchToDigitalListener implements View.OnClickListener {

    final ScreenSaverActivity activity;

    SwitchToDigitalListener(ScreenSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewTransitions.crossfade(activity.mScreenSaverDigitalClock, activity.mLitreClockView);
        Map<String, String> params = AnalyticsUtils.buildEventParams(Pair.create("clock_mode", "digital"));
        // Sends screen_saver_switch_clock_mode with clock_mode set to digital, the counterpart of
        // the clock listener's event.
        MobclickAgent.onEvent(activity, "screen_saver_switch_clock_mode", params);
    }
}
