package ir.pelvano.woo.Utils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Reads a zone-less LocalDateTime in the device's time zone, so the Date shows the same wall-clock
 * time.
 */
public class LocalDateTimeToDate {

    public static Date localDateTimeToDate(LocalDateTime localDateTime) {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
