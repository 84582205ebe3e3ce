package cn.galvalix.ziweidoushudashi;

/** Switches set while the app runs. */
public class AppFlags {
    /** Shows the order entry even in a restricted build or locale. */
    public static boolean orderUnlocked = false;
}
