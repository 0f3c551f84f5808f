/*
 * Checks the keep-live service that the application starts. It must run in the foreground with a
 * four-tab notification, and a tab's PendingIntent must reopen MainActivity on the matching page.
 * A volume-change broadcast must be forwarded and must restart the service. startKeepLiveService
 * takes the service intent the app queued at startup and drives it through create and
 * startCommand, so a test calls it before reading other started services. Notification updates
 * arrive later than the event that causes them, so the tests poll the shadow's last foreground
 * notification with short sleeps.
 */
package com.calledex.clock.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.main.MainActivity;
import com.calledex.remindlib.bean.RemindInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The foreground notification started with the app, and a reminder broadcast that
 * restarts the keep-live service.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepLiveTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Creates the service the app started, the way the system would. */
    private LitreKeepLiveService startKeepLiveService() {
        // Takes the first service the application started; the class check fails if some other
        // service was queued first.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LitreKeepLiveService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        return Robolectric.buildService(LitreKeepLiveService.class, started)
                .create().startCommand(0, 1).get();
    }

    @Test
    public void appStartRunsServiceInForegroundWithFourTabs() throws Exception {
        LitreKeepLiveService service = startKeepLiveService();

        // The id passed with the foreground notification must be 1001.
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Inflates the RemoteViews into a throwaway FrameLayout so the tab labels can be read as
        // ordinary views.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Alarm", ((TextView) view.findViewById(R.id.tv_alarm)).getText().toString());
        assertEquals("Clock", ((TextView) view.findViewById(R.id.tv_clock)).getText().toString());
        assertEquals("Timer", ((TextView) view.findViewById(R.id.tv_timer)).getText().toString());
        assertEquals("Stopwatch", ((TextView) view.findViewById(R.id.tv_stopwatch)).getText().toString());
        // With nothing running, the time row is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.rl_time).getVisibility());

        // Every update of the alarm page, not only the first, highlights its tab.
        for (int i = 0; i < 2; i++) {
            // Posts event 5 with a NotificationBean for page 0 through EventPoster; the service
            // then replaces its notification.
            EventPoster.post(5, new NotificationBean(0));
            // Polls up to 40 times at 50 ms, about two seconds, until a different Notification
            // object appears; the check is by reference, so any rebuild ends the wait.
            for (int wait = 0; wait < 40 && shadowOf(service).getLastForegroundNotification() == notification; wait++) {
                Thread.sleep(50);
            }
            // Carries the new notification into the next round, so the second pass waits for a
            // second rebuild instead of returning at once.
            notification = shadowOf(service).getLastForegroundNotification();
        }
        view = notification.contentView.apply(app, new FrameLayout(app));
        // Compares resolved colour ints, not resource ids.
        assertEquals(app.getResources().getColor(R.color.notification_selected_tv_color),
                ((TextView) view.findViewById(R.id.tv_alarm)).getCurrentTextColor());
    }

    @Test
    public void timerTabOpensMainScreenOnTimerPage() throws Exception {
        // The service must have built its notification first: with FLAG_NO_CREATE, getActivity
        // returns null unless a matching PendingIntent already exists.
        startKeepLiveService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // The timer tab's PendingIntent (request code 4099) as the notification holds it.
        PendingIntent timerTab = PendingIntent.getActivity(app, 4099,
                new Intent(app, MainActivity.class), PendingIntent.FLAG_NO_CREATE);
        // Extras are not part of PendingIntent matching, so a bare MainActivity intent with
        // request code 4099 finds the tab's one.
        assertNotNull(timerTab);
        shadowOf(app).clearNextStartedActivities();
        // send starts the intent the notification saved, extras included.
        timerTab.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Hands the opened intent to the already set-up activity through onNewIntent, then idles
        // so the page change is applied.
        main.newIntent(opened);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = main.get().findViewById(R.id.viewpager);
        // Page index 2 is the timer page, the same index ScreensJobsTest passes to launchMain for
        // the timer.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void volumeChangeDeliversRemindInfoAndRestartsService() {
        // Clears earlier starts, so the next started service is the restart this broadcast causes.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        // Receivers registered at runtime get the broadcast only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        Intent keepLive = null;
        // Keeps the last broadcast with the keep-live action, the one sent in reaction to the
        // volume change.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calledex.keeplive.KeepLiveReciever".equals(sent.getAction())) {
                keepLive = sent;
            }
        }
        assertNotNull(keepLive);
        // The forwarded broadcast carries no target package.
        assertNull(keepLive.getPackage());
        // The forwarded RemindInfo records the action that triggered it.
        RemindInfo info = keepLive.getParcelableExtra("extra_key_remind_info");
        assertEquals("android.media.VOLUME_CHANGED_ACTION", info.getAction());
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(LitreKeepLiveService.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void broadcastWithoutActionRestartsNothing() {
        shadowOf(app).clearStartedServices();

        // Calls onReceive directly with an intent that has no action; no service may be started
        // for it.
        new KeepLiveReceiver().onReceive(app, new Intent());

        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
