/*
 * Immutable pair of a name and a price, both fixed at construction and only read afterwards. The
 * price is kept as display text, not as a number.
 */
package cn.galvalix.ziweidoushudashi.bean;

/** One report of the all-reports package: its name and price text. */
public class PayTaoCanListBean {
    private final String name;
    private final String price;

    public PayTaoCanListBean(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
