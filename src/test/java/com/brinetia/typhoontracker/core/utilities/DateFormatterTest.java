/*
 * Pins the default zone to Asia/Manila (UTC+8) and the locale to US before each test, and restores
 * them after, so results do not depend on the machine. The test parses the same instant from two
 * input patterns, formats it in the device zone, formats a DateTimeZone, and checks the error for
 * input that cannot be parsed.
 */
package com.brinetia.typhoontracker.core.utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DateFormatterTest {
    /**
     * Captured when the instance is built. JUnit builds a fresh instance per test, so these hold
     * the defaults from before manila changes them.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void manila() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Manila"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void parsesAndFormatsInTheDeviceZone() {
        long utc6 = Instant.parse("2026-10-12T06:00:00Z").toEpochMilli();
        Date updated = DateFormatter.formatDateTime("2026-10-12T06:00:00+0000", DateFormatEnum.LAST_UPDATE_DATE_FORMAT);
        assertEquals(utc6, updated.getTime());
        assertEquals(utc6, DateFormatter.formatDateTime("2026-10-12 06:00 UTC", DateFormatEnum.GEOJSON_DATE_FORMAT).getTime());
        // 06:00 UTC plus eight hours is 02:00 PM in Manila; the US locale fixes the AM/PM text.
        assertEquals("2026-10-12 02:00 PM", DateFormatter.formatDateTime(utc6, DateFormatEnum.CONCISE_DATE_TIME_FORMAT));
        assertEquals("02:00 PM", DateFormatter.formatDateTime(updated, DateFormatEnum.STANDARD_TIME_FORMAT));
        // A DateTimeZone at 0600 in zone "0" prints as 06:00 AM, not 02:00 PM, so this overload
        // keeps the stored wall time.
        assertEquals("2026-10-12 06:00 AM", DateFormatter.formatDateTime(new DateTimeZone("20261012", "0600", "0"),
                DateFormatEnum.CONCISE_DATE_TIME_FORMAT));
        try {
            DateFormatter.formatDateTime("12 Oct 2026", DateFormatEnum.LAST_UPDATE_DATE_FORMAT);
            throw new AssertionError("unparseable date must throw");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("12 Oct 2026"));
        }
    }
}
