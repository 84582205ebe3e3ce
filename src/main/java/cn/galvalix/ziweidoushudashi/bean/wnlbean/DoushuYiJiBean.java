/*
 * Public fields holding the hour's label with its favoured and avoided lists.
 */
package cn.galvalix.ziweidoushudashi.bean.wnlbean;

import java.util.List;

/** The yi/ji of one double hour. */
public class DoushuYiJiBean {
    public String time;
    public List<String> yi;
    public List<String> ji;
}
