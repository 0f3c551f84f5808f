/*
 * Runs on LitreKeepLiveService's thread pool to rebuild the ongoing notification from an event's
 * data and push it through startForeground. If the application instance is gone it stops the
 * service instead. The service queues this task only for events of type 5, which are expected to
 * carry a NotificationBean.
 */
package com.calledex.clock.keeplive;

import android.app.Notification;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.util.ClockNotification;

class KeepLiveNotifyTask implements Runnable {

    /**
     * Kept so the task can both post the notification for this service and stop it.
     */
    final LitreKeepLiveService service;
    final EventMessage event;

    KeepLiveNotifyTask(LitreKeepLiveService service, EventMessage event) {
        this.service = service;
        this.event = event;
    }

    @Override
    public void run() {
        // With no application instance there is nothing to show, so the service is flagged and
        // stopped.
        if (ClockApplication.getInstance() == null) {
            service.stopRequested = true;
            service.stopSelf();
            return;
        }
        // The cast holds only for events whose data is a NotificationBean. Any other data type
        // throws a ClassCastException on the pool thread.
        NotificationBean bean = (NotificationBean) event.getData();
        // The bean's id, title and vibrate, sound and enabled flags go straight into the rebuilt
        // notification view.
        Notification notification = ClockNotification.getInstance().updateNotificationView(
                service, bean.getNotificationId(), bean.getTitle(),
                bean.isVibrate(), bean.isSound(), bean.isEnabled());
        if (notification != null) {
            // Going foreground again with the same id replaces the notification already shown.
            KeepLiveManager.getInstance().startForegroundNotification(service, notification);
        }
    }

}
