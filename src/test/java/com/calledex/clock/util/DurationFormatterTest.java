/*
 * Checks the text DurationFormatter gives for a span of milliseconds, in its short form and with
 * full words.
 */
package com.calledex.clock.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "alarm in ..." texts: DurationFormatter picks a string by which units are set and fills in
 * days, hours and minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class DurationFormatterTest {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void abbreviatedNamesOnlyTheUnitsThatAreSet() {
        // Under a minute gives a fixed text. Units that are zero are left out, so a day and five
        // minutes shows no hours.
        assertEquals("< 1m", DurationFormatter.formatDuration(context, 20_000L, true));
        assertEquals("2h", DurationFormatter.formatDuration(context, 2 * HOUR, true));
        assertEquals("1d 5m", DurationFormatter.formatDuration(context, DAY + 5 * MINUTE, true));
    }

    @Test
    public void thirtyOneSecondsRoundUpAcrossUnits() {
        // 59 min 31 s rounds up to 60 minutes, which carries into the hour: the text is 1h, not
        // 59m or 60m.
        assertEquals("1h", DurationFormatter.formatDuration(context, 59 * MINUTE + 31_000L, true));
    }

    @Test
    public void fullWordsTellOneFromMany() {
        assertEquals("1 day, 1 hour and 2 minutes",
                DurationFormatter.formatDuration(context, DAY + HOUR + 2 * MINUTE, false));
        // Zero hours are dropped from the long form too, and the last two parts are joined by
        // "and".
        assertEquals("3 days and 1 minute", DurationFormatter.formatDuration(context, 3 * DAY + MINUTE, false));
    }
}
