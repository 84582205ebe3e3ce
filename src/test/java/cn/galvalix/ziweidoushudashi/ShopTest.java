/*
 * Exercises the shop tab (tab 6) of MainActivity against the StubServer. It covers the categories
 * loaded into a TabLayout and the goods lists held as child fragments of ShopListHomeFragment. It
 * also covers reloading an empty category by button and by pull-to-refresh, and the toasts shown
 * for refused and failed requests. Replies come back on other threads, so the tests poll with
 * waitFor, which sleeps and drains the main looper until a condition holds. Each test sets App's
 * login fields before openShop, because they decide which requests the tab makes and what the
 * server answers.
 */
package cn.galvalix.ziweidoushudashi;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.galvalix.ziweidoushudashi.activity.shop.ShopWebActivity;
import cn.galvalix.ziweidoushudashi.bean.ShopClassifyBean;
import cn.galvalix.ziweidoushudashi.fragment.shop.ShopListHomeFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Starts the server if not yet running and stores "yinsi" as 2 before the activity is built,
     * the same value MySelfTabTest sets. It then selects tab 6; the loading dialog is expected to
     * be up as soon as this returns.
     */
    private MainActivity openShop() throws Exception {
        StubServerRule.start();
        cn.galvalix.ziweidoushudashi.xutls.PrefsUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "yinsi", 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(6);
        return activity;
    }

    /**
     * Polls up to 100 times, with 50 ms of sleep and a main-looper drain each time, so at most
     * about five seconds. The condition is checked before each sleep, so one already true costs
     * nothing. The final assert fails the test if it still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void shopTabShowsCategoriesForLoggedInUser() throws Exception {
        App.guestFlag = "N";
        App.loginFlag = "1";
        App.userId = "u42";
        MainActivity activity = openShop();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        final TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Both must hold at once: four category tabs, and the loading dialog gone.
        waitFor(() -> tabs.getTabCount() == 4 && !loading.isShowing());
        assertEquals("开运饰品", tabs.getTabAt(0).getText().toString());
        assertEquals("新品上架", tabs.getTabAt(3).getText().toString());
        // A further 300 ms and a drain give any late reply time to post a toast. A null latest
        // toast means no request made for this logged-in user came back refused.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subListOpensGoodsAndEmptyCategoryLoadsAgain() throws Exception {
        MainActivity activity = openShop();
        // Index 1 of the activity's fragment list is taken as the shop fragment; the cast throws
        // if that order changes.
        final ShopListHomeFragment shop = (ShopListHomeFragment) activity.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> page(shop, "开运饰品") != null);
        RecyclerView goods = page(shop, "开运饰品").getView().findViewById(R.id.rv_shop_show);
        // Measuring and laying out the list at 720x1280 makes it bind view holders, so
        // findViewHolderForAdapterPosition(0) returns one to click.
        goods.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 720, 1280);
        assertEquals(3, goods.getAdapter().getItemCount());
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), started.getComponent().getClassName());
        // The first goods item opens ShopWebActivity with a url extra built from App.baseUrl and
        // that item's goodsId.
        assertEquals(App.baseUrl + "shop/goods.html?goodsId=101", started.getStringExtra("url"));

        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(getMainLooper()).idle();
        final Fragment empty = page(shop, "新品上架");
        // Page 3 is a category the server returns with no goods, so its fragment shows emptyLl,
        // and its shuaxin button starts a reload under the loading dialog.
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.emptyLl).getVisibility());
        empty.getView().findViewById(R.id.shuaxin).performClick();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A finished reload is recognised by the category's page being a different fragment object
        // than before. The reload therefore rebuilds the child fragments rather than refilling the
        // old one.
        waitFor(() -> !loading.isShowing() && page(shop, "新品上架") != null && page(shop, "新品上架") != empty);

        final Fragment reloaded = page(shop, "新品上架");
        SwipeRefreshLayout pull = reloaded.getView().findViewById(R.id.srl_shop_show);
        // SwipeRefreshLayout exposes no public way to fire its listener. The private mListener
        // field is read by reflection and onRefresh is called, as a pull gesture would. The field
        // name ties this test to the support library's internals.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The same dialog instance shows again, so the shop reuses one loading dialog across
        // reloads.
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing() && page(shop, "新品上架") != null && page(shop, "新品上架") != reloaded);
    }

    /**
     * Finds the child fragment whose "classify" argument, a ShopClassifyBean, has the given name.
     * Fragments with no view are skipped, so a page not yet created, or already torn down, counts
     * as absent and null is returned.
     */
    private static Fragment page(ShopListHomeFragment shop, String category) {
        for (Fragment page : shop.getChildFragmentManager().getFragments()) {
            if (page != null && page.getView() != null
                    && category.equals(((ShopClassifyBean) page.getArguments().getSerializable("classify")).getName())) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void shopErrorsShowMessageAndDismissDialog() throws Exception {
        // A non-zero code: a logged-in flag without a user id.
        App.loginFlag = "1";
        MainActivity activity = openShop();
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // The toast carries the server's refusal text, and no category tabs are added.
        assertEquals("userId不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());

        // The token sync of a logged-in user answers its own refusal while the categories load.
        App.loginFlag = "0";
        App.guestFlag = "N";
        // Clearing the toasts makes the wait below pass only on a toast raised by this second
        // activity.
        ShadowToast.reset();
        final TabLayout tabs = openShop().findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 4 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("userId不能为空", ShadowToast.getTextOfLatestToast());

        // A failure: no server at the address.
        App.guestFlag = "Y";
        // Nothing listens on port 1 of the loopback address, so the request fails to connect
        // instead of getting a reply.
        App.baseUrl = "http://127.0.0.1:1/";
        openShop();
        final Dialog failing = ShadowDialog.getLatestDialog();
        // A new activity brings its own loading dialog, distinct from the first part's.
        assertNotSame(loading, failing);
        assertTrue(failing.isShowing());
        waitFor(() -> !failing.isShowing());
        // A connection failure shows a fixed network-error toast, not a server message.
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
