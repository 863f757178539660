/*
 * Converts between Date or millis and the compact "yyyyMMdd" date and "HHmmss" time strings that
 * DateTimeZone holds, shifts instants by the device offset and a given hour offset, and formats
 * hours and minutes for display. The string readers cut fields by fixed position, so input must
 * already be in that shape. All Calendar work uses the device default time zone.
 */
package com.brinetia.typhoontracker.core.utilities;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class having utility methods for dates.
 *
 */
public final class DateUtil {

	/**
	 * Fixed suffixes appended by convertTimeToString in 12-hour mode, independent of locale.
	 */
	private static final String AM = "AM";
	private static final String PM = "PM";

	/**
	 * Fields are read in the device zone, so one Date can give different strings on devices in
	 * different zones; year 987, month 3, day 5 gives "09870305".
	 */
	public static String extractDateString(final Date date) {
		final Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(date.getTime());
		final int y = calendar.get(Calendar.YEAR);
		final int m = calendar.get(Calendar.MONTH) + 1; // in Calendar months start at 0
		final int d = calendar.get(Calendar.DAY_OF_MONTH);
		final String year = prependZero(String.valueOf(y), 4);
		final String month = prependZero(String.valueOf(m), 2);
		final String day = prependZero(String.valueOf(d), 2);
		final StringBuilder dateBuilder = new StringBuilder();
		dateBuilder.append(year);
		dateBuilder.append(month);
		dateBuilder.append(day);
		return dateBuilder.toString();
	}

