package com.calledex.remindlib.receiver;

/**
 * Wakes the keep-live service on battery changes.
 */
public class BatteryReceiver extends RemindReceiver {
}
