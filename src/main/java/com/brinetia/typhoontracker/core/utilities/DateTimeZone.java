package com.brinetia.typhoontracker.core.utilities;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Class for returned DateTimeZone String representation
 *
 */
public class DateTimeZone {
    /** date part YYYYMMDD */
    private final String date;
    /** time part HHMMSS */
    private final String time;
    /** timezone in hrs offset */
    private final String timezone;

    /**
     * date is yyyyMMdd and time is HHmm or HHmmss. timezone is a whole-hour offset as text, for
     * example "8", because it is later read with Integer.parseInt.
     */
    public DateTimeZone(final String date, final String time, final String timezone) {
        this.date = date;
        this.time = time;
        this.timezone = timezone;
    }

    public String getDate() {
        return date;
    }

    public String getYearDate() {
        return (date != null && !date.isEmpty()) ? date.substring(0, 4) : "";
    }

    /**
     * Characters 4 and 5 of the yyyyMMdd date hold the month. An empty or null date gives an empty
     * string.
     */
    public String getMonthDate() {
        return (date != null && !date.isEmpty()) ? date.substring(4, 6) : "";
    }

    public String getDayDate() {
        return (date != null && !date.isEmpty()) ? date.substring(6, 8) : "";
    }

    public String getTime() {
        return time;
    }

    public String getHourTime() {
        return (time != null && !time.isEmpty()) ? time.substring(0, 2) : "";
    }

    public String getMinuteTime() {
        return (time != null && !time.isEmpty()) ? time.substring(2, 4) : "";
    }

    public String getTimezone() { return timezone; }

    /**
     * Reads date and time as device local time. The timezone field is not used.
     */
    public Long getAsDateLongLocalTz() {
        return DateUtil.createDate(this.date, this.time);
    }

    /**
     * Check if there are values for date, time and timezone.
     * @return true if date, time and timezone are all non-empty
     */
    public boolean isComplete() {
        boolean isComplete = true;
        if(this.getDate() == null || this.getDate().isEmpty()) {
            isComplete = false;
        }

        if(isComplete && (this.getTime() == null || this.getTime().isEmpty())) {
            isComplete = false;
        }

        if (isComplete && (this.getTimezone() == null || this.getTimezone().isEmpty())) {
            isComplete = false;
        }

        return isComplete;
    }

    /**
     * Applies the stored offset through DateUtil.createDate(DateTimeZone).
     */
    public Long getAsDateLong() {
        return DateUtil.createDate(this);
    }

    /**
     * The input is read as device local time, and its own timezone is ignored. The device offset
     * at that time, daylight saving included, is then added. At UTC+8, 01:00:00 becomes 09:00:00,
     * and the result is labelled timezone "0".
     */
    public static DateTimeZone adjustTimeZoneZero(DateTimeZone dateTimeZone) {
        Long ts = DateUtil.createDateWithLocalTimezone(dateTimeZone);

        int offset = TimeZone.getDefault().getOffset(ts);
        int offsetMin = 0;
        if (offset != 0) {
            // Whole minutes, so +5:30 (19,800,000 ms) gives 330.
            offsetMin = offset / (60 * 1000);
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);

        // Adding to MINUTE rolls the date over when needed.
        calendar.add(Calendar.MINUTE, offsetMin);

        // Every part is zero-padded so the output keeps the yyyyMMdd and HHmmss layout that the
        // getters index into.
        String yearDate = DateUtil.prependZero(String.valueOf(calendar.get(Calendar.YEAR)), 4);
        // Calendar months start at 0
        String monthDate = DateUtil.prependZero(String.valueOf(calendar.get(Calendar.MONTH) + 1), 2);
        String dayDate = DateUtil.prependZero(String.valueOf(calendar.get(Calendar.DATE)), 2);
        String hourTime = DateUtil.prependZero(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)), 2);
        String minuteTime = DateUtil.prependZero(String.valueOf(calendar.get(Calendar.MINUTE)), 2);
        String secondTime = DateUtil.prependZero(String.valueOf(calendar.get(Calendar.SECOND)), 2);

        return new DateTimeZone(yearDate + monthDate + dayDate, hourTime + minuteTime + secondTime, "0");
    }

    @Override
    public String toString() {
        String dateStr = "date:" + date;
        String timeStr = "time:" + time;
        String timeZone = "timezone:" + timezone;
        return "{" + dateStr + ", " + timeStr + ", " + timeZone + "}";
    }
}
