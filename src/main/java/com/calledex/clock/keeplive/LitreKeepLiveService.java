/*
 * Long-running foreground service at the centre of keep-alive. On creation it goes foreground,
 * subscribes to the event bus, registers the screen receiver, schedules the periodic job, restores
 * enabled alarms and sets up the sync account. Events of type 5 are handed to a thread pool as
 * KeepLiveNotifyTask to refresh the notification, and events of type 9 stop the service. onDestroy
 * undoes the registrations and cancels the notification, then starts the service again.
 */
package com.calledex.clock.keeplive;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.calledex.clock.event.EventMarker;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.util.AlarmRestorer;
import com.calledex.clock.util.ClockNotification;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LitreKeepLiveService extends Service implements EventMarker {

    /**
     * Package-private so KeepLiveNotifyTask can set it. Both stop paths set it before calling
     * stopSelf.
     */
    boolean stopRequested;
    /**
     * At most three notification updates run at once; more queue up. The pool is shut down in
     * onDestroy.
     */
    private final ExecutorService notifyExecutor = Executors.newFixedThreadPool(3);

    public LitreKeepLiveService() {
        this.stopRequested = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes foreground first, before the slower setup below, because a service started with
        // startForegroundService must do so quickly.
        KeepLiveManager.getInstance().startForegroundNotification(this, ClockNotification.getInstance().createForegroundNotification(this));
        EventPoster.register(this);
        KeepLiveManager.getInstance().registerScreenReceiver(this);
        KeepLiveManager.getInstance().scheduleKeepLiveJob(this);
        AlarmRestorer.restoreEnabledAlarms(this);
        // The account must exist before periodic sync is turned on for it, so these two calls stay
        // in this order.
        AccountHelper.ensureSyncAccount(this);
        AccountHelper.enablePeriodicSync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing comes first so no new events queue tasks on the pool after it is shut
        // down.
        EventPoster.unregister(this);
        notifyExecutor.shutdown();
        // The receiver is removed before the restart below, because the new instance's onCreate
        // registers a fresh one into the same singleton field.
        KeepLiveManager.getInstance().unregisterScreenReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Removes the foreground notification posted under the shared id 1001.
                notificationManager.cancel(1001);
            }
        }
        // Destroying the service starts it again straight away, so stopSelf on type 9 events does
        // not end the keep-alive cycle.
        KeepLiveManager.getInstance().startKeepLiveService(this, true);
    }

    /**
     * Delivered on the main thread. Building the notification is moved off that thread through the
     * pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotify(EventMessage eventMessage) {
        int type = eventMessage.getType();
        switch (type) {
            case 5:
                notifyExecutor.execute(new KeepLiveNotifyTask(this, eventMessage));
                break;
            case 9:
                this.stopRequested = true;
                stopSelf();
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command rebuilds and reposts the foreground notification, which also meets
        // the startForeground rule for starts made on O and later.
        KeepLiveManager.getInstance().startForegroundNotification(this, ClockNotification.getInstance().buildNotification(this));
        return START_STICKY;
    }
}
