/*
 * Tests the My tab (tab 7) of MainActivity through its fragment's view binding. It covers which
 * header and menu views a guest and a logged-in user see, where each entry leads, and logout after
 * confirmation. It also covers logging in again through PhoneLoginActivity against the StubServer,
 * adding a person, and the share dialog. Login state is seeded by writing preferences and calling
 * App.readLoginState before the activity is built, so the tab finds it when created. The push
 * alias is read back from JPush's shared preferences, and PhoneLoginTest's helpers drive the login
 * screen.
 */
package cn.galvalix.ziweidoushudashi.fragment;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

import cn.galvalix.ziweidoushudashi.*;
import cn.galvalix.ziweidoushudashi.activity.home.AddPersonActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.*;
import cn.galvalix.ziweidoushudashi.activity.shop.ShopTitleWebActivity;
import cn.galvalix.ziweidoushudashi.share.*;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;
import cn.galvalix.stubserver.LoginRoutes;
import cn.jpush.android.api.JPushInterface;
import com.umeng.socialize.bean.SHARE_MEDIA;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The My tab as the launcher shows it: guest and logged-in states, its entries, logout, sharing. */
@RunWith(RobolectricTestRunner.class)
public class MySelfTabTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by openTab from the My tab fragment; it stays tied to that fragment for the whole test.
     */
    private cn.galvalix.ziweidoushudashi.binding.MySelfFragmentBinding b;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The server is started once and shared by every test.
        StubServerRule.start();
        app = App.getInstance();
        PrefsUtil.put(app, "yinsi", 2); // privacy terms accepted
    }

    @After
    public void tearDown() {
        // Resets orderUnlocked, which one test turns on. The controller exists only when openTab
        // ran.
        AppFlags.orderUnlocked = false;
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Stores a login (and a person unless contactId is "1") as earlier runs would have. */
    private void storeLogin(String contactId) {
        // Writes the preference keys the app reads for its login state, then has App reload them
        // into its static fields.
        PrefsUtil.put(app, "login", 1);
        PrefsUtil.put(app, "userId", "100009");
        PrefsUtil.put(app, "contactId", contactId);
        PrefsUtil.put(app, "userName", "张三");
        PrefsUtil.put(app, "userXing", "张");
        App.getInstance().readLoginState();
    }

    private void openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.selectTab(7);
        // Draining after the tab switch lets the fragment create its view before the binding is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        b = myTab(main).binding;
    }

    /**
     * Static and package-visible, so other tests in this package can find the fragment too. It
     * throws when no My tab fragment is attached.
     */
    static MySelfFragment myTab(MainActivity main) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySelfFragment) return (MySelfFragment) f;
        }
        throw new AssertionError("no My tab");
    }

    /** "V" or "G" for each view, visible or not. */
    private static String vis(View... views) {
        StringBuilder out = new StringBuilder();
        // For example, visible, gone, gone gives "VGG". INVISIBLE also counts as "G".
        for (View v : views) out.append(v.getVisibility() == View.VISIBLE ? "V" : "G");
        return out.toString();
    }

    private List<String> menuTitles() {
        List<String> titles = new ArrayList<>();
        // Each child of menuList is read as a TextView, in on-screen order.
        for (int i = 0; i < b.menuList.getChildCount(); i++) {
            titles.add(((TextView) b.menuList.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private Intent tapMenu(String title) {
        // A missing title gives index -1, getChildAt returns null, and the click throws.
        b.menuList.getChildAt(menuTitles().indexOf(title)).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent tap(View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A null title means the intent must carry no "title" extra.
     */
    private static void assertOpens(Intent intent, Class<? extends Activity> screen, String title) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void guestSeesLoginEntryAndMenuWithoutLogout() {
        openTab();
        assertEquals("VGG", vis(b.phoneLogin, b.userInfoLayout, b.logout));
        assertEquals(Arrays.asList("充值", "语言设置", "联系我们", "用户协议", "隐私条款"), menuTitles());
        // Robolectric's locale is English: a restricted locale hides the order entry.
        assertEquals("G", vis(b.hlOrder));
    }

    @Test
    public void loggedInShowsPersonHeaderAndLogout() {
        storeLogin("42");
        AppFlags.orderUnlocked = true;
        openTab();
        // Logged in with person "42": login entry hidden, header and surname badge shown,
        // userDefault hidden.
        assertEquals("GVVG", vis(b.phoneLogin, b.userInfoLayout, b.xingFl, b.userDefault));
        assertEquals("张", b.xingText.getText().toString());
        assertEquals("张三", b.userNameText.getText().toString());
        assertEquals("礼号：100009", b.userIdText.getText().toString());
        assertEquals("VV", vis(b.logout, b.hlOrder));
    }

    @Test
    public void guestEntriesRouteToLogin() {
        openTab();
        assertOpens(tapMenu("联系我们"), PhoneLoginActivity.class, null);
        assertOpens(tapMenu("充值"), PhoneLoginActivity.class, null);
        assertOpens(tap(b.myqifu), PhoneLoginActivity.class, null);
    }

    @Test
    public void loggedInEntriesOpenTheirPages() {
        storeLogin("1");
        openTab();
        // Contact "1" counts as no person, so userDefault shows and the surname badge does not.
        assertEquals("VG", vis(b.userDefault, b.xingFl));
        Intent service = tapMenu("联系我们");
        assertOpens(service, ShopTitleWebActivity.class, "在线客服");
        assertEquals(App.baseUrl + "service.html?id=cyhz0235l", service.getStringExtra("url"));
        Intent pay = tapMenu("充值");
        assertOpens(pay, TitleWebActivity.class, "充值");
        // The recharge URL must carry the stored userId.
        assertTrue(pay.getStringExtra("url").contains("userId=100009&"));
        assertOpens(tapMenu("用户协议"), TitleWebActivity.class, "用户协议");
        assertOpens(tapMenu("语言设置"), LanguageSettingActivity.class, null);
        assertTrue(tap(b.myqifu).getStringExtra("url").contains("blessing.html?backApp=YES&userId=100009"));
        Intent cart = tap(b.gouwuche);
        assertOpens(cart, ShopTitleWebActivity.class, "购物车");
        assertEquals(App.cartUrl, cart.getStringExtra("url"));
        assertOpens(tap(b.userDefault), AddPersonActivity.class, null);
        assertOpens(tap(b.myshoucang), CollectShopActivity.class, null);
        assertOpens(tap(b.hlOrder), HuangLiOrderActivity.class, null);
    }

    @Test
    public void logoutAfterConfirmShowsGuestAndDropsPushAlias() {
        storeLogin("42");
        // The alias is set first so the test can show that logout removes it.
        JPushInterface.setAlias(app, 1, "100009");
        openTab();
        b.logout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog alone changes nothing: login stays 1 until the positive button is pressed.
        assertEquals(1, PrefsUtil.get(app, "login", 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PrefsUtil.get(app, "login", 1));
        assertEquals("Y", App.guestFlag);
        assertEquals("VGG", vis(b.phoneLogin, b.userInfoLayout, b.logout));
        assertNull(app.getSharedPreferences(JPushInterface.PREFS, 0).getString("alias", null));
    }

    @Test
    public void logoutThenLoginTakesTheSecondUserEverywhere() throws Exception {
        storeLogin("42");
        openTab();
        b.logout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout sets loginFlag to "0" and loginOut to "Y".
        assertEquals(Arrays.asList("0", "Y"), Arrays.asList(App.loginFlag, App.loginOut));
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, tap(b.phoneLogin)).setup().get();
        PhoneLoginTest.fill(login, R.id.phoneEt, "13800000042");
        login.findViewById(R.id.sendCodeTv).performClick();
        PhoneLoginTest.waitForToast("验证码已发送");
        // The code is the one the server recorded as sent to that number.
        PhoneLoginTest.fill(login, R.id.codeEt, LoginRoutes.sentCode("13800000042"));
        login.findViewById(R.id.loginTv).performClick();
        PhoneLoginTest.waitFor(login::isFinishing);
        // The second user's id is whatever the server assigned. It must agree across the
        // preferences, App.userId, the header of the same tab binding, and the push alias.
        String second = (String) PrefsUtil.get(app, "userId", "");
        assertEquals(second, App.userId);
        assertEquals("礼号：" + second, b.userIdText.getText().toString());
        assertEquals(second, app.getSharedPreferences(JPushInterface.PREFS, 0).getString("alias", null));
    }

    @Test
    public void addedPersonShowsOnTheTab() {
        storeLogin("1");
        openTab();
        Intent intent = tap(b.userDefault);
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.nameEt)).setText("李四");
        add.findViewById(R.id.saveTv).performClick();
        // Saving replaces contact "1" with a new id, stores it, and stores the new surname.
        assertNotEquals("1", App.contactId);
        assertEquals(App.contactId, PrefsUtil.get(app, "contactId", "1"));
        assertEquals("李", PrefsUtil.get(app, "userXing", ""));
        assertEquals("VG", vis(b.xingFl, b.userDefault));
        assertEquals("李", b.xingText.getText().toString());
        assertEquals("李四", b.userNameText.getText().toString());
        // The refreshed tab of a logged-in user with a person sets the push alias.
        assertEquals("100009", app.getSharedPreferences(JPushInterface.PREFS, 0).getString("alias", null));
    }

    private void installWeChat() {
        // Registering the package with the shadow package manager makes the share code see it as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void labelsMapToInstalledPlatforms() {
        openTab();
        installWeChat();
        ShareHelper helper = new ShareHelper();
        // Labels for the installed package map to its platforms. A label for a package that is not
        // installed yields MORE with a toast, and "取消" yields MORE.
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, helper.platformFromLabel(main, "朋友圈"));
        assertEquals(SHARE_MEDIA.WEIXIN, helper.platformFromLabel(main, "微信好友"));
        assertEquals(SHARE_MEDIA.MORE, helper.platformFromLabel(main, "分享到QQ"));
        assertEquals("QQ未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(SHARE_MEDIA.MORE, helper.platformFromLabel(main, "取消"));
    }

    private void choose(int index, String label) {
        // Opens a ShareDialog, checks that the label sits at the given index, then clicks it.
        new ShareDialog(main, App.shareUrl, "2").show();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(label, menu.getAdapter().getItem(index));
        menu.performItemClick(null, index, 0);
    }

    @Test
    public void shareSendsLinkToChosenAppAndCancelSendsNothing() {
        openTab();
        installWeChat();
        choose(1, "微信好友");
        // The chosen entry starts an intent for the installed package whose text ends with the
        // share URL, and a success toast follows. Choosing "取消" starts nothing.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(App.shareUrl));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        choose(4, "取消");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