	public static String extractYearString(final Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date.getTime());
		return prependZero(String.valueOf(calendar.get(Calendar.YEAR)), 4);
	}

	public static String extractMonthString(final Date date) {
		final Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(date.getTime());
		return prependZero(String.valueOf(calendar.get(Calendar.MONTH) + 1), 2);
	}

	public static String extractDayString(final Date date) {
		final Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(date.getTime());
		return prependZero(String.valueOf(calendar.get(Calendar.DATE)), 2);
	}
	
	/**
	 * HOUR_OF_DAY gives 0-23, so 2:07:09 PM yields "140709".
	 */
	public static String extractTimeString(final Date date) {
		final Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(date.getTime());
		final int h = calendar.get(Calendar.HOUR_OF_DAY);
		final int m = calendar.get(Calendar.MINUTE);
		final int s = calendar.get(Calendar.SECOND);
		final String hour = prependZero(String.valueOf(h), 2);
		final String minute = prependZero(String.valueOf(m), 2);
		final String second = prependZero(String.valueOf(s), 2);
		return hour + minute + second;
	}

	/**
	 * The timezone field is passed on as is, so it must hold a whole-hour integer string.
	 */
	public static Long createDate(final DateTimeZone dateTimeZone) {
		return createDate(dateTimeZone.getDate(), dateTimeZone.getTime(), dateTimeZone.getTimezone());
	}

	/**
	 * The timezone field is ignored; date and time are taken as device local time.
	 */
	public static Long createDateWithLocalTimezone(DateTimeZone dateTimeZone) {
		return createDate(dateTimeZone.getDate(), dateTimeZone.getTime());
	}

	/**
	 * Date needs 8 characters and time 4 or 6; a 5-character time throws in substring, and a
	 * non-digit throws in parseInt. A time of "0930" gets seconds 0.
	 */
	public static Long createDate(final String date, final String time) {
		final String year = date.substring(0, 4);
		final String month = date.substring(4, 6);
		final String day = date.substring(6, 8);

		final String hour = time.substring(0, 2);
		final String minute = time.substring(2, 4);
		final String second = time.length() > 4 ? time.substring(4, 6) : null;

		// getInstance starts at the current moment, so every field down to milliseconds is set to
		// leave nothing of now behind.
		final Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.set(Calendar.YEAR, Integer.parseInt(year));
		calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1); // starts with 0
		calendar.set(Calendar.DATE, Integer.parseInt(day));
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
		if (second != null && !second.isEmpty()) {
			calendar.set(Calendar.SECOND, Integer.parseInt(second));
		} else {
			calendar.set(Calendar.SECOND, 0);
		}
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTimeInMillis();
	}

	/**
	 * Reads date and time as local time like the two-argument overload, then adds computeOffset
	 * minutes. On a UTC+8 device, timezone "0" adds 480 minutes and timezone "8" adds none. The
	 * timezone must parse as an integer.
	 */
	public static Long createDate(final String date, final String time, final String timezone) {
		final String year = date.substring(0, 4);
		final String month = date.substring(4, 6);
		final String day = date.substring(6, 8);

		final String hour = time.substring(0, 2);
		final String minute = time.substring(2, 4);
		final String second = time.length() > 4 ? time.substring(4, 6) : null;

		final Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.set(Calendar.YEAR, Integer.parseInt(year));
		calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1); // starts with 0
		calendar.set(Calendar.DATE, Integer.parseInt(day));
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
		if (second != null && !second.isEmpty()) {
			calendar.set(Calendar.SECOND, Integer.parseInt(second));
		} else {
			calendar.set(Calendar.SECOND, 0);
		}
		calendar.set(Calendar.MILLISECOND, 0);

		// The device offset is taken at the local-time instant, so daylight saving in force then
		// is counted.
		calendar.add(Calendar.MINUTE, computeOffset(Integer.parseInt(timezone), calendar.getTimeInMillis()));

		return calendar.getTimeInMillis();
	}

	/**
	 * Device offset at the given instant, daylight saving included, minus the given offset, in
	 * minutes, so -3:30 gives -210.
	 */
	private static int computeOffset(int sinetHourOffset, long millis) {
		// Get default timezone local offset in millis
		TimeZone tz = TimeZone.getDefault();
		// getOffset returns milliseconds; integer division keeps whole minutes.
		int offset = tz.getOffset(millis);
		int offsetMin = offset / (60 * 1000);

		return offsetMin - sinetHourOffset * 60;
	}

	/**
	 * Moves the instant by the device offset at that instant, daylight saving included: forward 8
	 * hours at UTC+8, back 5 at UTC-5, forward 5:30 at UTC+5:30.
	 */
	public static Long offsetDateToZeroTimezone(final Long dateAsLong) {
		final Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(dateAsLong);
		int offset = TimeZone.getDefault().getOffset(dateAsLong);
		int offsetMin = 0;
		if (offset != 0) {
			offsetMin = offset / (60 * 1000);
		}
		calendar.add(Calendar.MINUTE, offsetMin);
		return calendar.getTimeInMillis();
	}

	/**
	 * Left-pads with zeros up to len; a value already that long or longer is returned unchanged,
	 * so ("7", 2) gives "07" and ("12345", 2) stays "12345".
	 */
	public static String prependZero(String value, int len) {
		String zero = "";
		int diff = len - value.length();
		for (int i = 0; i < diff; i++) {
			zero += "0";
		}
		return zero + value;
	}

	/**
	 * hours is expected in 0-23. In 12-hour mode, hours from 12 are marked PM and hours above 12 are
	 * reduced by 12, so (15, 5) gives "03:05 PM" and (12, 0) "12:00 PM". Hour 0 is shown as 12 AM.
	 * In 24-hour mode, (15, 5) gives "15:05 H".
	 */
	public static String convertTimeToString(int hours, int minutes, boolean is24Format) {
		// Only single-digit values gain a zero, so minute 5 shows as "05".
		String displayMinute = prependMinuteHour(String.valueOf(minutes));

		if (is24Format) {
			String displayHour = prependMinuteHour(String.valueOf(hours));
			return displayHour + ":" + displayMinute + " H";
		} else {
			// Hour 12 stays 12 and is marked PM, while hours 13-23 drop by 12.
			if (hours >= 12) {
				String displayHour = prependMinuteHour(String.valueOf(hours > 12 ? hours - 12 : hours));
				return displayHour + ":" + displayMinute + " " + PM;
			} else {
				String displayHour = prependMinuteHour(String.valueOf(hours == 0 ? 12 : hours));
				return displayHour + ":" + displayMinute + " " + AM;
			}
		}
	}

	/**
	 * Pads only one-character strings, so "5" gives "05"; "-5" has two characters and is returned
	 * as is.
	 */
	public static String prependMinuteHour(String value) {
		if (value.length() == 1) {
			return "0" + value;
		} else {
			return value;
		}
	}

	/**
	 * Uses the short date format Android chooses for the context's locale and user settings,
	 * rendered in the device zone.
	 */
	public static String formatDateToLocal(final long timestamp, final Context context) {
		final java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
		return dateFormat.format(new Date(timestamp));
	}
}
