/*
 * Pins the default zone to Manila (UTC+8) around each test and checks DateUtil and DateTimeZone
 * against UTC instants compared in whole seconds. createDate with no zone, or with "8", reads the
 * date and time as device-local, and with "0" it reads them as UTC. Other tests switch to a
 * half-hour zone and a daylight-saving zone, check zero-padding and 12/24-hour text, and take a
 * DateTimeZone apart and move it with adjustTimeZoneZero.
 */
package com.brinetia.typhoontracker.core.utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Instant;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DateUtil and DateTimeZone on a UTC+8 device. */
public class DateUtilTest {
    /**
     * Saved per instance, before manila changes it, and put back by restore.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void manila() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Manila"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /**
     * The other side is divided by 1000, so both compare in whole seconds and milliseconds are
     * dropped.
     */
    private static long seconds(String instant) {
        return Instant.parse(instant).getEpochSecond();
    }

    @Test
    public void createsDatesWithAndWithoutTimezone() {
        // 06:00 in Manila is 22:00 UTC on the day before, hence the earlier day in the expected
        // instant.
        assertEquals(seconds("2026-10-11T22:00:00Z"), DateUtil.createDate("20261012", "0600") / 1000);
        // A six-digit time includes seconds: 060030 gives 06:00:30 local.
        assertEquals(seconds("2026-10-11T22:00:30Z"), DateUtil.createDate("20261012", "060030") / 1000);
        assertEquals(seconds("2026-10-12T06:00:00Z"), DateUtil.createDate("20261012", "0600", "0") / 1000);
        assertEquals(seconds("2026-10-11T22:00:00Z"), DateUtil.createDate("20261012", "0600", "8") / 1000);
        DateTimeZone utc = new DateTimeZone("20261012", "060000", "0");
        assertEquals(seconds("2026-10-12T06:00:00Z"), utc.getAsDateLong() / 1000);
        // getAsDateLong reads the stored time in its stored zone, here UTC. getAsDateLongLocalTz
        // reads it as Manila time, which lands eight hours earlier.
        assertEquals(seconds("2026-10-11T22:00:00Z"), utc.getAsDateLongLocalTz() / 1000);
        // Midnight UTC in January is 08:00 in Manila, still January, and the month comes back
        // zero-padded as "01".
        assertEquals("01", DateUtil.extractMonthString(new java.util.Date(seconds("2026-01-15T00:00:00Z") * 1000)));
    }

    @Test
    public void followsHalfHourAndDaylightSavingZones() {
        // Kolkata is UTC+5:30. A zone-"0" time still maps to the same UTC instant, and
        // adjustTimeZoneZero turns 06:00 into 11:30, written with seconds as "113000" on the same
        // day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals(seconds("2026-10-12T06:00:00Z"), DateUtil.createDate("20261012", "0600", "0") / 1000);
        assertEquals("20261012", DateTimeZone.adjustTimeZoneZero(new DateTimeZone("20261012", "0600", "0")).getDate());
        assertEquals("113000", DateTimeZone.adjustTimeZoneZero(new DateTimeZone("20261012", "0600", "0")).getTime());
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // New York in July is on daylight time, UTC−4. A zone-"0" time still lands on noon UTC
        // exactly.
        assertEquals(seconds("2026-07-01T12:00:00Z"), DateUtil.createDate("20260701", "1200", "0") / 1000);
        long noon = seconds("2026-07-01T12:00:00Z") * 1000;
        // The shift uses the offset in force at that instant, four hours under daylight time, so
        // noon UTC becomes 08:00 in epoch terms.
        assertEquals(noon - 4 * 3600_000L, (long) DateUtil.offsetDateToZeroTimezone(noon));
    }

    @Test
    public void padsAndFormatsTimes() {
        // Pads to the given width; input that is already longer is returned unchanged.
        assertEquals("07", DateUtil.prependZero("7", 2));
        assertEquals("2026", DateUtil.prependZero("2026", 2));
        // 12-hour text uses two-digit hours and minutes with AM or PM; 24-hour text ends in " H".
        assertEquals("03:05 PM", DateUtil.convertTimeToString(15, 5, false));
        assertEquals("09:30 AM", DateUtil.convertTimeToString(9, 30, false));
        assertEquals("15:05 H", DateUtil.convertTimeToString(15, 5, true));
        // Hour 12 shows as 12 PM, and hour 0 shows as 12 AM rather than 00.
        assertEquals("12:00 PM", DateUtil.convertTimeToString(12, 0, false));
        assertEquals("12:15 AM", DateUtil.convertTimeToString(0, 15, false));
    }

    @Test
    public void dateTimeZonePartsCompletenessAndZoneZero() {
        DateTimeZone dtz = new DateTimeZone("20261231", "2045", "8");
        assertEquals("2026", dtz.getYearDate());
        assertEquals("12", dtz.getMonthDate());
        assertEquals("31", dtz.getDayDate());
        assertEquals("20", dtz.getHourTime());
        assertEquals("45", dtz.getMinuteTime());
        assertTrue(dtz.isComplete());
        // Incomplete when the zone is empty or the time is null.
        assertFalse(new DateTimeZone("20261231", "2045", "").isComplete());
        assertFalse(new DateTimeZone("20261231", null, "8").isComplete());
        // Empty parts give empty pieces instead of throwing.
        assertEquals("", new DateTimeZone("", "", "").getYearDate());

        DateTimeZone zero = DateTimeZone.adjustTimeZoneZero(dtz);
        // 20:45 moved eight hours forward passes midnight on the last day of the year, so day,
        // month and year all roll over. The result carries seconds and zone "0".
        assertEquals("20270101", zero.getDate());
        assertEquals("044500", zero.getTime());
        assertEquals("0", zero.getTimezone());
    }
}
