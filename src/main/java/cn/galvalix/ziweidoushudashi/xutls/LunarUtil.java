/*
 * Takes the lunar year of today's device date, which is one less than the Gregorian year before
 * the lunar new year.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import com.nlf.calendar.Lunar;

import java.util.Date;

/** The Chinese calendar year, by which yearly (liunian) reports are named. */
public class LunarUtil {
    public static int getCurrentYear() {
        return Lunar.fromDate(new Date()).getYear();
    }
}
