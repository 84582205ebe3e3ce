/*
 * Serializable goods item with only getters. The price is kept as a string, so callers must parse
 * it before doing any arithmetic.
 */
package cn.galvalix.ziweidoushudashi.bean;

import java.io.Serializable;

/** One goods item of a shop category. */
public class ShopGoodsBean implements Serializable {
    private String id;
    private String name;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
