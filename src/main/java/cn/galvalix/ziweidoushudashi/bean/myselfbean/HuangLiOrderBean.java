/*
 * Public-field order list. amount and createTime are display strings, so sorting or summing them
 * needs parsing first.
 */
package cn.galvalix.ziweidoushudashi.bean.myselfbean;

import java.util.List;

/** The user's almanac orders. */
public class HuangLiOrderBean {
    public List<Order> list;

    public static class Order {
        public String orderNo;
        public String title;
        public String amount;
        public String createTime;
    }
}
