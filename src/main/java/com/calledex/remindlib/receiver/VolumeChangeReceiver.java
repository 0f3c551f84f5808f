package com.calledex.remindlib.receiver;

/**
 * Wakes the keep-live service on volume changes.
 */
public class VolumeChangeReceiver extends RemindReceiver {
}
