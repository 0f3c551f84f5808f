/*
 * Single-method callback that hands implementers a Calendar through onTimeChanged.
 */
package com.calledex.clock.listener;

import java.util.Calendar;

public interface TimeChangeListener {

    void onTimeChanged(Calendar calendar);
}
