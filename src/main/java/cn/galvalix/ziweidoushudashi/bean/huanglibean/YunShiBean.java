/*
 * Read-only aggregate of everything the fortune tab shows, with nested types for the week chart,
 * the week list and the month report. The week chart nests two levels: weekEnergyColumn holds one
 * WeekEnergyColumn per series, and each of those holds one EnergyColumnList per day. MonthReport
 * inherits every ReportParamDO field and adds liuYue, so it can be handled wherever report
 * parameters are expected.
 */
package cn.galvalix.ziweidoushudashi.bean.huanglibean;

import java.util.List;

/** The fortune tab's data: scores, daily grid, week chart and list, reports, month report. */
public class YunShiBean {
    /** total, work, wealth, love, in that order */
    private List<FateBean> fateScore;
    /**
     * The daily grid's entries, each with a title and text.
     */
    private List<FateBean> dailyDetail;
    private String currentWeek;
    /** total, work, wealth, love, in that order */
    private List<WeekEnergyColumn> weekEnergyColumn;
    private List<WeekTotalFate> weekTotalFate;
    private List<BaoGaoList> baoGaoList;
    /**
     * Has its own type because it adds the month to the usual report parameters.
     */
    private MonthReport monthReport;
    /** "Y" when every report is unlocked. */
    private String allAuthority;

    public List<FateBean> getFateScore() {
        return fateScore;
    }

    public List<FateBean> getDailyDetail() {
        return dailyDetail;
    }

    public String getCurrentWeek() {
        return currentWeek;
    }

    public List<WeekEnergyColumn> getWeekEnergyColumn() {
        return weekEnergyColumn;
    }

    public List<WeekTotalFate> getWeekTotalFate() {
        return weekTotalFate;
    }

    public List<BaoGaoList> getBaoGaoList() {
        return baoGaoList;
    }

    public MonthReport getMonthReport() {
        return monthReport;
    }

    public String getAllAuthority() {
        return allAuthority;
    }

    /** One column of the week chart: a day's energy each. */
    public static class WeekEnergyColumn {
        private List<EnergyColumnList> energyColumnList;

        public List<EnergyColumnList> getEnergyColumnList() {
            return energyColumnList;
        }
    }

    /** A day of a week column; dayText is "今天" for today. */
    public static class EnergyColumnList {
        private String dayText;
        /**
         * An int, so a missing energy reads as 0.
         */
        private int energy;

        public String getDayText() {
            return dayText;
        }

        public int getEnergy() {
            return energy;
        }
    }

    /** A day of the week list. */
    public static class WeekTotalFate {
        private String dayText;
        private String fateContent;

        public String getDayText() {
            return dayText;
        }

        public String getFateContent() {
            return fateContent;
        }
    }

    /** This month's report: a report's parameters and its month. */
    public static class MonthReport extends ReportParamDO {
        /**
         * The report's month, kept as a string, alongside the inherited liuNian year and daYunNum.
         */
        private String liuYue;

        public String getLiuYue() {
            return liuYue;
        }
    }
}
