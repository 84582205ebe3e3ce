package cn.galvalix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics collector the analytics store sends to: analytics/track takes a
 * batch (type = events/crash/prof, data = JSON array, count) and keeps its rows.
 */
public class AnalyticsRoutes {
    private static final List<String> TYPES = Arrays.asList("events", "crash", "prof");
    /** Rows received, in order, as "type:json". */
    private static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    static void register() {
        StubServer.route("analytics/track", params -> {
            String type = StubServer.require(params, "type");
            if (!TYPES.contains(type)) {
                throw new StubServer.ApiError(2, "未知的type: " + type);
            }
            JsonArray rows;
            try {
                rows = new JsonParser().parse(StubServer.require(params, "data")).getAsJsonArray();
            } catch (JsonParseException | IllegalStateException e) {
                throw new StubServer.ApiError(3, "data格式错误");
            }
            if (!String.valueOf(rows.size()).equals(params.get("count"))) {
                throw new StubServer.ApiError(4, "count与data不符");
            }
            for (int i = 0; i < rows.size(); i++) {
                RECEIVED.add(type + ":" + rows.get(i));
            }
            Map<String, Object> data = new HashMap<>();
            data.put("received", rows.size());
            return data;
        });
    }

    /** The rows received so far. */
    public static List<String> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }
}
