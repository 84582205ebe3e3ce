/*
 * Robolectric tests of the almanac order list and the reminder settings screen against the stub
 * server. Each test sets App.userId, seeds or reads the data in AlmanacRoutes, then starts the
 * activity. It then polls with AlmanacWait until the server's answer has reached the views.
 */
package cn.galvalix.ziweidoushudashi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.galvalix.stubserver.AlmanacRoutes;
import cn.galvalix.ziweidoushudashi.activity.myself.HuangLiOrderActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.RemindFestivalActivity;
import cn.galvalix.ziweidoushudashi.adapter.TextListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlmanacActivitiesTest {
    @Before
    public void startServer() throws Exception {
        // Runs before each test so the activities' requests find a server.
        StubServerRule.start();
    }

    @Test
    public void ordersListTheUsersAlmanacOrders() throws Exception {
        App.userId = "order-user";
        AlmanacRoutes.addOrder("order-user", "黄历择吉", "9.90");
        HuangLiOrderActivity activity = Robolectric.buildActivity(HuangLiOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.orderRecycler);
        // Polls because the list fills only after the request returns.
        AlmanacWait.until(() -> list.getAdapter().getItemCount() == 1);
        // The row text must begin with the order name, two spaces, then the price after a currency
        // sign.
        assertTrue(((TextListAdapter) list.getAdapter()).getItem(0).startsWith("黄历择吉  ¥9.90"));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTv).getVisibility());
    }

    @Test
    public void ordersNonZeroCodeShowsServerMessage() throws Exception {
        // An empty user id makes the stub answer with a non-zero code, whose message the activity
        // shows as a toast.
        App.userId = "";
        Robolectric.buildActivity(HuangLiOrderActivity.class).setup();
        AlmanacWait.until(() -> "userId不能为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void remindersLoadAndSaveInTheirOrder() throws Exception {
        App.userId = "remind-user";
        RemindFestivalActivity activity = Robolectric.buildActivity(RemindFestivalActivity.class).setup().get();
        TextView jiTime = activity.findViewById(R.id.jiTimeTv);
        // Waits for the stored times to load before the click, so the save sends them.
        AlmanacWait.until(() -> jiTime.length() > 0);
        activity.findViewById(R.id.yiSwitch).performClick();
        // The click alone makes the activity save; the other three values must come back unchanged
        // in the stub's record.
        AlmanacWait.until(() -> "1".equals(AlmanacRoutes.reminders("remind-user").get("yiRemindSwitch")));
        Map<String, String> saved = AlmanacRoutes.reminders("remind-user");
        assertEquals("08:00", saved.get("yiTime"));
        assertEquals("0", saved.get("jiRemindSwitch"));
        assertEquals("20:00", saved.get("jiTime"));

        // A second activity must read the saved state back, with yi on and ji off.
        RemindFestivalActivity again = Robolectric.buildActivity(RemindFestivalActivity.class).setup().get();
        Switch yi = again.findViewById(R.id.yiSwitch);
        AlmanacWait.until(yi::isChecked);
        assertFalse(((Switch) again.findViewById(R.id.jiSwitch)).isChecked());
    }
}
