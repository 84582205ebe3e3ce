/*
 * Read-only category with an id, a name and its goods. Because ShopGoodsBean is also Serializable,
 * the category serializes together with its goods list.
 */
package cn.galvalix.ziweidoushudashi.bean;

import java.io.Serializable;
import java.util.List;

/** A shop category with its goods. */
public class ShopClassifyBean implements Serializable {
    private String id;
    private String name;
    private List<ShopGoodsBean> goods;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ShopGoodsBean> getGoods() {
        return goods;
    }
}
