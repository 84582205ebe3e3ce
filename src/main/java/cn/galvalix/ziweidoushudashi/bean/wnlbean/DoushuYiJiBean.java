package cn.galvalix.ziweidoushudashi.bean.wnlbean;

import java.util.List;

/** The yi/ji of one double hour. */
public class DoushuYiJiBean {
    private String time;
    private List<String> yi;
    private List<String> ji;

    public String getTime() {
        return time;
    }

    public List<String> getYi() {
        return yi;
    }

    public List<String> getJi() {
        return ji;
    }
}
