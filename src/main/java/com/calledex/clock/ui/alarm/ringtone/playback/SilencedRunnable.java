/*
 * When run, dismisses the service's alarm, broadcasts ACTION_SHOW_SILENCED locally and stops the
 * service, in that order.
 */
package com.calledex.clock.ui.alarm.ringtone.playback;

import com.calledex.clock.util.LocalBroadcastUtils;

class SilencedRunnable implements Runnable {

    final RingtoneService service;

    SilencedRunnable(RingtoneService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.dismissAlarm();
        LocalBroadcastUtils.sendBroadcast(service, RingtoneService.ACTION_SHOW_SILENCED);
        service.stopSelf();
    }
}
