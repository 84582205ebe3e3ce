/*
 * Public-field holder for one almanac day. The single values are display strings, while yi, ji,
 * jiShen and xiongSha hold one list item per entry.
 */
package cn.galvalix.ziweidoushudashi.bean.huanglibean;

import java.util.List;

/** One day's almanac, as the server computes it for a date (and hour). */
public class HuangLiBean {
    public String solarDate;
    public String lunarDate;
    public String jieQiCountdown;
    public String lunarYearDays;
    public String liChun;
    public String yearGanZhi;
    public String monthGanZhi;
    public String dayGanZhi;
    public String timeGanZhi;
    public String yearNaYin;
    public String monthNaYin;
    public String dayNaYin;
    public String yearStar;
    public String monthStar;
    public String dayStar;
    public String shengXiao;
    public String yueMing;
    public String riLu;
    public String prevJieQi;
    public String nextJieQi;
    public String shenPos;
    /**
     * These are the things favoured on the day. HomeFragment joins them with single spaces after
     * "宜  ".
     */
    public List<String> yi;
    public List<String> ji;
    public String chongSha;
    public String zhiShen;
    public String jianChu;
    public String xiu;
    public String taiShen;
    public String pengZu;
    public List<String> jiShen;
    public List<String> xiongSha;
    /**
     * Holds one ShiChen per double hour, each with its name, stem-branch, time range and luck
     * text.
     */
    public List<ShiChen> shiChen;

    /** One of the day's twelve double hours. */
    public static class ShiChen {
        public String name;
        public String ganZhi;
        public String range;
        public String luck;
    }
}
