package com.calledex.remindlib.receiver;

/**
 * Wakes the keep-live service on connectivity changes.
 */
public class NetWorkReceiver extends RemindReceiver {
}
