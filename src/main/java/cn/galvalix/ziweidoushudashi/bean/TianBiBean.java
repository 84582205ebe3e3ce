/*
 * Read-only recharge request in which every field is a string. An amount of 600 fen (6 yuan)
 * therefore arrives as "600" and must be parsed before use.
 */
package cn.galvalix.ziweidoushudashi.bean;

/** A recharge the web page asks for (QFGJsInterface.goPayTb): product, amount in fen, channel. */
public class TianBiBean {
    private String productId;
    private String productType;
    private String rechargeAmount;
    private String channel;

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getChannel() {
        return channel;
    }
}
