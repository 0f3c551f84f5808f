/*
 * Runs the alarm model, its database access and the scheduler on Robolectric's Android. Each test
 * builds an alarm at the current minute, so its ring time today has just passed. It then checks
 * the gap to the next ring against a window one minute wide. The scheduling test reads that gap
 * back from the shadow AlarmManager.
 */
package com.calledex.clock.ui.alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmCursor;
import com.calledex.clock.ui.alarm.data.AlarmDao;
import com.calledex.clock.ui.alarm.helper.AlarmHelper;
import com.calledex.clock.ui.alarm.scheduler.AlarmScheduler;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Alarm rules: the next ring with repeat days, the next day after dismissing a repeating ring, and
 * the alarm table.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {
    /**
     * One day in milliseconds, 86,400,000; next-ring gaps are compared in whole days.
     */
    private static final long DAY = 24 * 3600000L;
    private final Context app = RuntimeEnvironment.getApplication();

    /** An alarm at the current hour and minute, which has just passed today. */
    private static Alarm atThisMinute() {
        Calendar now = Calendar.getInstance();
        return Alarm.builder().setHour(now.get(Calendar.HOUR_OF_DAY)).setMinute(now.get(Calendar.MINUTE))
                .setEnabled(true).build();
    }

    /**
     * Passes when ringsIn lies in (expected - 61 s, expected]. The alarm sits at the start of the
     * current minute, so up to about 60 s of it are already gone. Example: at 10:15:40, an alarm
     * for 10:15 next rings in DAY - 40 s.
     */
    private static void assertRingsInAbout(long expected, long ringsIn) {
        assertTrue(ringsIn + " vs " + expected, ringsIn <= expected && ringsIn > expected - 61000L);
    }

    @Test
    public void ringsInSkipsToTheNextRepeatDay() {
        Alarm once = atThisMinute();
        assertRingsInAbout(DAY, once.ringsIn());

        Alarm repeating = atThisMinute();
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DAY_OF_MONTH, 2);
        // Repeat days are indexed by DAY_OF_WEEK - 1, with Sunday at 0. Marking only the weekday
        // two days ahead leaves today and tomorrow as no ring days.
        repeating.getRepeatDays()[inTwoDays.get(Calendar.DAY_OF_WEEK) - 1] = true;
        assertRingsInAbout(2 * DAY, repeating.ringsIn());
    }

    @Test
    public void dismissedRepeatingAlarmStaysOnForItsNextDay() {
        Alarm alarm = atThisMinute();
        alarm.getRepeatDays()[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1] = true;
        new AlarmDao(app).insert(alarm);
        // This cancel call stands for dismissing today's ring. The alarm must stay enabled and be
        // set again for the same weekday next week.
        new AlarmScheduler(app, null).cancelAlarm(alarm, false, true);

        AlarmCursor cursor = new AlarmDao(app).queryAlarms();
        cursor.moveToNext();
        assertTrue(cursor.getAlarm().isEnabled());
        cursor.close();
        long next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().triggerAtTime;
        assertRingsInAbout(7 * DAY, next - System.currentTimeMillis());
    }

    @Test
    public void daoStoresEveryFieldAndDeletes() {
        Alarm alarm = Alarm.builder().setHour(22).setMinute(5).setRingtone("tone").setVibrate(true).build();
        alarm.setLabel("Late");
        alarm.setSnoozeLength(15);
        // With Sunday at 0, indexes 1 and 6 are Monday and Saturday.
        alarm.getRepeatDays()[1] = true;
        alarm.getRepeatDays()[6] = true;
        alarm.setSnoozingUntil(1234L);
        AlarmDao dao = new AlarmDao(app);
        dao.insert(alarm);
        // The next generated id must be one above the stored alarm's id.
        assertEquals(alarm.getId() + 1, AlarmHelper.generateId(app));

        AlarmCursor cursor = dao.queryAlarms();
        cursor.moveToNext();
        Alarm read = cursor.getAlarm();
        cursor.close();
        assertEquals(22, read.getHour());
        assertEquals(5, read.getMinute());
        assertEquals("Late", read.getLabel());
        assertEquals("tone", read.getRingtone());
        assertTrue(read.vibrates());
        assertEquals(15, read.snoozeMinutes());
        assertEquals(1234L, read.snoozingUntil());
        assertArrayEquals(alarm.getRepeatDays(), read.getRepeatDays());

        dao.delete(read);
        cursor = dao.queryAlarms();
        // Robolectric gives each test a fresh database, so after the one delete the table is
        // empty.
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
