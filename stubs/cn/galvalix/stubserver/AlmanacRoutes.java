package cn.galvalix.stubserver;

import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.NineStar;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The almanac routes: the almanac of the date (and hour) sent, computed with cn.6tail:lunar; the
 * users' almanac orders and reminder settings, kept in memory per user.
 */
public class AlmanacRoutes {
    private static final Map<String, List<Map<String, String>>> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> REMINDS = new ConcurrentHashMap<>();
    private static final Map<Integer, List<Map<String, String>>> FESTIVALS = new ConcurrentHashMap<>();
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger();
    private static final String[] REMIND_KEYS = {"yiRemindSwitch", "yiTime", "jiRemindSwitch", "jiTime", "jieRi", "jieQi"};
    /** The Luo Shu square's numbers and directions, row by row from the south-east corner. */
    private static final int[] LUO_SHU = {4, 9, 2, 3, 5, 7, 8, 1, 6};
    private static final String[] DIRECTIONS = {"东南", "南", "西南", "东", "中", "西", "东北", "北", "西北"};

    public static void register() {
        StubServer.route("huangli/day", p -> day(solar(p)));
        StubServer.route("huangli/jiuGongFeiXing", p -> jiuGong(solar(p)));
        StubServer.route("huangli/doushuYiJi", p -> hourYiJi(solar(p)));
        StubServer.route("huangli/festivals", p -> festivals(now(p).getYear()));
        StubServer.route("huangli/orders", p -> orders(StubServer.require(p, "userId")));
        StubServer.route("remind/status", p -> reminders(StubServer.require(p, "userId")));
        StubServer.route("remind/save", AlmanacRoutes::saveReminders);
    }

