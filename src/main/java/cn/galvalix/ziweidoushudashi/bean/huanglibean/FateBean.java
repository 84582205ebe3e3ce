/*
 * The same shape serves both the score list and the daily grid. An entry without a score keeps the
 * int default of 0.
 */
package cn.galvalix.ziweidoushudashi.bean.huanglibean;

/** One fortune entry: a score with its title and text (the scores), or a title and text (the daily grid). */
public class FateBean {
    private String fateTitle;
    private int fateScore;
    private String fateContent;

    public String getFateTitle() {
        return fateTitle;
    }

    public int getFateScore() {
        return fateScore;
    }

    public String getFateContent() {
        return fateContent;
    }
}
