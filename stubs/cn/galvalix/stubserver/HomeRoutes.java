package cn.galvalix.stubserver;

import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The home routes: the home state of the date sent, and today's almanac in the sender's time zone. */
public class HomeRoutes {
    /** The five phases in generating order: wood, fire, earth, metal, water. */
    private static final String WU_XING = "木火土金水";
    private static final String[] STATES = {"旺", "相", "休", "囚", "死"};
    private static final int DAYS_AHEAD = 30;

    public static void register() {
        StubServer.route("home/state", HomeRoutes::state);
        StubServer.route("home/huangliDetail", p -> AlmanacRoutes.day(AlmanacRoutes.now(p)));
    }

    public static Map<String, Object> state(Map<String, String> p) throws StubServer.ApiError {
        String channel = StubServer.require(p, "channel");
        if (!"YINGYONGBAO".equals(channel) && !"HUAWEI".equals(channel)) {
            throw new StubServer.ApiError(1, "未知渠道" + channel);
        }
        Solar day = AlmanacRoutes.solar(p);
        List<Map<String, Object>> festivals = new ArrayList<>();
        for (int i = 0; i <= DAYS_AHEAD; i++) {
            Solar s = day.next(i);
            for (String name : AlmanacRoutes.namesOf(s)) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("name", name);
                f.put("date", s.toYmd());
                f.put("days", i);
                festivals.add(f);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("wuWang", wuWang(day.getLunar().getMonthZhi()));
        m.put("festivals", festivals);
        return m;
    }

    /**
     * The phases' strength in the month (by its branch): the ruling phase is strong (旺), the one it
     * generates prospers (相), the one that generates it rests (休), the one that overcomes it is
     * confined (囚), and the one it overcomes is dead (死).
     */
    static String wuWang(String monthZhi) {
        int ruling = "寅卯".contains(monthZhi) ? 0 : "巳午".contains(monthZhi) ? 1
                : "申酉".contains(monthZhi) ? 3 : "亥子".contains(monthZhi) ? 4 : 2;
        // offsets along the generating cycle: self, child, mother, the mother's mother, the grandchild
        int[] steps = {0, 1, 4, 3, 2};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < STATES.length; i++) {
            sb.append(i == 0 ? "" : " ").append(WU_XING.charAt((ruling + steps[i]) % 5)).append(STATES[i]);
        }
        return sb.toString();
    }
}
