/*
 * Checks date arithmetic in DateUtils and the equality rule of StringUtils.isEqual.
 */
package com.solvano.math.tmath.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static Date at(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month, day, hour, minute).getTime();
    }

    @Test
    public void dateUnits() {
        Date now = at(2026, Calendar.MARCH, 10, 12, 0);
        // The same value is expected in both argument orders, so the order of the dates does not
        // change the result.
        assertEquals(2, DateUtils.monthsBetween(now, at(2025, Calendar.JANUARY, 31, 0, 0)));
        assertEquals(2, DateUtils.monthsBetween(at(2025, Calendar.JANUARY, 31, 0, 0), now));
        // 12:00 back to 0:00 of the day before is 36 hours, which yields 1 whole day, and 10:30 to
        // 12:00 is 90 minutes.
        assertEquals(1, DateUtils.daysBetween(now, at(2026, Calendar.MARCH, 9, 0, 0)));
        assertEquals(36, DateUtils.hoursBetween(now, at(2026, Calendar.MARCH, 9, 0, 0)));
        assertEquals(90, DateUtils.minutesBetween(at(2026, Calendar.MARCH, 10, 10, 30), now));
        // Calendar.MARCH is 2, yet the packed value shows the month as 03, so the month is stored
        // one-based.
        assertEquals(20260310, DateUtils.toDateInt(now));
    }

    @Test
    public void isEqualNeedsTwoEqualNonEmptyValues() {
        assertTrue(StringUtils.isEqual("yes", "yes"));
        assertFalse(StringUtils.isEqual("yes", "no"));
        // Two empty strings or two nulls do not count as equal.
        assertFalse(StringUtils.isEqual("", ""));
        assertFalse(StringUtils.isEqual(null, null));
        assertFalse(StringUtils.isEqual("yes", null));
    }
}
