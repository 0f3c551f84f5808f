/*
 * Builds MainActivity under Robolectric and checks that the bottom banner is visible after setup.
 * It then checks that tapping the first alarm row opens AlarmDetailActivity and produces exactly
 * one more interstitial callback. The listener counts loaded and failed callbacks alike, so the
 * count rises whether or not an ad fills. A second MainActivity is then built to check that the
 * interstitial held by the AdManager singleton is bound to the newer activity.
 */
package com.calledex.clock.keeplive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ads.AdManager;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.AlarmDetailActivity;
import com.calledex.clock.ui.main.MainActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The config defaults drive the banner on the main screen and the interstitial on an alarm
 * row tap.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts load outcomes of either kind; the test compares it before and after the tap rather
     * than against a fixed number.
     */
    private int interstitialsAsked;

    /**
     * Listener handed to the shared AdManager; only the loaded and failed callbacks touch the
     * counter, and the shown, clicked and dismissed ones do nothing.
     */
    private final MoPubInterstitial.InterstitialAdListener listener =
            new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    interstitialsAsked++;
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    interstitialsAsked++;
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                }
            };

    @Test
    public void mainScreenShowsBannerAndAlarmTapAsksInterstitial() {
        // Set before MainActivity is built, so any load started during setup already sees it.
        MoPubInterstitial.fillAvailable = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup so the banner and the alarm rows exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        View banner = main.findViewById(R.id.bottom_ad_view_id);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Registers the counting listener against the first activity.
        AdManager.getInstance().loadInterstitialWithListener(main, listener);
        // Snapshot of the count, so callbacks from setup or registration don't affect the later
        // assertion.
        int asked = interstitialsAsked;
        // Drops earlier recorded starts so the next lookup returns the activity this tap started.
        shadowOf(app).clearNextStartedActivities();
        RecyclerView alarms = main.findViewById(R.id.rv_alarm_data);
        // Child 0 is the first bound alarm row, so the list must hold at least one row after the
        // idle.
        alarms.getChildAt(0).performClick();

        assertEquals(AlarmDetailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Exactly one more callback: a tap that asked twice, or not at all, fails here.
        assertEquals(asked + 1, interstitialsAsked);

        // A main screen opened later shows the interstitial through itself, not the first one.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) later.findViewById(R.id.rv_alarm_data)).getChildAt(0).performClick();
        // Reads AdManager's private interstitialAd field by reflection, as the test has no
        // accessor for it.
        MoPubInterstitial shown = ReflectionHelpers.getField(AdManager.getInstance(), "interstitialAd");
        assertEquals(later, shown.getActivity());
    }
}
