/*
 * Wraps the list of purchasable entries for one person. Each entry carries string flags, so
 * callers compare against "Y" instead of testing a boolean.
 */
package cn.galvalix.ziweidoushudashi.bean.huanglibean;

import java.util.List;

/** The dayun steps (report 12) or months (report 7) of a person, each marked bought or not. */
public class DaYunBean {
    private List<ReportBuyList> reportBuyList;

    public List<ReportBuyList> getReportBuyList() {
        return reportBuyList;
    }

    public static class ReportBuyList {
        /** The step or month number the charge names (daYunNum / liuYue). */
        private String paramIndex;
        private String name;
        /** "Y" once bought. */
        private String isViewed;
        /** "Y" for the entry chosen on the pay screen. */
        private String currentIndex;

        /**
         * Kept as a string even though it names a number.
         */
        public String getParamIndex() {
            return paramIndex;
        }

        public String getName() {
            return name;
        }

        public String getIsViewed() {
            return isViewed;
        }

        public String getCurrentIndex() {
            return currentIndex;
        }

        /**
         * This is the only setter in the bean, so the pay screen can move the chosen mark from one
         * entry to another after parsing.
         */
        public void setCurrentIndex(String currentIndex) {
            this.currentIndex = currentIndex;
        }
    }
}
