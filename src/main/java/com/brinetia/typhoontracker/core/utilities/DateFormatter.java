/*
 * Wraps SimpleDateFormat to format a Date, epoch millis or a DateTimeZone, and to parse a string
 * back to a Date. Each call builds a new formatter from the enum's pattern, and the DateTimeZone
 * overload first turns the value into local-time millis.
 */
package com.brinetia.typhoontracker.core.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Util class for the date formats and formatting
 */
public final class DateFormatter {
    private DateFormatter() {}

    public static String formatDateTime(final Date date, final DateFormatEnum dateFormatEnum) {
        final SimpleDateFormat sdf = new SimpleDateFormat(dateFormatEnum.format(), Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Parsing uses the formatter's default locale; a ParseException becomes an unchecked
     * IllegalArgumentException naming the input and pattern, so a returned Date is never null.
     */
    public static Date formatDateTime(final String dateString, final DateFormatEnum dateFormatEnum) {
        Date date = null;
        final SimpleDateFormat sdf = new SimpleDateFormat(dateFormatEnum.format());
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unparseable date:" + dateString + " ,to:" + dateFormatEnum.format());
        }
        return date;
    }

    /**
     * A null timestamp throws when it is unboxed to build the Date.
     */
    public static String formatDateTime(final Long timestamp, final DateFormatEnum dateFormatEnum) {
        final SimpleDateFormat sdf = new SimpleDateFormat(dateFormatEnum.format(), Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * The DateTimeZone's own timezone field is not used here: date and time are read as device
     * local time.
     */
    public static String formatDateTime(final DateTimeZone dateTimeZone, final DateFormatEnum dateFormatEnum) {
        Long timestamp = dateTimeZone.getAsDateLongLocalTz();
        return formatDateTime(timestamp, dateFormatEnum);
    }
}
