package com.calledex.clock.util;

import android.content.Context;

import com.calledex.clock.R;

import java.util.concurrent.TimeUnit;

public class DurationFormatter {
	/**
	 * Picks the abbreviated format from which of days, hours and minutes are nonzero; all zero
	 * means under a minute. A count of one gets no singular form here.
	 */
	private static int getAbbrevStringRes(long days, long hours, long minutes) {
		if (days == 0) {
			if (hours == 0) {
				if (minutes == 0) {
					return R.string.abbrev_less_than_one_minute;
				} else {
					return R.string.abbrev_minutes;
				}
			} else {
				if (minutes == 0) {
					return R.string.abbrev_hours;
				} else {
					return R.string.abbrev_hours_and_minutes;
				}
			}
		} else {
			if (hours == 0) {
				if (minutes == 0) {
					return R.string.abbrev_days;
				} else {
					return R.string.abbrev_days_and_minutes;
				}
			} else {
				if (minutes == 0) {
					return R.string.abbrev_days_and_hours;
				} else {
					return R.string.abbrev_days_hours_and_minutes;
				}
			}
		}
	}
	
	/**
	 * Splits millis, rounds to whole minutes, then picks a format string. All three values are
	 * always passed; format arguments the string does not use are ignored.
	 */
	public static String formatDuration(Context context, long millis, boolean abbreviate) {
		long[] duration = splitDuration(millis);
		
		int stringRes;
		long days = duration[0];
		long hours = duration[1];
		long minutes = duration[2];
		
		// Round 31 seconds or more up to the next minute.
		long seconds = duration[3];
		// Example: 30,500 ms rounds to 31 s in splitDuration, then to 1 minute here. 59 min 31 s
		// rolls over to 1 h 0 min.
		if (seconds >= 31) {
			minutes += 1;
			if (minutes == 60) {
				minutes = 0;
				hours += 1;
				if (hours == 24) {
					hours = 0;
					days += 1;
				}
			}
		}
		
		if (abbreviate) {
			stringRes = getAbbrevStringRes(days, hours, minutes);
		} else {
			stringRes = getDurationStringRes(days, hours, minutes);
		}
		return context.getString(stringRes, days, hours, minutes);
	}
	
	public static long[] splitDuration(long millis) {
		return splitDuration(millis, TimeUnit.MILLISECONDS, true);
	}
	
	/**
	 * Returns {days, hours, minutes, seconds, millis}. Every field except days stays below its
	 * unit's limit. Example: 90,061,500 ms gives {1, 1, 1, 1, 500}, which rounds to {1, 1, 1, 2,
	 * 0}. Negative input yields negative fields, and no rounding happens.
	 */
	public static long[] splitDuration(long duration, TimeUnit units, boolean includeMilliseconds) {
		long days, hours, minutes, seconds, milliseconds;
		days = units.toDays(duration);
		hours = units.toHours(duration) % 24;
		minutes = units.toMinutes(duration) % 60;
		seconds = units.toSeconds(duration) % 60;
		milliseconds = units.toMillis(duration) % 1000;
		
		// Round 500 or more milliseconds up to the next second.
		if (includeMilliseconds && milliseconds >= 500) {
			seconds += 1;
			milliseconds = 0;
			// The carry cascades: 3,599,500 ms is 59 min 59.5 s, which becomes 1 h 0 min 0 s.
			if (seconds == 60) {
				seconds = 0;
				minutes += 1;
				if (minutes == 60) {
					minutes = 0;
					hours += 1;
					if (hours == 24) {
						hours = 0;
						days += 1;
					}
				}
			}
		}
		
		return new long[] {days, hours, minutes, seconds, milliseconds};
	}
	
	
	/**
	 * Full-word variant. It separates 0, 1 and more for each unit, so singular and plural strings
	 * are chosen independently.
	 */
	private static int getDurationStringRes(long days, long hours, long minutes) {
		if (days == 0) {
			if (hours == 0) {
				if (minutes == 0) {
					// "less than one minute"
					return R.string.less_than_one_minute;
				} else if (minutes == 1) {
					// "1 minute"
					return R.string.minute;
				} else {
					// "2 minutes" -> "n minutes"
					return R.string.minutes;
				}
			} else if (hours == 1) {
				if (minutes == 0) {
					// "1 hour"
					return R.string.hour;
				} else if (minutes == 1) {
					// "1 hour and 1 minute"
					return R.string.hour_and_minute;
				} else {
					// "1 hour and 2 minutes" -> "1 hour and n minutes"
					return R.string.hour_and_minutes;
				}
			} else {
				if (minutes == 0) {
					// "2 hours" -> "n hours"
					return R.string.hours;
				} else if (minutes == 1) {
					// "2 hours and 1 minute" -> "n hours and 1 minute"
					return R.string.hours_and_minute;
				} else {
					// "2 hours and 2 minutes" -> "n hours and n minutes"
					return R.string.hours_and_minutes;
				}
			}
		} else if (days == 1) {
			if (hours == 0) {
				if (minutes == 0) {
					// "1 day"
					return R.string.day;
				} else if (minutes == 1) {
					// "1 day and 1 minute"
					return R.string.day_and_minute;
				} else {
					// "1 day and 2 minutes" -> "1 day and n minutes"
					return R.string.day_and_minutes;
				}
			} else if (hours == 1) {
				if (minutes == 0) {
					// "1 day and 1 hour"
					return R.string.day_and_hour;
				} else if (minutes == 1) {
					// "1 day, 1 hour, and 1 minute"
					return R.string.day_hour_and_minute;
				} else {
					// "1 day, 1 hour and 2 minutes" -> "1 day, 1 hour, and n minutes"
					return R.string.day_hour_and_minutes;
				}
			} else {
				if (minutes == 0) {
					// "1 day and 2 hours" -> "1 day and n hours"
					return R.string.day_and_hours;
				} else if (minutes == 1) {
					// "1 day, 2 hours, and 1 minute" -> "1 day, n hours, and 1 minute"
					return R.string.day_hours_and_minute;
				} else {
					// "1 day, 2 hours and 2 minutes" -> "1 day, n hours and n minutes"
					return R.string.day_hours_and_minutes;
				}
			}
		} else {
			if (hours == 0) {
				if (minutes == 0) {
					// "2 days" -> "n days"
					return R.string.days;
				} else if (minutes == 1) {
					// "2 days and 1 minute" -> "n days and 1 minute"
					return R.string.days_and_minute;
				} else {
					// "2 days and 2 minutes" -> "n days and n minutes"
					return R.string.days_and_minutes;
				}
			} else if (hours == 1) {
				if (minutes == 0) {
					// "2 days and 1 hour" -> "n days and 1 hour"
					return R.string.days_and_hour;
				} else if (minutes == 1) {
					// "2 days, 1 hour, and 1 minute" -> "n days, 1 hour, and 1 minute"
					return R.string.days_hour_and_minute;
				} else {
					// "2 days, 1 hour and 2 minutes" -> "n days, 1 hour and n minutes"
					return R.string.days_hour_and_minutes;
				}
			} else {
				if (minutes == 0) {
					// "2 days and 2 hours" -> "n days and n hours"
					return R.string.days_and_hours;
				} else if (minutes == 1) {
					// "2 days, 2 hours, and 1 minute" -> "n days, n hours, and 1 minute"
					return R.string.days_hours_and_minute;
				} else {
					// "2 days, 2 hours and 2 minutes" -> "n days, n hours and n minutes"
					return R.string.days_hours_and_minutes;
				}
			}
		}
	}
}
