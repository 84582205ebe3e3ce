/*
 * Public-field holder that HomeFragment.showHomeState reads directly.
 */
package cn.galvalix.ziweidoushudashi.bean;

import java.util.List;

/** The home screen's state for a day: the five phases' strength and the coming festivals. */
public class HomeStateBean {
    public String wuWang;
    public List<Festival> festivals;

    public static class Festival {
        public String name;
        public String date;
        /**
         * A value of 0 is shown as 今天 and 3 as 3天后 on the home tab.
         */
        public int days;
    }
}
