/*
 * Public-field list of palaces, each pairing a direction with the star it holds.
 */
package cn.galvalix.ziweidoushudashi.bean.huanglibean;

import java.util.List;

/** The day's nine palaces, row by row from the south-east corner. */
public class JiuGongFeiXingBean {
    public List<Gong> gongs;

    public static class Gong {
        public String direction;
        public String star;
    }
}
