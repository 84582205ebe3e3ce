package cn.galvalix.ziweidoushudashi.bean.huanglibean;

import java.util.List;

/** One day's almanac, as the server computes it for a date (and hour). */
public class HuangLiBean {
    private String date;
    private String solarDate;
    private String lunarDate;
    private String jieQiCountdown;
    private String lunarYearDays;
    private String liChun;
    private String yearGanZhi;
    private String monthGanZhi;
    private String dayGanZhi;
    private String timeGanZhi;
    private String yearNaYin;
    private String monthNaYin;
    private String dayNaYin;
    private String yearStar;
    private String monthStar;
    private String dayStar;
    private String shengXiao;
    private String yueMing;
    private String riLu;
    private String prevJieQi;
    private String nextJieQi;
    private String shenPos;
    private List<String> yi;
    private List<String> ji;
    private String chongSha;
    private String zhiShen;
    private String jianChu;
    private String xiu;
    private String taiShen;
    private String pengZu;
    private List<String> jiShen;
    private List<String> xiongSha;
    private List<ShiChen> shiChen;

    /** One of the day's twelve double hours. */
    public static class ShiChen {
        private String name;
        private String ganZhi;
        private String range;
        private String luck;

        public String getName() {
            return name;
        }

        public String getGanZhi() {
            return ganZhi;
        }

        public String getRange() {
            return range;
        }

        public String getLuck() {
            return luck;
        }
    }

    public String getDate() {
        return date;
    }

    public String getSolarDate() {
        return solarDate;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public String getJieQiCountdown() {
        return jieQiCountdown;
    }

    public String getLunarYearDays() {
        return lunarYearDays;
    }

    public String getLiChun() {
        return liChun;
    }

    public String getYearGanZhi() {
        return yearGanZhi;
    }

    public String getMonthGanZhi() {
        return monthGanZhi;
    }

    public String getDayGanZhi() {
        return dayGanZhi;
    }

    public String getTimeGanZhi() {
        return timeGanZhi;
    }

    public String getYearNaYin() {
        return yearNaYin;
    }

    public String getMonthNaYin() {
        return monthNaYin;
    }

    public String getDayNaYin() {
        return dayNaYin;
    }

    public String getYearStar() {
        return yearStar;
    }

    public String getMonthStar() {
        return monthStar;
    }

    public String getDayStar() {
        return dayStar;
    }

    public String getShengXiao() {
        return shengXiao;
    }

    public String getYueMing() {
        return yueMing;
    }

    public String getRiLu() {
        return riLu;
    }

    public String getPrevJieQi() {
        return prevJieQi;
    }

    public String getNextJieQi() {
        return nextJieQi;
    }

    public String getShenPos() {
        return shenPos;
    }

    public List<String> getYi() {
        return yi;
    }

    public List<String> getJi() {
        return ji;
    }

    public String getChongSha() {
        return chongSha;
    }

    public String getZhiShen() {
        return zhiShen;
    }

    public String getJianChu() {
        return jianChu;
    }

    public String getXiu() {
        return xiu;
    }

    public String getTaiShen() {
        return taiShen;
    }

    public String getPengZu() {
        return pengZu;
    }

    public List<String> getJiShen() {
        return jiShen;
    }

    public List<String> getXiongSha() {
        return xiongSha;
    }

    public List<ShiChen> getShiChen() {
        return shiChen;
    }
}
