/*
 * Plain JUnit checks of DateUtils' day compare, day shifting and short date format, on dates built
 * in the JVM's default time zone.
 */
package com.pelmelix.apps.pocketscan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** The rules behind the gallery's date labels (today / yesterday / date). */
public class DateUtilsTest {

    private static Date at(int year, int month, int day, int hour, int minute) {
        // Months are zero-based here, hence the Calendar constants in the tests.
        return new GregorianCalendar(year, month, day, hour, minute).getTime();
    }

    @Test
    public void sameDayNeedsDayMonthAndYear() {
        assertTrue(DateUtils.isSameDay(at(2024, Calendar.MARCH, 1, 0, 0), at(2024, Calendar.MARCH, 1, 23, 59)));
        // One minute apart across midnight is already a different day.
        assertFalse(DateUtils.isSameDay(at(2024, Calendar.MARCH, 1, 23, 59), at(2024, Calendar.MARCH, 2, 0, 0)));
        assertFalse(DateUtils.isSameDay(at(2023, Calendar.MARCH, 1, 12, 0), at(2024, Calendar.MARCH, 1, 12, 0)));
        assertFalse(DateUtils.isSameDay(at(2024, Calendar.APRIL, 1, 12, 0), at(2024, Calendar.MARCH, 1, 12, 0)));
    }

    @Test
    public void yesterdayCrossesMonthAndYearAndShortDateHasTwoDigitParts() {
        // 2024 is a leap year, so one day back from 1 March must be 29 February.
        assertTrue(DateUtils.isSameDay(at(2024, Calendar.FEBRUARY, 29, 8, 0),
                DateUtils.addDays(at(2024, Calendar.MARCH, 1, 8, 0), -1)));
        assertTrue(DateUtils.isSameDay(at(2023, Calendar.DECEMBER, 31, 8, 0),
                DateUtils.addDays(at(2024, Calendar.JANUARY, 1, 8, 0), -1)));
        // Day, month and year each take two digits with a leading zero: 5 March 2007 gives
        // 05.03.07.
        assertEquals("05.03.07", DateUtils.formatDateShort(at(2007, Calendar.MARCH, 5, 8, 0)));
    }
}
