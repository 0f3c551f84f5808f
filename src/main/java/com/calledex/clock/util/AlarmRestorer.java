package com.calledex.clock.util;

import android.content.Context;

import com.calledex.clock.ui.alarm.scheduler.AlarmScheduler;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmCursor;
import com.calledex.clock.ui.alarm.data.AlarmDao;

public class AlarmRestorer {

	/**
	 * Re-schedules every stored alarm whose enabled flag is set, passing false to scheduleAlarm each
	 * time; disabled alarms are skipped.
	 */
	public static void restoreEnabledAlarms(Context context) {

		final AlarmScheduler scheduler = new AlarmScheduler(context, null);

		final AlarmDao alarmDao = new AlarmDao(context);
		AlarmCursor cursor =  alarmDao.queryAlarms();
		Alarm alarm;
		while (cursor.moveToNext()){

			alarm = cursor.getAlarm();
			if (!alarm.isEnabled()) {
				continue;
			}
			scheduler.scheduleAlarm(alarm, false);
		}
		cursor.close();
	}
}
