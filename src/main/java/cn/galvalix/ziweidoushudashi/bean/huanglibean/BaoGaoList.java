/*
 * One report entry holding a display name, the chart flag and a ReportParamDO with everything
 * needed to open it. All three are read-only here.
 */
package cn.galvalix.ziweidoushudashi.bean.huanglibean;

/** One report of the report grid; IsMinPan "Y" means it is the chart (MingPan) itself. */
public class BaoGaoList {
    private String reportName;
    private String IsMinPan;
    private ReportParamDO reportParamDO;

    public String getReportName() {
        return reportName;
    }

    public String getIsMinPan() {
        return IsMinPan;
    }

    public ReportParamDO getReportParamDO() {
        return reportParamDO;
    }
}
