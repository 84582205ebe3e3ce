/*
 * Robolectric tests of the home tab's requests and of its success and error states. Each test may
 * replace a stub route, launches MainActivity and takes the data binding of its first fragment. It
 * then waits for the answer to reach the views. The @After step registers HomeRoutes again, so a
 * replaced route does not leak into the next test.
 */
package cn.galvalix.ziweidoushudashi;

import android.databinding.DataBindingUtil;

import com.nlf.calendar.Lunar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.galvalix.stubserver.HomeRoutes;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushudashi.binding.FragmentHomeBinding;
import cn.galvalix.ziweidoushudashi.xutls.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Before
    public void startServer() throws Exception {
        StubServerRule.start();
    }

    @After
    public void restoreRoutes() {
        HomeRoutes.register();
    }

    private static FragmentHomeBinding launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assumes the home fragment is the only fragment right after launch and that it was
        // inflated with data binding.
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().getFragments().get(0).getView());
    }

    @Test
    public void showsHomeStateForTheBuildsChannelAndTodaysAlmanac() throws Exception {
        Map<String, String> sent = new HashMap<>();
        // Wraps the normal route to capture the request parameters, then answers as usual.
        StubServer.route("home/state", p -> {
            sent.putAll(p);
            return HomeRoutes.state(p);
        });
        FragmentHomeBinding b = launch();
        AlmanacWait.until(() -> b.wuwang.length() > 0 && b.baziLayout.dayZhu.length() > 0);
        // The channel sent depends on the build's AppConfig flag.
        assertEquals(AppConfig.isYingYongBao() ? "YINGYONGBAO" : "HUAWEI", sent.get("channel"));
        assertEquals(TimeUtils.getCurrentDate(), sent.get("date"));
        assertEquals("S", sent.get("type"));
        // Expects a fixed prefix and two spaces, then five one-character slots, each followed by a
        // fixed label.
        assertTrue(b.wuwang.getText().toString().matches("五行  .旺 .相 .休 .囚 .死"));
        assertTrue(b.homeRecycler.getAdapter().getItemCount() > 0);
        // The day column must equal Lunar.getDayInGanZhi for today, followed by one suffix
        // character.
        assertEquals(Lunar.fromDate(new Date()).getDayInGanZhi() + "日", b.baziLayout.dayZhu.getText().toString());
        assertTrue(b.riliTitleLayout.lunarTitle.getText().toString().startsWith("农历"));
    }

    @Test
    public void homeStateNonZeroCodeShowsErrorState() throws Exception {
        StubServer.route("home/state", p -> {
            // The route throws ApiError so that the stub answers with a non-zero code.
            throw new StubServer.ApiError(2, "渠道已停用");
        });
        FragmentHomeBinding b = launch();
        AlmanacWait.until(() -> b.wuwang.length() > 0);
        assertEquals("加载失败，请稍后重试", b.wuwang.getText().toString());
        // A failed state load must leave the list empty.
        assertEquals(0, b.homeRecycler.getAdapter().getItemCount());
    }

    @Test
    public void failedRequestShowsErrorState() throws Exception {
        // The extra path segment sends every request to an unknown route, which the stub answers
        // with 404.
        App.baseUrl = App.baseUrl + "gone/";
        FragmentHomeBinding b = launch();
        AlmanacWait.until(() -> b.wuwang.length() > 0);
        assertEquals("加载失败，请稍后重试", b.wuwang.getText().toString());
        assertEquals("服务器错误(404)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailNonZeroCodeShowsMessageAndKeepsTheView() throws Exception {
        StubServer.route("home/huangliDetail", p -> {
            throw new StubServer.ApiError(4, "今日黄历未出");
        });
        FragmentHomeBinding b = launch();
        AlmanacWait.until(() -> "今日黄历未出".equals(ShadowToast.getTextOfLatestToast()));
        // A detail error must leave the day column and the lunar title empty.
        assertEquals(0, b.baziLayout.dayZhu.length());
        assertEquals(0, b.riliTitleLayout.lunarTitle.length());
    }
}
