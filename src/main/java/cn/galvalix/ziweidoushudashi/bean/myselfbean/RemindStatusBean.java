package cn.galvalix.ziweidoushudashi.bean.myselfbean;

/** The reminder switches ("1" on, "0" off) and the times of the yi/ji reminders (HH:mm). */
public class RemindStatusBean {
    private String yiRemindSwitch;
    private String yiTime;
    private String jiRemindSwitch;
    private String jiTime;
    private String jieRi;
    private String jieQi;

    public String getYiRemindSwitch() {
        return yiRemindSwitch;
    }

    public String getYiTime() {
        return yiTime;
    }

    public String getJiRemindSwitch() {
        return jiRemindSwitch;
    }

    public String getJiTime() {
        return jiTime;
    }

    public String getJieRi() {
        return jieRi;
    }

    public String getJieQi() {
        return jieQi;
    }
}
