/*
 * Pins down two groups of Utils output by comparing exact strings. The first is SolarCalender's
 * conversion of Gregorian dates into year/month/day solar dates and into a Persian-digit date-time
 * string. The second is StringFactory's price formatting and digit normalising. Any change to
 * padding, separators or digit forms fails these tests.
 */
package ir.pelvano.woo;

import static org.junit.Assert.assertEquals;

import ir.pelvano.woo.Utils.SolarCalender;
import ir.pelvano.woo.Utils.StringFactory;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The date and price rules that the orders, comments, blog and product screens show. */
public class UtilsTest {

    /**
     * month is one-based here and is shifted for GregorianCalendar, whose months start at 0. The
     * time of day is fixed at 10:05, so the cases differ only in their date.
     */
    static String solar(int year, int month, int day) {
        return new SolarCalender(new GregorianCalendar(year, month - 1, day, 10, 5)).getDate();
    }

    @Test
    public void solarDatesAcrossYearMonthAndLeapBoundaries() {
        // 2024-03-20 opens solar year 1403, and the day before closes 1402, whose twelfth month
        // has 29 days.
        assertEquals("1403/01/01", solar(2024, 3, 20));
        assertEquals("1402/12/29", solar(2024, 3, 19));
        assertEquals("1402/12/10", solar(2024, 2, 29));
        // 1403 is a leap year: 2025-03-20 is the thirtieth day of its twelfth month, and 1404
        // starts a day later.
        assertEquals("1403/12/30", solar(2025, 3, 20));
        assertEquals("1404/01/01", solar(2025, 3, 21));
        // The sixth month has 31 days, and the seventh starts on 2024-09-22.
        assertEquals("1403/06/31", solar(2024, 9, 21));
        assertEquals("1403/07/01", solar(2024, 9, 22));
        assertEquals("1402/10/01", solar(2023, 12, 22));
        // Calendar.MAY is zero-based, so this is 1 May 2024, not June.
        Calendar calendar = new GregorianCalendar(2024, Calendar.MAY, 1, 10, 15);
        assertEquals("۱۲ اردیبهشت ۱۴۰۳ - ۱۰:۱۵", new SolarCalender(calendar).getDateTimeString());
    }

    @Test
    public void pricesAndDigits() {
        // Prices get Persian digits grouped in threes, and "10.00" drops its fraction. An empty
        // input gives an empty string.
        assertEquals("۱٬۵۰۰٬۰۰۰ تومان", StringFactory.iranTooman("1500000"));
        assertEquals("۱۰ تومان", StringFactory.iranTooman("10.00"));
        assertEquals("", StringFactory.iranTooman(""));
        // The input mixes Persian and Arabic-Indic digit forms, and both come out as ASCII digits.
        assertEquals("09121234567", StringFactory.englishSaz("۰۹۱۲۱٢٣٤٥٦٧"));
    }
}
