package com.calledex.remindlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calledex.remindlib.RemindBroadcast;

/**
 * Forwards every system broadcast it receives to KeepLiveReceiver, with the broadcast's action.
 */
public class RemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RemindBroadcast.send(context, intent.getAction());
    }
}
