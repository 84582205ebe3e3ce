/*
 * Robolectric tests of the almanac tab in MainActivity. @Before starts the stub server and
 * launches the activity. Each test opens tab 1, finds the HuangLiFragment's binding, and waits for
 * the day's data, a toast or the error state. @After registers AlmanacRoutes again after any
 * replaced route.
 */
package cn.galvalix.ziweidoushudashi;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.galvalix.stubserver.AlmanacRoutes;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushudashi.binding.FragmentHuangLiBinding;
import cn.galvalix.ziweidoushudashi.fragment.HuangLiFragment;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HuangLiTabTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        StubServerRule.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void restoreRoutes() {
        AlmanacRoutes.register();
    }

    private FragmentHuangLiBinding openTab() {
        activity.selectTab(1);
        // The fragment is found by type, because other tabs' fragments can sit in the manager too.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuangLiFragment) {
                return DataBindingUtil.getBinding(f.getView());
            }
        }
        throw new AssertionError("no almanac tab");
    }

    private static String solarDate(int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        // Calendar months start at 0, hence the +1. add() rolls over month and year ends, so an
        // offset of 1 on a month's last day gives day 1 of the next month.
        return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日";
    }

    @Test
    public void showsTheDayAlmanacAndTheArrowsMoveOneDay() throws Exception {
        FragmentHuangLiBinding b = openTab();
        // These views fill at different times, so the test waits for all three: today's date, nine
        // grid cells and the huangliYijiSecond title.
        AlmanacWait.until(() -> b.solarData.getText().toString().startsWith(solarDate(0))
                && b.jiugongRecycler.getAdapter().getItemCount() == 9
                && b.huangliYijiSecond.yijiTitle.length() > 0);
        // The latest dialog must be closed once data shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(b.lunchData.getText().toString().startsWith("农历"));
        assertTrue(b.huangliYijiFirst.yiTv.getText().toString().startsWith("宜"));
        assertTrue(b.tableInclude.chongShaTv.getText().toString().contains("冲"));
        assertEquals(12, b.shenchenTableInclude.shichenGrid.getChildCount());
        assertTrue(b.huangliYijiSecond.yijiTitle.getText().toString().startsWith("时辰宜忌"));
        // Opening the tab must also save JSON under the preference key jierijson.
        AlmanacWait.until(() -> ((String) PrefsUtil.get(RuntimeEnvironment.getApplication(), "jierijson", "")).contains("春节"));

        // rightIv moves one day forward and leftIv one day back; the waits confirm tomorrow, then
        // today, then yesterday.
        b.rightIv.performClick();
        AlmanacWait.until(() -> b.solarData.getText().toString().startsWith(solarDate(1)));
        b.leftIv.performClick();
        AlmanacWait.until(() -> b.solarData.getText().toString().startsWith(solarDate(0)));
        b.leftIv.performClick();
        AlmanacWait.until(() -> b.solarData.getText().toString().startsWith(solarDate(-1)));
    }

    @Test
    public void nonZeroCodeShowsServerMessageAndErrorState() throws Exception {
        StubServer.route("huangli/day", p -> {
            // A non-zero code from huangli/day must show its message as a toast, hide the content
            // and close the dialog.
            throw new StubServer.ApiError(3, "黄历维护中");
        });
        FragmentHuangLiBinding b = openTab();
        AlmanacWait.until(() -> "黄历维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, b.huangliContent.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedRequestGoesToErrorHandler() throws Exception {
        // An unknown path makes every request get 404, which the error handler shows as a toast
        // with the status.
        App.baseUrl = App.baseUrl + "gone/";
        FragmentHuangLiBinding b = openTab();
        AlmanacWait.until(() -> "服务器错误(404)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, b.huangliContent.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