    /** Records a user's order: each charge that pingpp/webhook confirms as paid. */
    public static void addOrder(String userId, String title, String amount) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderNo", "HL" + System.currentTimeMillis() + ORDER_SEQ.incrementAndGet());
        order.put("title", title);
        order.put("amount", amount);
        order.put("createTime", LocalDate.now().toString());
        ORDERS.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, order);
    }

    static Map<String, Object> orders(String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", ORDERS.getOrDefault(userId, new ArrayList<>()));
        return m;
    }

    /** The "date" (yyyy-MM-dd) and optional "time" (HH:mm, noon when absent) sent. */
    static Solar solar(Map<String, String> p) throws StubServer.ApiError {
        LocalDate date;
        LocalTime time;
        try {
            date = LocalDate.parse(StubServer.require(p, "date"));
        } catch (DateTimeParseException e) {
            throw new StubServer.ApiError(1, "日期格式不正确");
        }
        try {
            String t = p.get("time");
            time = t == null || t.isEmpty() ? LocalTime.NOON : LocalTime.parse(t);
        } catch (DateTimeParseException e) {
            throw new StubServer.ApiError(1, "时间格式不正确");
        }
        return Solar.fromYmdHms(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), time.getHour(), time.getMinute(), 0);
    }

    /** Now in the sender's time zone ("timeZoneOffSet" in hours; the server's own when absent). */
    static Solar now(Map<String, String> p) throws StubServer.ApiError {
        String offset = p.get("timeZoneOffSet");
        ZonedDateTime now;
        try {
            now = offset == null || offset.isEmpty() ? ZonedDateTime.now() : ZonedDateTime.now(ZoneOffset.ofHours(Integer.parseInt(offset)));
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(1, "时区不正确");
        }
        return Solar.fromYmdHms(now.getYear(), now.getMonthValue(), now.getDayOfMonth(), now.getHour(), now.getMinute(), 0);
    }

    static Map<String, Object> day(Solar s) {
        Lunar l = s.getLunar();
        JieQi coming = l.getNextJieQi(true);
        int days = coming.getSolar().subtract(s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("solarDate", s.getYear() + "年" + s.getMonth() + "月" + s.getDay() + "日 星期" + s.getWeekInChinese());
        m.put("lunarDate", "农历" + l.getMonthInChinese() + "月" + l.getDayInChinese());
        m.put("jieQiCountdown", days == 0 ? "今日" + coming.getName() : "距" + coming.getName() + "还有" + days + "天");
        m.put("lunarYearDays", "农历" + l.getYearInGanZhi() + "年共" + LunarYear.fromYear(l.getYear()).getDayCount() + "天");
        m.put("liChun", "立春 " + l.getJieQiTable().get("立春").toYmd());
        m.put("yearGanZhi", l.getYearInGanZhi());
        m.put("monthGanZhi", l.getMonthInGanZhi());
        m.put("dayGanZhi", l.getDayInGanZhi());
        m.put("timeGanZhi", l.getTimeInGanZhi());
        m.put("yearNaYin", l.getYearNaYin());
        m.put("monthNaYin", l.getMonthNaYin());
        m.put("dayNaYin", l.getDayNaYin());
        m.put("yearStar", star(l.getYearNineStar()));
        m.put("monthStar", star(l.getMonthNineStar()));
        m.put("dayStar", star(l.getDayNineStar()));
        m.put("shengXiao", l.getYearShengXiao());
        m.put("yueMing", l.getMonthInChinese() + "月 " + l.getSeason());
        m.put("riLu", l.getDayLu());
        m.put("prevJieQi", jieQi(l.getPrevJieQi(true)));
        m.put("nextJieQi", jieQi(s.next(1).getLunar().getNextJieQi(true)));
        m.put("shenPos", "喜神" + l.getDayPositionXiDesc() + " 福神" + l.getDayPositionFuDesc() + " 财神" + l.getDayPositionCaiDesc());
        m.put("yi", l.getDayYi());
        m.put("ji", l.getDayJi());
        m.put("chongSha", "冲" + l.getDayChongDesc() + " 煞" + l.getDaySha());
        m.put("zhiShen", l.getDayTianShen() + "(" + l.getDayTianShenType() + l.getDayTianShenLuck() + ")");
        m.put("jianChu", l.getZhiXing() + "日");
        m.put("xiu", l.getXiu() + l.getZheng() + l.getAnimal() + " " + l.getXiuLuck());
        m.put("taiShen", l.getDayPositionTai());
        m.put("pengZu", l.getPengZuGan() + " " + l.getPengZuZhi());
        m.put("jiShen", l.getDayJiShen());
        m.put("xiongSha", l.getDayXiongSha());
        List<Map<String, String>> hours = new ArrayList<>();
        // getTimes() ends with the late Zi hour of the same day: twelve double hours without it
        for (LunarTime t : l.getTimes().subList(0, 12)) {
            Map<String, String> h = new LinkedHashMap<>();
            h.put("name", t.getZhi() + "时");
            h.put("ganZhi", t.getGanZhi());
            h.put("range", t.getMinHm() + "-" + t.getMaxHm());
            h.put("luck", t.getTianShenLuck());
            hours.add(h);
        }
        m.put("shiChen", hours);
        return m;
    }

    /** The day's star in the centre, the others flown forward along the Luo Shu path. */
    static Map<String, Object> jiuGong(Solar s) {
        int centre = s.getLunar().getDayNineStar().getIndex() + 1;
        List<Map<String, String>> gongs = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            int number = ((LUO_SHU[i] - 5 + centre - 1) % 9 + 9) % 9 + 1;
            Map<String, String> g = new LinkedHashMap<>();
            g.put("direction", DIRECTIONS[i]);
            g.put("star", star(NineStar.fromIndex(number - 1)));
            gongs.add(g);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gongs", gongs);
        return m;
    }

    /** The yi/ji of the double hour the time falls in. */
    static Map<String, Object> hourYiJi(Solar s) {
        Lunar l = s.getLunar();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", l.getTimeZhi() + "时 " + l.getTimeInGanZhi());
        m.put("yi", l.getTimeYi());
        m.put("ji", l.getTimeJi());
        return m;
    }

    /** The festivals and solar terms of a year, by date. */
    static List<Map<String, String>> festivals(int year) {
        return FESTIVALS.computeIfAbsent(year, y -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Solar s = Solar.fromYmd(y, 1, 1); s.getYear() == y; s = s.next(1)) {
                for (String name : namesOf(s)) {
                    Map<String, String> f = new LinkedHashMap<>();
                    f.put("date", s.toYmd());
                    f.put("name", name);
                    list.add(f);
                }
            }
            return list;
        });
    }

    /** The solar and lunar festivals and the solar term of a day. */
    static List<String> namesOf(Solar s) {
        Lunar l = s.getLunar();
        List<String> names = new ArrayList<>(s.getFestivals());
        names.addAll(l.getFestivals());
        if (!l.getJieQi().isEmpty()) {
            names.add(l.getJieQi());
        }
        return names;
    }

    public static Map<String, String> reminders(String userId) {
        Map<String, String> saved = REMINDS.get(userId);
        if (saved != null) {
            return saved;
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("yiRemindSwitch", "0");
        m.put("yiTime", "08:00");
        m.put("jiRemindSwitch", "0");
        m.put("jiTime", "20:00");
        m.put("jieRi", "0");
        m.put("jieQi", "0");
        return m;
    }

    static Map<String, String> saveReminders(Map<String, String> p) throws StubServer.ApiError {
        String userId = StubServer.require(p, "userId");
        Map<String, String> m = new LinkedHashMap<>();
        for (String key : REMIND_KEYS) {
            String value = StubServer.require(p, key);
            boolean time = key.endsWith("Time");
            if (time ? !value.matches("([01]\\d|2[0-3]):[0-5]\\d") : !value.matches("[01]")) {
                throw new StubServer.ApiError(1, key + "取值不正确");
            }
            m.put(key, value);
        }
        REMINDS.put(userId, m);
        return m;
    }

    private static String star(NineStar star) {
        return star.getNumber() + star.getColor() + star.getWuXing();
    }

    private static String jieQi(JieQi jieQi) {
        return jieQi.getName() + " " + jieQi.getSolar().toYmd().substring(5);
    }
}
