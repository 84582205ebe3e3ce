/*
 * Reads the product id, order id and token from the purchase JSON once in the constructor and
 * keeps the signature as given; all fields are final.
 */
package cn.galvalix.ziweidoushudashi.xutls.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A Play purchase as the store reports it: its JSON and signature. */
public class Purchase {
    private final String productId;
    private final String orderId;
    private final String token;
    private final String signature;

    /**
     * Text that is not a JSON object throws JSONException; a missing field reads as an empty
     * string rather than null.
     */
    public Purchase(String purchaseJson, String signature) throws JSONException {
        JSONObject json = new JSONObject(purchaseJson);
        this.productId = json.optString("productId");
        this.orderId = json.optString("orderId");
        this.token = json.optString("purchaseToken");
        this.signature = signature;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }
}
