/*
 * A lookup over a map private to this class; getPurchase returns null for any id with no entry.
 */
package cn.galvalix.ziweidoushudashi.xutls.util;

import java.util.HashMap;
import java.util.Map;

/** The purchases the store holds for this user, by product id. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String productId) {
        return purchases.get(productId);
    }
}
