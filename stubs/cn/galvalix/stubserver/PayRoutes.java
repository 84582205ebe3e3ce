package cn.galvalix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in routes of paying. doushu/chargeRequest makes a Ping++ charge for the channel and amount
 * asked; the order stays unpaid until the payment network confirms it (pingpp/webhook, which Ping++
 * calls on the real server), which also lists it among the asking user's orders.
 * doushu/reportBuyList marks the dayun steps / months a person has paid for. Google IAP: a license
 * number is handed out, but with no Google Play to ask, no purchase can be verified:
 * googleIapVerify always refuses (unpaid).
 */
class PayRoutes {
    private static final List<String> CHANNELS = Arrays.asList("alipay", "wx", "bfb_wap", "yeepay_wap");
    private static final AtomicLong ORDERS = new AtomicLong(System.currentTimeMillis() % 1000000);
    /** order_no -> what it buys, the asking userId, productType, amount in fen; while unpaid. */
    private static final Map<String, String[]> PENDING = new ConcurrentHashMap<>();
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    static void register() {
        StubServer.route("doushu/chargeRequest", PayRoutes::charge);
        // Takes order_no as a plain query or form parameter and checks no signature, whereas
        // Ping++ itself posts a signed JSON event whose charge object carries the order_no.
        StubServer.route("pingpp/webhook", params -> {
            String[] bought = PENDING.remove(StubServer.require(params, "order_no"));
            if (bought == null) {
                throw new StubServer.ApiError(1, "order_no不存在");
            }
            PAID.add(bought[0]);
            AlmanacRoutes.addOrder(bought[1], bought[2], String.format("%.2f", Long.parseLong(bought[3]) / 100.0));
            return params.get("order_no");
        });
        StubServer.route("doushu/reportBuyList", PayRoutes::reportBuyList);
        StubServer.route("doushu/googleIapLicenseNumber", params -> {
            JsonObject data = new JsonObject();
            data.addProperty("licenseNumber", "LN" + StubServer.require(params, "contactId") + "-" + ORDERS.incrementAndGet());
            return data;
        });
        StubServer.route("doushu/googleIapVerify", params -> {
            StubServer.require(params, "productId");
            StubServer.require(params, "licence");
            StubServer.require(params, "orderNo");
            throw new StubServer.ApiError(1, "无法向 Google Play 验证此购买");
        });
    }

    private static String item(String contactId, String productType, String index) {
        return contactId + "/" + productType + "/" + index;
    }

    /** What a purchase of a product is keyed by besides the person: the dayun step, the month, or nothing. */
    static String index(String productType, String daYunNum, String liuYue) {
        return "dayunbaogao".equals(productType) ? daYunNum : "liuyuebaogao".equals(productType) ? liuYue : "";
    }

    /** Whether a person has paid for a product (index: the dayun step or month, else ""); the package unlocks all. */
    static boolean paid(String contactId, String productType, String index) {
        return PAID.contains(item(contactId, "allgongweibaogao", "")) || PAID.contains(item(contactId, productType, index));
    }

    private static Object charge(Map<String, String> params) throws StubServer.ApiError {
        String productType = StubServer.require(params, "productType");
        String channel = StubServer.require(params, "payChannel");
        String contactId = StubServer.require(params, "contactId");
        String productId = StubServer.require(params, "productId");
        long amount;
        try {
            amount = Long.parseLong(StubServer.require(params, "rechargeAmount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw new StubServer.ApiError(1, "rechargeAmount不正确");
        }
        if (!CHANNELS.contains(channel)) {
            throw new StubServer.ApiError(1, "payChannel不支持");
        }
        if (params.containsKey("orderPhone") && !StubServer.require(params, "orderPhone").matches("1\\d{10}")) {
            throw new StubServer.ApiError(1, "orderPhone不正确");
        }
        String orderNo = "O" + ORDERS.incrementAndGet();
        String index = index(productType, params.get("daYunNum"), params.get("liuYue"));
        PENDING.put(orderNo, new String[]{item(contactId, productType, index), params.getOrDefault("userId", ""), productType, "" + amount});

        // The channel's credential: what its app or web page needs to take this order.
        JsonObject pay = new JsonObject();
        String[] fields = "alipay".equals(channel) ? new String[]{"orderInfo", "out_trade_no=" + orderNo + "&total_fee=" + amount / 100.0}
                : "wx".equals(channel) ? new String[]{"appId", "wx" + Integer.toHexString(productId.hashCode()), "partnerId", "1900000109",
                "prepayId", "wx" + orderNo, "nonceStr", Integer.toHexString(orderNo.hashCode()), "timeStamp", "" + System.currentTimeMillis() / 1000,
                "packageValue", "Sign=WXPay", "sign", Integer.toHexString((orderNo + amount).hashCode())}
                : "bfb_wap".equals(channel) ? new String[]{"url", "https://www.baifubao.com/api/0/pay/0/wapdirect", "order_no", orderNo, "total_amount", "" + amount}
                : new String[]{"merchantaccount", "10000418926", "encryptkey", Integer.toHexString(orderNo.hashCode()), "data", orderNo + "|" + amount, "mode", "test"};
        for (int i = 0; i < fields.length; i += 2) {
            pay.addProperty(fields[i], fields[i + 1]);
        }
        JsonObject credential = new JsonObject();
        credential.addProperty("object", "credential");
        credential.add(channel, pay);

        JsonObject metadata = new JsonObject();
        for (String key : new String[]{"contactId", "productType", "productId", "daYunNum", "liuYue", "liuNian", "orderPhone"}) {
            if (params.get(key) != null) {
                metadata.addProperty(key, params.get(key));
            }
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("result_url", "http://result.example/pay?order_no=" + orderNo);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + orderNo);
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", orderNo);
        charge.addProperty("amount", amount);
        charge.addProperty("subject", productType);
        charge.addProperty("body", productId);
        charge.add("metadata", metadata);
        charge.add("extra", extra);
        charge.add("credential", credential);
        JsonObject data = new JsonObject();
        data.add("charge", charge);
        return data;
    }

    private static Object reportBuyList(Map<String, String> params) throws StubServer.ApiError {
        String contactId = StubServer.require(params, "contactId");
        String reportType = StubServer.require(params, "reportType");
        String productType;
        int count;
        if ("12".equals(reportType)) {
            productType = "dayunbaogao";
            count = 8;
        } else if ("7".equals(reportType)) {
            productType = "liuyuebaogao";
            count = 12;
        } else {
            throw new StubServer.ApiError(1, "reportType不支持");
        }
        JsonArray list = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("paramIndex", String.valueOf(i));
            entry.addProperty("name", "12".equals(reportType) ? "第" + i + "步大运" : i + "月");
            entry.addProperty("isViewed", paid(contactId, productType, String.valueOf(i)) ? "Y" : "N");
            entry.addProperty("currentIndex", "N");
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("reportBuyList", list);
        return data;
    }
}
