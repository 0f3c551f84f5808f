package com.calledex.remindlib.receiver;

/**
 * Wakes the keep-live service on screen on/off and power (dis)connected.
 */
public class ScreenReceiver extends RemindReceiver {
}
