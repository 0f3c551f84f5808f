/*
 * Drives MainActivity's drawer, the settings screen, the timer and stopwatch pages and the screen
 * saver under Robolectric. settle advances the paused main looper by a given time so delayed posts
 * and per-second ticks run. launchMain builds MainActivity, moves the ViewPager to a page and
 * settles for half a second. Tests that read the keep-live notification first start the service
 * from the intent the app queued. They then poll its last foreground notification, since each
 * update is built on a pool thread and lands some time after the tick that caused it. Pages 2 and
 * 3 hold the timer and the stopwatch views.
 */
package com.calledex.clock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.keeplive.LitreKeepLiveService;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmCursor;
import com.calledex.clock.ui.alarm.data.AlarmDao;
import com.calledex.clock.ui.main.MainActivity;
import com.calledex.clock.ui.menu.AboutUsActivity;
import com.calledex.clock.ui.menu.SettingsActivity;
import com.calledex.clock.ui.screensaver.ScreenSaverActivity;
import com.calledex.clock.util.NotificationIntents;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drawer screens, settings, timer, stopwatch and screen saver.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * idleFor moves the looper clock forward by the given time and runs the tasks due by then,
     * delayed ones included.
     */
    private static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private LitreKeepLiveService startKeepLiveService() {
        // Precondition: the first service the application started is the keep-live one; unlike the
        // KeepLiveTest helper, this one does not check it.
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(LitreKeepLiveService.class, started).create().startCommand(0, 1).get();
    }

    private static ActivityController<MainActivity> launchMain(int page) {
        // Built and set up before the page move; the 500 ms settle lets the pager and the chosen
        // page finish their setup.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(page);
        settle(500);
        return main;
    }

    /**
     * Opens the drawer and settles before the item is tapped, then settles again; returns the next
     * started activity, or null when the item starts none, as Rate us does.
     */
    private Intent clickDrawerItem(MainActivity main, int id) {
        main.findViewById(R.id.iv_slide_menu).performClick();
        settle(500);
        main.findViewById(id).performClick();
        settle(500);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = launchMain(0).get();
        Intent about = clickDrawerItem(main, R.id.tv_about_us);
        // The drawer's intent is reused to build AboutUsActivity with the same extras.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("Version 1.0", text(aboutUs.getWindow().getDecorView(), R.id.tv_about_version));

        Intent privacy = clickDrawerItem(main, R.id.tv_privacy_policy);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("common_extra_key_web_url").startsWith("https://"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        Uri link = Uri.parse("https://example.com/terms");
        // A proxy whose every method returns the link, so shouldOverrideUrlLoading may call only
        // getUrl on it; any other method expecting a different return type would fail its cast.
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> link);
        // Calls the client directly, as a tapped link would, and the WebView is then expected to
        // have loaded that URL itself.
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, tap);
        assertEquals(link.toString(), shadowOf(page.mWebView).getLastLoadedUrl());

        assertEquals(SettingsActivity.class.getName(),
                clickDrawerItem(main, R.id.tv_settings).getComponent().getClassName());
        // Feedback wraps its intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, clickDrawerItem(main, R.id.tv_feedback).getAction());

        // Rate us starts no activity at once; it shows a dialog instead.
        assertNull(clickDrawerItem(main, R.id.tv_rate_us));
        android.support.v7.app.AlertDialog rate = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // After the positive button, the settle lets the click handler start the store intent
        // before it is read.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.calledex.clock", store.getDataString());
    }

    @Test
    public void settingsChangeTheSnoozeANewAlarmGets() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.settings_container);
        ((ListPreference) fragment.findPreference("pref_snooze_minutes")).setValue("5");
        // The title comes from the shared header view.
        assertEquals("Settings", text(settings.getWindow().getDecorView(), R.id.base_tv_title));
        settings.findViewById(R.id.base_iv_back).performClick();
        // The back button finishes the settings screen.
        assertTrue(settings.isFinishing());

        MainActivity main = launchMain(0).get();
        // The FAB opens a TimePickerDialog; the time is set before the positive button, as a user
        // would.
        main.mFab.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);

        AlarmCursor cursor = new AlarmDao(app).queryAlarms();
        int snooze = -1;
        // Scans every stored alarm for 6:45 and keeps the last match; snooze stays -1 when none is
        // found, so the assertion fails.
        while (cursor.moveToNext()) {
            Alarm alarm = cursor.getAlarm();
            if (alarm.getHour() == 6 && alarm.getMinute() == 45) {
                snooze = alarm.snoozeMinutes();
            }
        }
        cursor.close();
        // The preference was written as the string "5" and the new alarm reads it as the int 5.
        assertEquals(5, snooze);
    }

    /** The notification once the update that shows this time has been built on its pool thread. */
    private View notificationShowing(LitreKeepLiveService service, String time) throws Exception {
        // The loop sleeps before each read, so at most 40 reads over about two seconds.
        View shown = null;
        for (int i = 0; i < 40 && (shown == null || !time.equals(text(shown, R.id.tv_time))); i++) {
            Thread.sleep(50);
            // Re-inflates each time, since every update replaces the notification.
            shown = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        }
        // Fails with the last time seen when no update matched within the polling window.
        assertEquals(time, text(shown, R.id.tv_time));
        return shown;
    }

    /** The time row with the pause button and the page's tab highlighted, as every running update shows them. */
    private void assertRunningRow(View shown, int tab) {
        // The time row is visible while a timer or stopwatch runs.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_time).getVisibility());
        // Compares the resource id the pause drawable was created from.
        assertEquals(R.mipmap.icon_notification_pause,
                shadowOf(((ImageView) shown.findViewById(R.id.iv_resume)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getResources().getColor(R.color.notification_selected_tv_color),
                ((TextView) shown.findViewById(tab)).getCurrentTextColor());
    }

    @Test
    public void timerCountsSixSecondsToZeroInTheNotification() throws Exception {
        LitreKeepLiveService service = startKeepLiveService();
        // Page 2 holds the timer view.
        View timer = launchMain(2).get().findViewById(R.id.time_view);
        ((NumberPicker) timer.findViewById(R.id.np_timer_second)).setValue(6);
        // Starts a countdown of 6 seconds set on the seconds picker.
        timer.findViewById(R.id.btn_timer_start).performClick();
        // One second at a time, so each notification update is built before the next one.
        for (int i = 0; i < 6; i++) {
            // Each settle advances one second of looper time and the sleep gives the pool thread
            // time to build that update.
            settle(1000);
            Thread.sleep(300);
            // After the fifth tick, i is 4 and 6 - 5 = 1 second remains, so the notification
            // should read 00:00:01.
            if (i == 4) {
                assertRunningRow(notificationShowing(service, "00:00:01"), R.id.tv_timer);
            }
        }
        // After six ticks the countdown reads zero.
        assertEquals("00:00:00", text(timer, R.id.tv_timer_countdown));
        // Reaching zero shows this toast.
        assertEquals("Time is up", ShadowToast.getTextOfLatestToast());
        // The last notification must also reach 00:00:00.
        notificationShowing(service, "00:00:00");
    }

    @Test
    public void timerWithZeroDurationDoesNotStart() {
        View timer = launchMain(2).get().findViewById(R.id.time_view);
        // No picker was changed, so the duration is zero.
        timer.findViewById(R.id.btn_timer_start).performClick();
        // The pickers stay visible and the button still reads Start, so no countdown began.
        assertEquals(View.VISIBLE, timer.findViewById(R.id.ll_timer_pickers).getVisibility());
        assertEquals("Start", text(timer, R.id.btn_timer_start));
    }

    @Test
    public void stopwatchStartsRecordsTwoLapsPausesAndResets() {
        // Page 3 holds the stopwatch view.
        View stopwatch = launchMain(3).get().findViewById(R.id.stopwatch_view);
        RecyclerView laps = stopwatch.findViewById(R.id.rv_data);
        stopwatch.findViewById(R.id.btn_start).performClick();
        // 1.2 s, then a lap, 0.8 s, then a second lap: 2.0 s of running time before the lap check.
        settle(1200);
        stopwatch.findViewById(R.id.btn_record).performClick();
        settle(800);
        stopwatch.findViewById(R.id.btn_record).performClick();
        settle(100);
        assertEquals(2, laps.getAdapter().getItemCount());
        String running = text(stopwatch, R.id.tv_second);
        // For fixed-width mm:ss strings, string order matches time order, so this means at least
        // two seconds.
        assertTrue(running.compareTo("00:02") >= 0);

        // A second click on the same button pauses.
        stopwatch.findViewById(R.id.btn_start).performClick();
        settle(3000);
        // After three seconds paused, the display is unchanged.
        assertEquals(running, text(stopwatch, R.id.tv_second));

        // Reset clears both the laps and the display.
        stopwatch.findViewById(R.id.btn_reset).performClick();
        settle(100);
        assertEquals(0, laps.getAdapter().getItemCount());
        assertEquals("00:00", text(stopwatch, R.id.tv_second));
    }

    @Test
    public void notificationButtonsStartAndResetTheStopwatch() throws Exception {
        LitreKeepLiveService service = startKeepLiveService();
        ActivityController<MainActivity> main = launchMain(3);
        View stopwatch = main.get().findViewById(R.id.stopwatch_view);
        // Builds the notification's start PendingIntent for page 3 with request code 4101 and
        // hands the intent it saved to onNewIntent directly, without send.
        main.newIntent(shadowOf(NotificationIntents.createMainPendingIntent(app, 3, "action_call_on_start", 4101))
                .getSavedIntent());
        settle(1500);
        // About 1.5 s of running time must show at least one second.
        assertTrue(text(stopwatch, R.id.tv_second).compareTo("00:01") >= 0);
        // Each running second posts one update; the service's pool takes them all on its three threads.
        int threads = Thread.activeCount();
        // 30 running seconds, each posting one update; the sleep lets the pool threads take them.
        for (int i = 0; i < 30; i++) {
            settle(1000);
            Thread.sleep(20);
        }
        // At most three threads above the baseline.
        assertTrue(Thread.activeCount() <= threads + 3);
        // The notification's time must match the stopwatch display.
        assertRunningRow(notificationShowing(service, text(stopwatch, R.id.tv_second)), R.id.tv_stopwatch);
        // The reset action uses request code 4102.
        main.newIntent(shadowOf(NotificationIntents.createMainPendingIntent(app, 3, "action_call_on_reset", 4102))
                .getSavedIntent());
        settle(100);
        assertEquals("00:00", text(stopwatch, R.id.tv_second));
    }

    @Test
    public void screenSaverOpensOnScreenOffSwapsClocksAndSwipesAway() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        startKeepLiveService();
        MainActivity main = launchMain(0).get();
        // Opens the drawer and turns on the screen saver toggle.
        main.findViewById(R.id.iv_slide_menu).performClick();
        main.findViewById(R.id.tb_screen_saver).performClick();
        // With the toggle on, a screen-off broadcast must start ScreenSaverActivity within the
        // settle.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle(500);
        Intent saverIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenSaverActivity.class.getName(), saverIntent.getComponent().getClassName());

        ActivityController<ScreenSaverActivity> controller = Robolectric.buildActivity(ScreenSaverActivity.class, saverIntent).setup();
        ScreenSaverActivity saver = controller.get();
        // The saver first shows the lcv clock.
        assertEquals(View.VISIBLE, saver.findViewById(R.id.lcv).getVisibility());
        // Screen on with no secure lock: the saver comes back through onNewIntent and dismisses the keyguard.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle(500);
        // Hands the started intent to the existing saver through newIntent.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        // Tapping the lcv clock swaps it for the digital clock.
        saver.findViewById(R.id.lcv).performClick();
        settle(500);
        assertEquals(View.VISIBLE, saver.findViewById(R.id.screen_saver_digital_clock).getVisibility());
        assertEquals(View.GONE, saver.findViewById(R.id.lcv).getVisibility());

        View swipe = saver.findViewById(R.id.swipe_layout);
        // All four events share down time t and step 50 ms apart.
        long t = SystemClock.uptimeMillis();
        // A horizontal drag at y 300 from x 10 to the full width, ending in UP, must finish the
        // saver.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, swipe.getWidth(), 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, swipe.getWidth(), 300, 0));
        assertTrue(saver.isFinishing());
    }
}
