package cn.galvalix.ziweidoushudashi.bean.myselfbean;

import java.util.List;

/** The user's almanac orders. */
public class HuangLiOrderBean {
    private List<Order> list;

    public static class Order {
        private String orderNo;
        private String title;
        private String amount;
        private String createTime;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    public List<Order> getList() {
        return list;
    }
}
