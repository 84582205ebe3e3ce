package cn.galvalix.ziweidoushudashi.bean.huanglibean;

import java.util.List;

/** The day's nine palaces, row by row from the south-east corner. */
public class JiuGongFeiXingBean {
    private String date;
    private List<Gong> gongs;

    public static class Gong {
        private String direction;
        private String star;

        public String getDirection() {
            return direction;
        }

        public String getStar() {
            return star;
        }
    }

    public String getDate() {
        return date;
    }

    public List<Gong> getGongs() {
        return gongs;
    }
}
