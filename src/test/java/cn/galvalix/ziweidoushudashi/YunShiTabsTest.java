/*
 * Tests the fortune tab (4) and the report tab (3) of MainActivity. Data reaches them in two ways:
 * loaded from the StubServer, or pushed straight into the fragments through YunShiView.showYunShi
 * as JSON parsed by the app's own Gson. The tests check the scores, the week chart and its
 * category tabs, and where taps on report cells, the month row and other entries lead. The
 * activity sits in a static field so the static helpers (view, text, count, tap) can reach it;
 * launch sets it, and tearDown ends its lifecycle and clears it. Tests set App.contactId and
 * App.userInfo to switch from no-person routing, which mostly opens AddPersonActivity, to
 * per-person routing.
 */
package cn.galvalix.ziweidoushudashi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cn.galvalix.ziweidoushudashi.activity.PayTaoCanActivity;
import cn.galvalix.ziweidoushudashi.activity.home.AddPersonActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.*;
import cn.galvalix.ziweidoushudashi.bean.UserInfoBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.YunShiBean;
import cn.galvalix.ziweidoushudashi.event.LoginStateEvent;
import cn.galvalix.ziweidoushudashi.event.PaySuccessEvent;
import cn.galvalix.ziweidoushudashi.fragment.ReportFragment;
import cn.galvalix.ziweidoushudashi.fragment.fortune.YunShiFragment;
import cn.galvalix.ziweidoushudashi.mvp.view.YunShiView;
import cn.galvalix.ziweidoushudashi.networks.GsonHolder;
import cn.galvalix.ziweidoushudashi.view.ChartWeekView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fortune tab (4) and the Report tab (3), as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class YunShiTabsTest {
    /**
     * Four week columns of three days each, written as lenient JSON with unquoted keys and single
     * quotes. The tests expect the chart to show each column's energies doubled, and its select
     * index to be the "今天" position plus one. For example, column(10, 1) gives energies 10, 20, 30
     * and chart values 20, 40, 60 with select index 2. column(12, -1) has no "今天", and the select
     * index stays at the previous 3.
     */
    private static final String COLUMNS = "weekEnergyColumn:[" + column(10, 1) + "," + column(11, 2) + "," + column(12, -1) + "," + column(13, 0) + "]";
    /**
     * The first entry gives the total score with its title. The next three are taken in order as
     * the three aspect scores and texts shown in the shiye, jiankang and aiqing views and
     * SeekBars.
     */
    private static final String SCORES = "fateScore:[{fateTitle:'大吉',fateScore:91},{fateScore:72,fateContent:'w'},{fateScore:63,fateContent:'m'},{fateScore:55,fateContent:'l'}]";
    /**
     * Six report cells. The first has IsMinPan 'Y' and no params; the other five are routed by
     * reportParamDO.productType. monthReport feeds the month row with liuYue and isViewed.
     */
    private static final String REPORTS = "baoGaoList:[{reportName:'盘',IsMinPan:'Y'},{reportName:'皇',reportParamDO:{productType:'huangjiabaogao'}},"
            + "{reportName:'批',reportParamDO:{productType:'piliunian',liuNian:2031,isViewed:'Y'}},{reportName:'起',reportParamDO:{productType:'qimingjieming'}},"
            + "{reportName:'大运',reportParamDO:{productType:'dayunbaogao',reportType:'12',liuNian:2031,daYunNum:4,isViewed:'N'}},"
            + "{reportName:'流',reportParamDO:{productType:'liunianbaogao',isViewed:'Y'}}],monthReport:{liuYue:'6',isViewed:'Y'}";

    private ActivityController<MainActivity> controller;

    /** A week column of three days, energies base, base+10, base+20, "今天" at todayAt (or none). */
    private static String column(int base, int todayAt) {
        StringBuilder days = new StringBuilder("{energyColumnList:[");
        for (int i = 0; i < 3; i++) {
            // For example, column(10, 1) yields
            // "{energyColumnList:[{dayText:'d0',energy:10},{dayText:'今天',energy:20},{dayText:'d2',energy:30}]}".
            days.append(i == 0 ? "" : ",").append("{dayText:'").append(i == todayAt ? "今天" : "d" + i).append("',energy:").append(base + 10 * i).append('}');
        }
        return days.append("]}").toString();
    }

    /**
     * Static so the static helpers can reach it. It is valid only between launch and tearDown.
     */
    private static MainActivity activity;

    /**
     * Starts the shared server if needed, builds and sets up MainActivity, then selects the given
     * tab.
     */
    private void launch(int tab) throws Exception {
        StubServerRule.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.selectTab(tab);
    }

    private static void waitForFortune() throws InterruptedException {
        // yunshiContent becomes visible once fortune data has been shown; the wait is bounded by
        // waitFor's limit.
        waitFor(() -> view(R.id.yunshiContent).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ending the lifecycle after each test keeps one test's activity from living on into
            // the next. The static field is cleared either way.
            controller.pause().stop().destroy();
        }
        activity = null;
    }

    /**
     * Polls up to 100 times, with 50 ms of sleep and a main-looper drain each time, then asserts
     * the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static int count(int list) {
        return ((RecyclerView) view(list)).getAdapter().getItemCount();
    }

    /** Taps a report cell and answers the screen it started. */
    private static Intent tapReport(int recyclerId, int position) {
        // Draining first lets a freshly changed adapter bind its view holders.
        // findViewHolderForAdapterPosition returns null for an unbound position, and the click
        // would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) view(recyclerId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity hands back and consumes the oldest intent not yet taken, or null
        // if none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent tap(int id) {
        view(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Starts the screen an intent names, as the system would; answers the view it shows. */
    @SuppressWarnings("unchecked")
    private static View started(Intent intent) throws Exception {
        // Loads the class the intent names and builds it with that intent, as if the system had
        // started it. The first child of android.R.id.content is the root of the layout that
        // screen set.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return ((ViewGroup) Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns the first fragment of the given type, cast to YunShiView. It throws an
     * AssertionError naming the type when none is attached.
     */
    private static YunShiView screen(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (YunShiView) fragment;
            }
        }
        throw new AssertionError(type);
    }

    /** Destroys and creates again a tab's view, as a replace and a pop of the back stack would. */
    private static void recreateView(Class<?> type) {
        Fragment fragment = (Fragment) screen(type);
        // commitNow on both steps destroys the view and creates it again before this helper
        // returns, so the next lines see the new view.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    private static YunShiBean bean(String json) {
        // Wraps the fields in braces to form one object. Fields left out stay at Gson's defaults
        // for YunShiBean.
        return GsonHolder.getGson().fromJson("{" + json + "}", YunShiBean.class);
    }

    @Test
    public void fortuneTabShowsTodaysFortuneFromTheServer() throws Exception {
        launch(4);
        waitForFortune();
        // The server's total is not fixed, so only its range, 40 to 99, is checked.
        int total = Integer.parseInt(text(R.id.zongNumTv));
        assertTrue(total >= 40 && total <= 99);
        assertFalse(text(R.id.shiyeTv).isEmpty());
        assertEquals(Arrays.asList(6, 7, 8), Arrays.asList(count(R.id.dailyRecycler), count(R.id.yunRecycler), count(R.id.baoGaoRecycler)));
        assertEquals(View.VISIBLE, view(R.id.allOpen).getVisibility());
        ChartWeekView chart = view(R.id.chartView);
        assertEquals(7, chart.getYItem().size());
        // The selected point is today's ISO weekday, 1 for Monday through 7 for Sunday, matching
        // the seven chart values.
        assertEquals(LocalDate.now().getDayOfWeek().getValue(), chart.getSelectIndex());
    }

    @Test
    public void scoresInOrderAndTabsRedrawTheChart() throws Exception {
        launch(4);
        ChartWeekView chart = view(R.id.chartView);
        // A category tap before any data arrives must leave the chart empty rather than fail.
        view(R.id.gongzuoLl).performClick();
        assertTrue(chart.getYItem().isEmpty());
        waitForFortune();

        // The injected data replaces what the server gave. With allAuthority 'Y', allOpen is
        // hidden.
        screen(YunShiFragment.class).showYunShi(bean(SCORES + "," + COLUMNS + ",allAuthority:'Y'"));
        assertEquals("91", text(R.id.zongNumTv));
        assertEquals("大吉", text(R.id.zongTv));
        assertEquals(Arrays.asList("w", "m", "l"), Arrays.asList(text(R.id.shiyeTv), text(R.id.jiankangTv), text(R.id.aiqingTv)));
        assertEquals(Arrays.asList(72, 63, 55), Arrays.asList(((SeekBar) view(R.id.shiyeSb)).getProgress(),
                ((SeekBar) view(R.id.jiankangSb)).getProgress(), ((SeekBar) view(R.id.aiqingSb)).getProgress()));
        assertEquals(View.GONE, view(R.id.allOpen).getVisibility());
        assertEquals(Arrays.asList(20, 40, 60), chart.getYItem());
        assertEquals(2, chart.getSelectIndex());

        // gongzuo shows the second column and caiyun the third, traced through COLUMNS as
        // described there.
        view(R.id.gongzuoLl).performClick();
        assertEquals(Arrays.asList(22, 42, 62), chart.getYItem());
        assertEquals(3, chart.getSelectIndex());
        view(R.id.caiyunLl).performClick();
        assertEquals(Arrays.asList(24, 44, 64), chart.getYItem());
        assertEquals(3, chart.getSelectIndex());
        int[] marks = {R.id.zongyunIv, R.id.gongzuoIv, R.id.caiyunIv, R.id.lianaiIv};
        for (int i = 0; i < marks.length; i++) {
            // After the last tap only the caiyun mark may carry the selected image;
            // getCreatedFromResId tells which drawable each background came from.
            assertEquals(i == 2 ? R.mipmap.yunshi_week_selete : R.mipmap.yunshi_week_unselete,
                    shadowOf(view(marks[i]).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void personLineAndEventsRefreshTheTab() throws Exception {
        launch(4);
        waitForFortune();
        // With no person set, the name line is hidden and wodeyunshi opens AddPersonActivity.
        assertEquals(View.GONE, view(R.id.nameTv).getVisibility());
        assertStarts(AddPersonActivity.class, tap(R.id.wodeyunshi));

        // Recreating the view first checks that the event below updates the new view, not the
        // destroyed one.
        recreateView(YunShiFragment.class);
        App.contactId = "7";
        App.userInfo = new UserInfoBean("李四", "李");
        ((TextView) view(R.id.zongNumTv)).setText("");
        EventBus.getDefault().post(new LoginStateEvent());
        assertEquals("李四", text(R.id.nameTv));
        assertEquals(View.GONE, view(R.id.wodeyunshi).getVisibility());
        waitFor(() -> !text(R.id.zongNumTv).isEmpty());
        assertStarts(AddPersonActivity.class, tap(R.id.nameTv));

        ((TextView) view(R.id.zongNumTv)).setText("");
        // PaySuccessEvent must also reload the fortune data.
        EventBus.getDefault().post(new PaySuccessEvent());
        waitFor(() -> !text(R.id.zongNumTv).isEmpty());
    }

    /** Taps the REPORTS cells as a person ("7"): each opens its screen with its extras, the chart cell the MingPan tab. */
    private static Intent[] routeReports(int list) {
        // Cells 1 to 5 are matched to screens[i - 1]. started[0] stays null because cell 0
        // switches tabs instead of starting a screen.
        Class<?>[] screens = {KingRepotNewActivity.class, BatchYearActivity.class, QiMingWebActivity.class, AllRePortActivity.class, RePortVipActivity.class};
        Intent[] started = new Intent[6];
        for (int i = 1; i < 6; i++) {
            started[i] = tapReport(list, i);
            assertStarts(screens[i - 1], started[i]);
        }
        // Cell 2 passes liuNian as the string extra "year", and isViewed 'Y' as boolean true.
        assertEquals("2031", started[2].getStringExtra("year"));
        assertTrue(started[2].getBooleanExtra("isViewed", false));
        assertTrue(started[3].getStringExtra("url").contains("qiMing.html?userId=&version=1.0.0&contactId=7"));
        // Cell 4 keeps reportType as a string, and liuNian and daYunNum as ints, alongside the
        // cell's name.
        assertEquals(Arrays.asList("12", 2031, 4, "大运"), Arrays.asList(started[4].getStringExtra("reportType"),
                started[4].getIntExtra("liuNian", 0), started[4].getIntExtra("daYunNum", 0), started[4].getStringExtra("reportName")));
        // The chart cell (IsMinPan 'Y') is tapped last and is checked through the selected main
        // tab, since it starts no screen.
        tapReport(list, 0);
        assertEquals(MainActivity.TAB_MINGPAN, ((TabLayout) view(R.id.mainTabs)).getSelectedTabPosition());
        return started;
    }

    @Test
    public void reportTapsRouteByProductTypeToScreensThatShowWhatTheyGet() throws Exception {
        launch(4);
        waitForFortune();
        screen(YunShiFragment.class).showYunShi(bean(REPORTS));
        // With no person, every report cell and the month row open AddPersonActivity, while
        // allOpen and qifugong route the same with or without a person.
        for (int i = 0; i < 6; i++) {
            assertStarts(AddPersonActivity.class, tapReport(R.id.baoGaoRecycler, i));
        }
        assertStarts(AddPersonActivity.class, tap(R.id.monthRl));
        assertStarts(PayTaoCanActivity.class, tap(R.id.allOpen));
        Intent qifu = tap(R.id.qifugong);
        assertStarts(QifuHtmlActivity.class, qifu);
        assertTrue(qifu.getStringExtra("url").contains("web-qifu-wnl"));

        App.contactId = "7";
        App.userInfo = new UserInfoBean("王五", "王");
        Intent month = tap(R.id.monthRl);
        assertStarts(RePortVipActivity.class, month);
        // The month row passes liuYue as the "liuyuetu" extra.
        assertEquals(Arrays.asList("流月报告", "6"), Arrays.asList(month.getStringExtra("reportName"), month.getStringExtra("liuyuetu")));
        Intent[] started = routeReports(R.id.baoGaoRecycler);
        // Each started screen is built from its intent to show what it received: a title made from
        // the report name and the person's name, the year with its viewed state, and the qiMing
        // URL loaded unchanged.
        assertEquals("皇家巨著 · 王五", ((TextView) started(started[1])).getText().toString());
        assertEquals("批流年 2031 已解锁", ((TextView) started(started[2])).getText().toString());
        assertEquals(started[3].getStringExtra("url"), shadowOf((WebView) started(started[3]).findViewById(R.id.webPage)).getLastLoadedUrl());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        // An empty contactId makes the server refuse the request. Its message becomes the toast,
        // and the content stays hidden.
        App.contactId = "";
        launch(4);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("contactId不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.yunshiContent).getVisibility());
    }

    @Test
    public void reportTabListsTheReportsAndOpensThemAlike() throws Exception {
        launch(3);
        // The report tab shows the eight reports the server returns.
        waitFor(() -> count(R.id.reportRecycler) == 8);
        assertEquals(View.GONE, view(R.id.userName).getVisibility());
        assertStarts(AddPersonActivity.class, tap(R.id.userDefault));
        assertStarts(AddPersonActivity.class, tapReport(R.id.reportRecycler, 4));
        assertStarts(PayTaoCanActivity.class, tap(R.id.allOpen));

        App.contactId = "7";
        App.userInfo = new UserInfoBean("赵六", "赵");
        // The same REPORTS data and routing are checked on ReportFragment, so both tabs must route
        // the cells alike.
        screen(ReportFragment.class).showYunShi(bean(REPORTS + ",allAuthority:'Y'"));
        assertEquals(View.GONE, view(R.id.allOpen).getVisibility());
        routeReports(R.id.reportRecycler);
        // After recreating the view, LoginStateEvent must fill the new header with the person's
        // name and hide userDefault.
        recreateView(ReportFragment.class);
        EventBus.getDefault().post(new LoginStateEvent());
        assertEquals("赵六", text(R.id.subCategoryName));
        assertEquals(View.GONE, view(R.id.userDefault).getVisibility());
    }
}
