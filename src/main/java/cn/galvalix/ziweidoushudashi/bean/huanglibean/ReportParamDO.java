/*
 * Read-only parameters for opening one report. liuNian and daYunNum are ints, so a missing value
 * reads as 0 rather than null, unlike the string fields.
 */
package cn.galvalix.ziweidoushudashi.bean.huanglibean;

/** What opening a report needs: its product type, report type, year, da yun number, viewed flag. */
public class ReportParamDO {
    private String productType;
    private String reportType;
    private int liuNian;
    private int daYunNum;
    private String isViewed;

    public String getProductType() {
        return productType;
    }

    public String getReportType() {
        return reportType;
    }

    public int getLiuNian() {
        return liuNian;
    }

    public int getDaYunNum() {
        return daYunNum;
    }

    /** "Y" once bought and viewed. */
    public String getIsViewed() {
        return isViewed;
    }
}
