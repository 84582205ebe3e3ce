package cn.galvalix.ziweidoushudashi.bean;

import java.util.List;

/** The home screen's state for a day: the five phases' strength and the coming festivals. */
public class HomeStateBean {
    private String date;
    private String channel;
    private String wuWang;
    private List<Festival> festivals;

    public static class Festival {
        private String name;
        private String date;
        private int days;

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public int getDays() {
            return days;
        }
    }

    public String getDate() {
        return date;
    }

    public String getChannel() {
        return channel;
    }

    public String getWuWang() {
        return wuWang;
    }

    public List<Festival> getFestivals() {
        return festivals;
    }
}
