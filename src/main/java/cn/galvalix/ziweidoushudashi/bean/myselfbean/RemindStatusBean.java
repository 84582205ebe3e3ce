/*
 * Every field is a string: a switch reads "1" or "0", and a time such as "08:30" needs parsing.
 */
package cn.galvalix.ziweidoushudashi.bean.myselfbean;

/** The reminder switches ("1" on, "0" off) and the times of the yi/ji reminders (HH:mm). */
public class RemindStatusBean {
    public String yiRemindSwitch;
    public String yiTime;
    public String jiRemindSwitch;
    public String jiTime;
    public String jieRi;
    public String jieQi;
}
