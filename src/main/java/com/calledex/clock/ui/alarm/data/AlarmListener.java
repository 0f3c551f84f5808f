package com.calledex.clock.ui.alarm.data;

/**
 * A screen that follows the alarms.
 */
public interface AlarmListener {
    void onTick(long timeRemaining);
}
