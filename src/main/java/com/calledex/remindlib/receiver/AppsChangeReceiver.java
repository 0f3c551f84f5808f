package com.calledex.remindlib.receiver;

/**
 * Wakes the keep-live service on package added, removed or replaced.
 */
public class AppsChangeReceiver extends RemindReceiver {
}
