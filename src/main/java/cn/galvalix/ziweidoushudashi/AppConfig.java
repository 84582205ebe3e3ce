/*
 * Gathers build constants and device readings, all as static methods evaluated on each call: app
 * name, version, current language, time-zone offset and the store and locale switches.
 */
package cn.galvalix.ziweidoushudashi;

import java.util.Locale;
import java.util.TimeZone;

/** Plain settings of this build. */
public class AppConfig {
    public static final String appName = "app_ziweidoushu";

    public static String getVersion() {
        return "1.0.0";
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The device's offset from UTC in hours, as the server expects it. */
    public static String getTimeZoneOffset() {
        // Integer division truncates toward zero: UTC+5:30 gives 19800000 / 3600000 = 5, and
        // UTC-3:30 gives -3. Daylight saving counts, since the offset is taken for the current
        // moment.
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
    }

    /** Built for the YingYongBao store (else HUAWEI). */
    public static boolean isYingYongBao() {
        return false;
    }

    /** A build with the order entry restricted. */
    public static boolean isRestrictedBuild() {
        return false;
    }

    /** A locale in which the order entry is restricted. */
    public static boolean isRestrictedLocale() {
        // True for every language except Chinese: "en" gives true, "zh" gives false.
        return !"zh".equals(getLanguage());
    }

    /** Google Play billing: off in this build. */
    public static boolean isGoogleIap() {
        return false;
    }
}
