/*
 * Converts date and time strings to Timestamp values by testing them against four fixed patterns.
 * getTimestamp runs the public is-checks in turn, each of which delegates to the private isDate,
 * and then parses with the last pattern that matched.
 */
package com.caltaza.common.util;

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class DateUtils {

	private final static Logger logger = Logger.getLogger(DateUtils.class);

	private static final String Str_date = "yyyy-MM-dd";
	private static final String Str_Time = "HH:mm:ss";

	private static final String Str_DateTime = "yyyy-MM-dd HH:mm:ss";

	private static final String Str_TimeStamp = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * Null or empty input gives null. The checks run from time up to timestamp, and each match
	 * overwrites the earlier choice, so the most detailed matching pattern wins. A full timestamp
	 * string also passes the date and datetime checks before the timestamp check replaces them.
	 */
	public static Timestamp getTimestamp(String value) {
		java.text.SimpleDateFormat sdf = null;
		boolean isLenient = false;
		if (value == null || isEmpty(value))
			return null;

		String format = Str_TimeStamp;
		if (isTime(value)) {
			format = Str_Time;
			isLenient = true;
		}

		if (isDate(value)) {
			format = Str_date;
			isLenient = false;
		}
		if (isDateTime(value)) {
			format = Str_DateTime;
			isLenient = true;
		}
		if (isTimeStamp(value)) {
			format = Str_TimeStamp;
			isLenient = true;
		}

		ParsePosition pos = new ParsePosition(0);
		sdf = new SimpleDateFormat(format);
		sdf.setLenient(isLenient);
		Date date =sdf.parse(value, pos);
		return new Timestamp(date.getTime());
	}

	public static boolean isDate(String value) {
		return isDate(value, Str_date, false);
	}

	public static boolean isTime(String value) {
		return isDate(value, Str_Time, false);
	}

	public static boolean isDateTime(String date) {

		return isDate(date, Str_DateTime, true);
	}

	public static boolean isTimeStamp(String date) {
		return isDate(date, Str_TimeStamp, true);
	}

	public static boolean isEmpty(String value) {
		if ((value == null) || ("".equals(value)))
			return true;

		return false;
	}

	/**
	 * A value passes when parsing from index 0 yields a date and stops no later than the length of
	 * the formatted result, so trailing text is ignored. With HH:mm:ss, 12:30:00.500 stops at
	 * index 8, its formatted text has 8 characters, and it passes. Bad patterns and parse errors
	 * give false.
	 */
	private static boolean isDate(String value, String format, boolean isLenient) {

		java.text.SimpleDateFormat sdf = null;
		ParsePosition pos = new ParsePosition(0);

		if (value == null || isEmpty(format))
			return false;
		
		try {
			sdf = new SimpleDateFormat(format);
			sdf.setLenient(isLenient);
			Date date = sdf.parse(value, pos);
			if (date == null)
				return false;
			if (pos.getIndex() <= sdf.format(date).length()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	
}
