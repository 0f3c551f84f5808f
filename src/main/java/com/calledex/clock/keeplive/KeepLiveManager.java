/*
 * Coordinates the keep-alive machinery through a lazily created singleton. It starts
 * LitreKeepLiveService (as a foreground service on O and later), schedules a persisted periodic
 * job that runs LitreJobService, and registers receivers for screen changes and for a custom
 * keep-live broadcast. The screen receiver opens the screen saver on screen on or off when that
 * setting is enabled. The singleton keeps the one piece of shared state, the last screen receiver
 * registered, so that unregisterScreenReceiver removes exactly that instance.
 */
package com.calledex.clock.keeplive;

import android.app.Notification;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.calledex.clock.util.CityTimePrefs;
import com.calledex.clock.util.ClockNotification;
import com.calledex.clock.ui.screensaver.ScreenSaverActivity;

public class KeepLiveManager {
    private static KeepLiveManager instance;
    /**
     * Holds only the most recent receiver: a second registerScreenReceiver replaces it, and
     * unregisterScreenReceiver removes only that one.
     */
    private ScreenStateReceiver screenReceiver;

    private KeepLiveManager() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each making one.
     */
    public static KeepLiveManager getInstance() {
        if (instance == null) {
            synchronized (KeepLiveManager.class) {
                if (instance == null) {
                    instance = new KeepLiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing while the screen saver setting is off. NEW_TASK is needed because the context
     * may be a service or a receiver rather than an activity, and CLEAR_TOP reuses an existing
     * screen saver instead of stacking another one.
     */
    private void showScreenSaver(Context context, String action) {
        if (CityTimePrefs.isScreenSaverEnabled()) {
            Intent intent = new Intent(context, ScreenSaverActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("common_extra_key_lock_screen_action", action);
            context.startActivity(intent);
        }
    }

    /**
     * An inner (non-static) class, so each receiver reaches the manager's showScreenSaver
     * directly.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.trim().length() == 0) {
                return;
            }
            // A null or blank action has already returned above, so the switch sees only real
            // actions. Any action not listed falls through with no effect.
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    // screen on and screen off both show the screen saver
                case Intent.ACTION_SCREEN_OFF:
                    showScreenSaver(context, action);
                    break;
                case Intent.ACTION_USER_PRESENT:
                    // unlock phone successful
                    break;
            }
        }

    }

    /**
     * Does nothing for a null notification. Every call uses the same id, so later calls replace
     * the notification shown earlier.
     */
    public void startForegroundNotification(Service targetService, Notification notification) {
        if (notification != null) {
            targetService.startForeground(1001, notification);
        }
    }

    /**
     * A null context is ignored. Each call registers a fresh KeepLiveReceiver, so calling this
     * twice delivers the broadcast twice.
     */
    public void registerKeepLiveReceiver(Context context) {
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calledex.keeplive.KeepLiveReciever");
        context.registerReceiver(new KeepLiveReceiver(), filter);
    }

    /**
     * From O on, a service started this way must call startForeground soon after.
     * LitreKeepLiveService does this in onCreate and again in onStartCommand. The
     * isStartForeground argument does not change the path taken.
     */
    public void startKeepLiveService(Context context, boolean isStartForeground) {
        Intent intent = new Intent(context, LitreKeepLiveService.class);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Listens for screen off, user present and screen on. The receiver is kept in the field so it
     * can be unregistered later.
     */
    public void registerScreenReceiver(Context context) {
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * Does nothing below Lollipop, where JobScheduler is missing, or when the service is
     * unavailable.
     */
    public void scheduleKeepLiveJob(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }
            // Clears every job this app has scheduled, so repeated calls leave one job with id
            // 1002 rather than piling up copies.
            jobScheduler.cancelAll();
            ComponentName jobService = new ComponentName(context, LitreJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(1002, jobService);
            // 960000 ms is 16 minutes, used from N on; older levels use 60000 ms, which is one
            // minute.
            long periodicDuration = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? 960000L : 60000L;
            builder.setPeriodic(periodicDuration);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // A persisted job is kept across reboots. NETWORK_TYPE_ANY means the job waits for
            // some network connection.
            builder.setPersisted(true);
            jobScheduler.schedule(builder.build());
        }
    }

    /**
     * Every trigger in the package (the sync pass, the job and the broadcast) comes here.
     */
    public void startKeepAlive(Context context) {
        startKeepLiveService(context, false);
    }

    /**
     * Skips the call when no receiver was ever registered. Unregistering the same receiver twice
     * would make the platform throw.
     */
    public void unregisterScreenReceiver(Context context) {
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
    }

    /**
     * Goes foreground with the shared notification id, drops out of foreground at once with the
     * notification removed, and stops itself.
     */
    public static class LitreGrayInnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // If no notification comes back, nothing here stops the service, and the default start
            // result is returned.
            Notification notification = ClockNotification.getInstance().updateNotification(this, 0);
            if (notification != null) {
                this.startForeground(1001, notification);
                this.stopForeground(true);
                this.stopSelf();
            }
            return super.onStartCommand(intent, flags, startId);
        }

    }

}
