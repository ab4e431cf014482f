package ir.pelvano.woo.Utils;

import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Locale;

/**
 * The Solar Hijri (Persian) date of a Gregorian Calendar, by the 33-year arithmetic rule, which
 * matches the official calendar for the years this app meets. 2024-03-20 gives 1403/01/01.
 */
public class SolarCalender {

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private final int year, month, day, hour, minute;

    public SolarCalender(Calendar calendar) {
        int gy = calendar.get(Calendar.YEAR);
        int gm = calendar.get(Calendar.MONTH) + 1;
        int gd = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // Days since a fixed epoch, with the leap day of this year counted once March is reached.
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        year = (int) jy;
        // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
        if (days < 186) {
            month = (int) (1 + days / 31);
            day = (int) (1 + days % 31);
        } else {
            month = (int) (7 + (days - 186) / 30);
            day = (int) (1 + (days - 186) % 30);
        }
    }

    /**
     * Latin digits, e.g. "1403/02/12"; callers turn them Persian with StringFactory.farsiSaz.
     */
    public String getDate() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }

    /**
     * Persian digits, e.g. "۱۲ اردیبهشت ۱۴۰۳ - ۱۰:۱۵".
     */
    public String getDateTimeString() {
        return StringFactory.farsiSaz(String.format(Locale.US, "%d %s %d - %02d:%02d",
                day, MONTHS[month - 1], year, hour, minute));
    }

    /**
     * Persian digits and the month's name, e.g. "۱۲ اردیبهشت ۱۴۰۳".
     */
    public static String getDateString(LocalDateTime dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(LocalDateTimeToDate.localDateTimeToDate(dateTime));
        SolarCalender solar = new SolarCalender(calendar);
        return StringFactory.farsiSaz(solar.day + " " + MONTHS[solar.month - 1] + " " + solar.year);
    }
}
