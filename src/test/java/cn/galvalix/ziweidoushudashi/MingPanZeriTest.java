/*
 * Drives MainActivity under Robolectric to check two web-backed areas. The first is the chart tab,
 * reached by posting a MingPanEvent: a ViewPager of WebViews, one per page type, with tab buttons
 * and indicator views kept in step with the pager. The second is tab 5, a single WebView whose
 * load progress drives a loading dialog. Its JavaScript interface hands date-list URLs on to
 * ShopWebActivity. The chart test sets App.contactId and App.userInfo before building the
 * activity, because the loaded URLs must carry that contact and the header must show that person's
 * name.
 */
package cn.galvalix.ziweidoushudashi;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import cn.galvalix.ziweidoushudashi.activity.shop.ShopWebActivity;
import cn.galvalix.ziweidoushudashi.bean.UserInfoBean;
import cn.galvalix.ziweidoushudashi.event.MingPanEvent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MingPanZeriTest {
    /**
     * PAGES, TABS and INDICATORS line up by index: clicking TABS[i] must move the pager to page i
     * and leave only INDICATORS[i] visible. PAGES holds the type values expected among the loaded
     * URLs, compared as a set so page order does not matter.
     */
    private static final String[] PAGES = {"sanhe", "sihua", "feixing", "bazi", "dayun", "liunian"};
    private static final int[] TABS = {R.id.sanhe, R.id.sihua, R.id.feixing, R.id.bazi, R.id.dayun, R.id.liunian};
    private static final int[] INDICATORS = {R.id.sanheV, R.id.sihuaV, R.id.feixingV, R.id.baziV, R.id.dayunV, R.id.liunianV};

    @Test
    public void mingPanEventOpensChartTabWithPersonAndSixPages() {
        App.contactId = "7";
        App.userInfo = new UserInfoBean("李四", "李");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new MingPanEvent("mingpan"));
        // Draining the main looper runs whatever was posted to the main thread in response to the
        // event, so the tab switch and page loads have happened before the assertions.
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.TAB_MINGPAN, ((TabLayout) activity.findViewById(R.id.mainTabs)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.userName).getVisibility());
        assertEquals("李四", ((TextView) activity.findViewById(R.id.subCategoryName)).getText().toString());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        Set<String> loaded = new HashSet<>();
        // Every pager child is treated as a WebView. The type value is cut from its URL with a
        // greedy regex: for "...?type=bazi&contactId=7" it yields "bazi". A URL without "type=" is
        // left whole, which makes the set comparison fail.
        for (int i = 0; i < pager.getChildCount(); i++) {
            String url = shadowOf((WebView) pager.getChildAt(i)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(App.baseUrl) && url.contains("contactId=7"));
            loaded.add(url.replaceAll(".*type=(\\w+).*", "$1"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(PAGES)), loaded);
        for (int i = 0; i < TABS.length; i++) {
            activity.findViewById(TABS[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertIndicator(activity, i);
        }
        // Moving the pager directly, with no tab click, must also move the indicator, so the
        // indicators follow the pager's page changes and not only the clicks.
        pager.setCurrentItem(3);
        assertIndicator(activity, 3);
    }

    /**
     * Exactly one indicator, the selected one, must be VISIBLE; every other one must be INVISIBLE,
     * not GONE.
     */
    private static void assertIndicator(MainActivity activity, int selected) {
        for (int i = 0; i < INDICATORS.length; i++) {
            assertEquals(i == selected ? View.VISIBLE : View.INVISIBLE, activity.findViewById(INDICATORS[i]).getVisibility());
        }
    }

    @Test
    public void zeriTabLoadsPageFollowsProgressAndOpensDateList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(5);
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        String url = web.getLastLoadedUrl();
        // The expected URL has an empty userId and contactId=1. The timeZoneOffSet value is not
        // checked; only the text before it and the parameters after it are.
        assertTrue(url, url.startsWith(App.baseUrl + "html/web-zeRi/index.html?userId=&contactId=1&client=A&timeZoneOffSet="));
        assertTrue(url, url.contains("&language=" + AppConfig.getLanguage() + "&version=1.0.0&statusBarHeight=20"));

        // Progress is fed by calling the chrome client directly. At 45 the newest dialog must be
        // showing and hold the percentage text somewhere in its view tree. At 100 it must close
        // and the WebView must be visible.
        web.getWebChromeClient().onProgressChanged(webView, 45);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(hasText(loading.getWindow().getDecorView(), "加载中45%"));
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // The interface object is looked up by the name it was registered under on the WebView,
        // and intoDateList is called by reflection because the test has no compile-time type for
        // it. setAccessible lets the call go through even if that class is not public.
        Object js = web.getJavascriptInterface("QFGJsInterface");
        Method intoDateList = js.getClass().getMethod("intoDateList", String.class);
        intoDateList.setAccessible(true);
        String listUrl = App.baseUrl + "html/web-zeRi/list.html?date=2024-05-01";
        intoDateList.invoke(js, listUrl);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a real ShopWebActivity to check that the URL given
        // to intoDateList reaches its webPage WebView unchanged.
        ShopWebActivity page = Robolectric.buildActivity(ShopWebActivity.class, started).setup().get();
        assertEquals(listUrl, shadowOf((WebView) page.findViewById(R.id.webPage)).getLastLoadedUrl());
    }

    @Test
    public void zeriLoadingGoesAwayWhenPageFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(5);
        WebView webView = activity.findViewById(R.id.webView);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 30);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The page-finished callback alone, without progress reaching 100, must close the dialog
        // opened at 30 and show the WebView.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given text exactly.
     * contentEquals compares characters, so styled text matches too. It returns false when no view
     * in the tree matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
