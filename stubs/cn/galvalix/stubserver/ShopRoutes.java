package cn.galvalix.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The shop's routes: the categories with their goods, and each user's shop token. */
final class ShopRoutes {
    /** The catalogue: each category's name followed by its goods' names (a new category has none yet). */
    private static final String[][] CATALOGUE = {
            {"开运饰品", "貔貅手链", "五帝钱", "桃花水晶"},
            {"风水摆件", "铜葫芦", "文昌塔"},
            {"命理书籍", "紫微斗数全书", "三命通会"},
            {"新品上架"},
    };
    /** One token per shop user id, issued on the first request. */
    private static final Map<String, Map<String, String>> TOKENS = new ConcurrentHashMap<>();

    static void register() {
        StubServer.route("shop/getShopClassify", params -> {
            StubServer.require(params, "version");
            StubServer.require(params, "client");
            StubServer.require(params, "app");
            if ("1".equals(params.get("loginFlag"))) {
                StubServer.require(params, "userId");
            }
            return classifies();
        });
        StubServer.route("shop/getShopYouZanToken", params -> {
            String userId = StubServer.require(params, "userId");
            if (!userId.startsWith("wnl_") || userId.length() == "wnl_".length()) {
                throw new StubServer.ApiError(1, "userId不能为空");
            }
            return TOKENS.computeIfAbsent(userId, id -> {
                Map<String, String> token = new LinkedHashMap<>();
                token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                token.put("cookie_key", "open_cookie_" + id);
                token.put("cookie_value", UUID.randomUUID().toString().replace("-", ""));
                return token;
            });
        });
    }

    /** Category i has id i+1; its goods have ids (i+1)*100 + j and prices that grow along the list. */
    private static List<Map<String, Object>> classifies() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < CATALOGUE.length; i++) {
            Map<String, Object> classify = new LinkedHashMap<>();
            classify.put("id", String.valueOf(i + 1));
            classify.put("name", CATALOGUE[i][0]);
            List<Map<String, String>> goods = new ArrayList<>();
            for (int j = 1; j < CATALOGUE[i].length; j++) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", String.valueOf((i + 1) * 100 + j));
                item.put("name", CATALOGUE[i][j]);
                item.put("price", String.format(java.util.Locale.ROOT, "%.2f", 68.0 + 30 * (j - 1) + 10 * i));
                goods.add(item);
            }
            classify.put("goods", goods);
            list.add(classify);
        }
        return list;
    }
}
