/*
 * On any broadcast it receives, dismisses the service's ringing item through dismissAlarm and then
 * stops the service, without reading the intent.
 */
package com.calledex.clock.ui.alarm.ringtone.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopReceiver extends BroadcastReceiver {

    final RingtoneService service;

    StopReceiver(RingtoneService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.dismissAlarm();
        service.stopSelf();
    }
}
