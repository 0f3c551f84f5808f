package com.calledex.clock.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Everything goes through the in-process LocalBroadcastManager, so broadcasts never leave this
 * app. Receivers must be registered through the same manager to get them.
 */
public final class LocalBroadcastUtils {

    /**
     * Unregisters a target broadcast receiver.
     *
     * @param context  Application context.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    /**
     *  Registers an existing broadcast receiver.
     *
     * @param context  Application context.
     * @param receiver Target broadcast reveicer.
     * @param actions  Broadcasts' action names that this reveicer responds.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String ... actions) {

        // With no actions the filter matches nothing, so the receiver is registered but never
        // called.
        final IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Sends and only sends a broadcast to receievers in the same application with the intent.
     *
     * @param context Application context.
     * @param action Broadcast's action.
     */
    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, action, null);
    }

    /**
     * Sends and only sends a broadcast to receievers in the same application with the intent.
     *
     * @param context Application context.
     * @param action Broadcast's action.
     * @param bundle Broadcast's extra data.
     */
    public static void sendBroadcast(Context context, String action, Bundle bundle) {
        final Intent intent = new Intent(action);
        // A null bundle sends the intent with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
