package cn.galvalix.stubserver;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fortune route (stand-in for the app's server): a person's scores for a day, the week's
 * energies and the report list, all computed from the person (userId, contactId) and the date;
 * the day's almanac entries come from cn.6tail:lunar. What is unlocked (isViewed, allAuthority) is
 * what PayRoutes records as paid for the contactId.
 */
class YunShiRoutes {
    private static final String[] CATEGORIES = {"总运", "工作", "财运", "恋爱"};
    private static final String[] BANDS = {"大吉", "吉", "平", "凶"};
    private static final String[][] TEXTS = {
            {"诸事顺遂，把握良机", "运势平稳，稳中有进", "起伏不定，宜守不宜攻", "阻碍较多，谨言慎行"},
            {"工作顺利，贵人相助", "按部就班，稳步推进", "琐事缠身，需耐心应对", "易有差错，凡事多核对"},
            {"财运亨通，有意外之财", "收入稳定，量入为出", "开销偏大，理性消费", "财运低迷，忌投资借贷"},
            {"桃花旺盛，感情甜蜜", "相处融洽，温馨和睦", "易有误会，多些沟通", "情绪起伏，避免争执"}};
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] COLORS = {"红色", "黄色", "绿色", "蓝色", "白色", "黑色", "紫色", "金色"};

    static void register() {
        StubServer.route("doushu/getYunShi", params -> {
            String contactId = StubServer.require(params, "contactId");
            String person = params.get("userId") + ":" + contactId;
            LocalDate date;
            try {
                date = LocalDate.parse(StubServer.require(params, "date"));
            } catch (DateTimeParseException e) {
                throw new StubServer.ApiError(1, "date格式错误");
            }
            return yunShi(person, contactId, date);
        });
    }

    /** 40-99: the person's score in a category (0 total, 1 work, 2 wealth, 3 love) on a day. */
    static int score(String person, LocalDate day, int category) {
        if (category == 0) {
            return Math.round((score(person, day, 1) + score(person, day, 2) + score(person, day, 3)) / 3f);
        }
        return 40 + Math.floorMod((person + "|" + day + "|" + category).hashCode(), 60);
    }

    private static int band(int score) {
        return score >= 85 ? 0 : score >= 70 ? 1 : score >= 55 ? 2 : 3;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String viewed(String contactId, String productType, String index) {
        return PayRoutes.paid(contactId, productType, index) ? "Y" : "N";
    }

    private static Map<String, Object> report(String contactId, String name, String productType, String reportType, int liuNian, int daYunNum) {
        String index = PayRoutes.index(productType, String.valueOf(daYunNum), "");
        return map("reportName", name, "IsMinPan", "N", "reportParamDO", map("productType", productType, "reportType", reportType,
                "liuNian", liuNian, "daYunNum", daYunNum, "isViewed", viewed(contactId, productType, index)));
    }

    static Map<String, Object> yunShi(String person, String contactId, LocalDate date) {
        List<Object> fateScore = new ArrayList<>();
        for (int c = 0; c < 4; c++) {
            int score = score(person, date, c);
            fateScore.add(map("fateTitle", c == 0 ? BANDS[band(score)] : CATEGORIES[c], "fateScore", score,
                    "fateContent", TEXTS[c][band(score)]));
        }
        Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).getLunar();
        int seed = Math.floorMod((person + "|" + date).hashCode(), 72);
        List<Object> daily = new ArrayList<>();
        daily.add(map("fateTitle", "幸运色", "fateContent", COLORS[seed % COLORS.length]));
        daily.add(map("fateTitle", "幸运数字", "fateContent", String.valueOf(seed % 9 + 1)));
        daily.add(map("fateTitle", "财神", "fateContent", lunar.getDayPositionCaiDesc()));
        daily.add(map("fateTitle", "喜神", "fateContent", lunar.getDayPositionXiDesc()));
        daily.add(map("fateTitle", "宜", "fateContent", String.join(" ", lunar.getDayYi().subList(0, Math.min(2, lunar.getDayYi().size())))));
        daily.add(map("fateTitle", "忌", "fateContent", String.join(" ", lunar.getDayJi().subList(0, Math.min(2, lunar.getDayJi().size())))));

        LocalDate monday = date.minusDays(date.getDayOfWeek().getValue() - 1);
        List<Object> columns = new ArrayList<>();
        for (int c = 0; c < 4; c++) {
            List<Object> days = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                LocalDate day = monday.plusDays(d);
                days.add(map("dayText", day.equals(date) ? "今天" : WEEKDAYS[d], "energy", score(person, day, c) / 2));
            }
            columns.add(map("energyColumnList", days));
        }
        List<Object> week = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            LocalDate day = monday.plusDays(d);
            int band = band(score(person, day, 0));
            week.add(map("dayText", day.getMonthValue() + "-" + day.getDayOfMonth() + " " + WEEKDAYS[d],
                    "fateContent", BANDS[band] + " · " + TEXTS[0][band]));
        }

        int year = date.getYear();
        int daYunNum = Math.floorMod(person.hashCode(), 8) + 1;
        List<Object> reports = new ArrayList<>();
        reports.add(map("reportName", "紫微命盘", "IsMinPan", "Y"));
        reports.add(report(contactId, "皇家巨著", "huangjiabaogao", "huangjia", year, daYunNum));
        reports.add(report(contactId, "批流年", "piliunian", "piliunian", year, daYunNum));
        reports.add(report(contactId, "起名解名", "qimingjieming", "qiming", year, daYunNum));
        reports.add(report(contactId, "大运报告", "dayunbaogao", "12", year, daYunNum));
        reports.add(report(contactId, "流年报告", "liunianbaogao", "5", year, daYunNum));
        reports.add(report(contactId, "事业报告", "shiyegongzuobaogao", "15", year, daYunNum));
        reports.add(report(contactId, "婚恋报告", "yinyuanjingnang", "2", year, daYunNum));

        return map("fateScore", fateScore, "dailyDetail", daily,
                "currentWeek", monday.getMonthValue() + "." + monday.getDayOfMonth() + "-"
                        + monday.plusDays(6).getMonthValue() + "." + monday.plusDays(6).getDayOfMonth(),
                "weekEnergyColumn", columns, "weekTotalFate", week, "baoGaoList", reports,
                "monthReport", map("reportType", "7", "liuNian", year, "daYunNum", daYunNum, "liuYue", date.getMonthValue() + "",
                        "isViewed", viewed(contactId, "liuyuebaogao", date.getMonthValue() + "")),
                "allAuthority", viewed(contactId, "allgongweibaogao", ""));
    }
}
