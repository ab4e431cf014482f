package ir.pelvano.woo.Utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Text helpers for the Persian UI: digit conversion both ways, prices in toman and the comment
 * count label.
 */
public class StringFactory {

    private static final String FARSI_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";

    /**
     * Latin digits to Persian ones; every other character is kept.
     */
    public static String farsiSaz(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray())
            out.append(c >= '0' && c <= '9' ? FARSI_DIGITS.charAt(c - '0') : c);
        return out.toString();
    }

    /**
     * Persian (and Arabic) digits to Latin ones, so typed codes and numbers can be sent or parsed.
     */
    public static String englishSaz(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int farsi = FARSI_DIGITS.indexOf(c), arabic = ARABIC_DIGITS.indexOf(c);
            out.append(farsi >= 0 ? (char) ('0' + farsi) : arabic >= 0 ? (char) ('0' + arabic) : c);
        }
        return out.toString();
    }

    /**
     * "1500000" gives "۱٬۵۰۰٬۰۰۰ تومان"; a decimal amount such as "10.00" keeps its whole part.
     * Text that is not a number (an empty old price) comes back unchanged.
     */
    public static String iranTooman(String price) {
        long amount;
        try {
            amount = new BigDecimal(englishSaz(price).trim()).longValue();
        } catch (NumberFormatException e) {
            return price;
        }
        return farsiSaz(String.format(Locale.US, "%,d", amount)).replace(',', '٬') + " تومان";
    }

    /**
     * 7 gives "۷ نظر".
     */
    public static String commentCount(int count) {
        return farsiSaz(String.valueOf(count)) + " نظر";
    }
}
