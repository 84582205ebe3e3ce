/*
 * Uses the device's default time zone and a fixed US locale, so the digits stay ASCII.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the server takes them. */
public class TimeUtils {
    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
