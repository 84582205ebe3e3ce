package cn.galvalix.ziweidoushudashi.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppFlags;
import cn.galvalix.ziweidoushudashi.MainActivity;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.StubServerRule;
import cn.galvalix.ziweidoushudashi.activity.home.AddPersonActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.QifuHtmlActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.*;
import cn.galvalix.ziweidoushudashi.activity.shop.ShopTitleWebActivity;
import cn.galvalix.ziweidoushudashi.share.ShareDialog;
import cn.galvalix.ziweidoushudashi.share.ShareHelper;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;
import cn.jpush.android.api.JPushInterface;
import com.umeng.socialize.bean.SHARE_MEDIA;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The My tab as the launcher shows it: guest and logged-in states, its entries, logout, sharing. */
@RunWith(RobolectricTestRunner.class)
public class MySelfTabTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Context app;

    @Before
    public void setUp() throws Exception {
        StubServerRule.start();
        app = App.getInstance();
    }

    @After
    public void tearDown() {
        AppFlags.orderUnlocked = false;
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Stores a login (and a person unless contactId is "1") as earlier runs would have. */
    private void storeLogin(String contactId) {
        PrefsUtil.put(app, "login", 1);
        PrefsUtil.put(app, "userId", "100009");
        PrefsUtil.put(app, "contactId", contactId);
        PrefsUtil.put(app, "userName", "张三");
        PrefsUtil.put(app, "userXing", "张");
        App.getInstance().readLoginState();
    }

    private MySelfFragment openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.selectTab(7);
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySelfFragment) return (MySelfFragment) f;
        }
        throw new AssertionError("no My tab");
    }

    private List<String> menuTitles(MySelfFragment tab) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tab.binding.menuList.getChildCount(); i++) {
            titles.add(((TextView) tab.binding.menuList.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private Intent tapMenu(MySelfFragment tab, String title) {
        tab.binding.menuList.getChildAt(menuTitles(tab).indexOf(title)).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent tap(View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<? extends Activity> screen, String title) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void guestSeesLoginEntryAndMenuWithoutLogout() {
        MySelfFragment tab = openTab();
        assertEquals(View.VISIBLE, tab.binding.phoneLogin.getVisibility());
        assertEquals(View.GONE, tab.binding.userInfoLayout.getVisibility());
        assertEquals(View.GONE, tab.binding.logout.getVisibility());
        assertEquals(java.util.Arrays.asList("充值", "语言设置", "联系我们", "用户协议", "隐私条款"), menuTitles(tab));
        // Robolectric's locale is English: a restricted locale hides the order entry.
        assertEquals(View.GONE, tab.binding.hlOrder.getVisibility());
    }

    @Test
    public void loggedInShowsPersonHeaderAndLogout() {
        storeLogin("42");
        AppFlags.orderUnlocked = true;
        MySelfFragment tab = openTab();
        assertEquals(View.GONE, tab.binding.phoneLogin.getVisibility());
        assertEquals(View.VISIBLE, tab.binding.xingFl.getVisibility());
        assertEquals(View.GONE, tab.binding.userDefault.getVisibility());
        assertEquals("张", tab.binding.xingText.getText().toString());
        assertEquals("张三", tab.binding.userNameText.getText().toString());
        assertEquals("礼号：100009", tab.binding.userIdText.getText().toString());
        assertEquals(View.VISIBLE, tab.binding.logout.getVisibility());
        assertEquals(View.VISIBLE, tab.binding.hlOrder.getVisibility());
    }

    @Test
    public void guestEntriesRouteToLogin() {
        MySelfFragment tab = openTab();
        assertOpens(tapMenu(tab, "联系我们"), PhoneLoginActivity.class, null);
        assertOpens(tapMenu(tab, "充值"), PhoneLoginActivity.class, null);
        assertOpens(tap(tab.binding.myqifu), PhoneLoginActivity.class, null);
        assertOpens(tap(tab.binding.phoneLogin), PhoneLoginActivity.class, null);
    }

    @Test
    public void loggedInEntriesOpenTheirPages() {
        storeLogin("1");
        MySelfFragment tab = openTab();
        assertEquals(View.VISIBLE, tab.binding.userDefault.getVisibility());
        assertEquals(View.GONE, tab.binding.xingFl.getVisibility());
        Intent service = tapMenu(tab, "联系我们");
        assertOpens(service, ShopTitleWebActivity.class, "在线客服");
        assertEquals(App.customerServiceUrl + "cyhz0235l", service.getStringExtra("url"));
        Intent pay = tapMenu(tab, "充值");
        assertOpens(pay, TitleWebActivity.class, "充值");
        assertTrue(pay.getStringExtra("url").contains("userId=100009&"));
        assertOpens(tapMenu(tab, "用户协议"), TitleWebActivity.class, "用户协议");
        assertOpens(tapMenu(tab, "隐私条款"), TitleWebActivity.class, "隐私条款");
        assertOpens(tapMenu(tab, "语言设置"), LanguageSettingActivity.class, null);
        assertTrue(tap(tab.binding.myqifu).getStringExtra("url").contains("blessing.html?backApp=YES&userId=100009"));
        Intent cart = tap(tab.binding.gouwuche);
        assertOpens(cart, ShopTitleWebActivity.class, "购物车");
        assertEquals(App.cartUrl, cart.getStringExtra("url"));
        assertEquals(App.orderUrl, tap(tab.binding.dingdan).getStringExtra("url"));
        assertEquals(App.couponUrl, tap(tab.binding.youhuijuan).getStringExtra("url"));
        assertOpens(tap(tab.binding.userDefault), AddPersonActivity.class, null);
        assertOpens(tap(tab.binding.personal), AddPersonActivity.class, null);
        assertOpens(tap(tab.binding.myshoucang), CollectShopActivity.class, null);
        assertOpens(tap(tab.binding.hlOrder), HuangLiOrderActivity.class, null);
    }

    @Test
    public void logoutAfterConfirmShowsGuestAndDropsPushAlias() {
        storeLogin("42");
        JPushInterface.setAlias(app, 1, "100009");
        MySelfFragment tab = openTab();
        tab.binding.logout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, PrefsUtil.get(app, "login", 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PrefsUtil.get(app, "login", 1));
        assertEquals("Y", App.guestFlag);
        assertEquals(View.VISIBLE, tab.binding.phoneLogin.getVisibility());
        assertEquals(View.GONE, tab.binding.logout.getVisibility());
        assertNull(app.getSharedPreferences(JPushInterface.PREFS, 0).getString("alias", null));
    }

    @Test
    public void addedPersonShowsOnTheTab() {
        storeLogin("1");
        MySelfFragment tab = openTab();
        Intent intent = tap(tab.binding.userDefault);
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.nameEt)).setText("李四");
        add.findViewById(R.id.saveTv).performClick();
        assertTrue(add.isFinishing());
        assertNotEquals("1", App.contactId);
        assertEquals(App.contactId, PrefsUtil.get(app, "contactId", "1"));
        assertEquals("李", PrefsUtil.get(app, "userXing", ""));
        assertEquals(View.VISIBLE, tab.binding.xingFl.getVisibility());
        assertEquals("李", tab.binding.xingText.getText().toString());
        assertEquals("李四", tab.binding.userNameText.getText().toString());
        // The refreshed tab of a logged-in user with a person sets the push alias.
        assertEquals("100009", app.getSharedPreferences(JPushInterface.PREFS, 0).getString("alias", null));
    }

    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void labelsMapToInstalledPlatforms() {
        openTab();
        installWeChat();
        ShareHelper helper = new ShareHelper();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, helper.platformFromLabel(main, "朋友圈"));
        assertEquals(SHARE_MEDIA.WEIXIN, helper.platformFromLabel(main, "微信好友"));
        assertEquals(SHARE_MEDIA.MORE, helper.platformFromLabel(main, "分享到QQ"));
        assertEquals("QQ未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(SHARE_MEDIA.MORE, helper.platformFromLabel(main, "微博分享"));
        assertEquals("微博未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(SHARE_MEDIA.MORE, helper.platformFromLabel(main, "取消"));
    }

    private void choose(String label) {
        new ShareDialog(main, App.shareUrl, "2").show();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            labels.add(menu.getListView().getAdapter().getItem(i).toString());
        }
        menu.getListView().performItemClick(null, labels.indexOf(label), 0);
    }

    @Test
    public void shareSendsLinkToChosenAppAndCancelSendsNothing() {
        openTab();
        installWeChat();
        choose("微信好友");
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(App.shareUrl));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        choose("取消");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
