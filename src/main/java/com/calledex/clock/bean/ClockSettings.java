package com.calledex.clock.bean;

/**
 * Plain public fields with no checks, so ranges must be enforced by whoever fills them in.
 */
public class ClockSettings {
    public int hour;
    public String ringtoneUri;
    public int minute;
    public int repeatMode;
    public int snoozeMinutes;
    public String label;
    /** Stopwatch lap record: lap number, lap time and total time, as shown by StopwatchDataAdapter. */
    public int number;
    public String interval;
    public String duration;
}
