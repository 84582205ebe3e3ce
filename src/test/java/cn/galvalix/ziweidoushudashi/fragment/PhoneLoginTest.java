/*
 * Drives the phone-login screen end to end in Robolectric against the local server started in
 * setUp, and pins the request-signing helper. waitFor polls: it keeps idling the main looper so
 * the app's network callbacks get delivered, and fails the test if its condition never holds.
 * waitForToast and fill build on it and on the login screen's fields. The first test needs its
 * steps in this order: send a code, ask the server which code it issued for that number, log in,
 * and only once the screen finishes check the stored state.
 */
package cn.galvalix.ziweidoushudashi.fragment;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.galvalix.stubserver.LoginRoutes;
import cn.galvalix.ziweidoushudashi.*;
import cn.galvalix.ziweidoushudashi.activity.myself.PhoneLoginActivity;
import cn.galvalix.ziweidoushudashi.xutls.*;
import cn.jpush.android.api.JPushInterface;
import com.youzan.androidsdk.YouzanSDK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Phone login from the My tab against the stand-in server, and the checks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        StubServerRule.start();
        app = App.getInstance();
        PrefsUtil.put(app, "yinsi", 2); // privacy terms accepted
    }

    /**
     * Runs up to 250 rounds of a 20 ms sleep plus a main-looper idle, about five seconds. A
     * condition already true returns at once; one still false after the last round fails the final
     * assertTrue.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    static void waitForToast(final String text) throws Exception {
        // Only the latest toast is compared, so an older toast with the same text still counts
        // until a newer one replaces it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void fill(PhoneLoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void loginFromTabStoresUserSyncsShopAndShowsLoggedIn() throws Exception {
        // A person was added as a guest: the login then also sets the push alias.
        PrefsUtil.put(app, "contactId", "7");
        // Runs after the contactId is written, so the state it reads includes that contact before
        // the main screen is built.
        App.getInstance().readLoginState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(7);
        final MySelfFragment tab = MySelfTabTest.myTab(main);
        tab.binding.phoneLogin.performClick();
        // Built from the intent the tab's login button started, so the login screen gets the
        // extras the tab gave it.
        final PhoneLoginActivity login = Robolectric
                .buildActivity(PhoneLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        fill(login, R.id.phoneEt, "13800000001");
        login.findViewById(R.id.sendCodeTv).performClick();
        waitForToast("验证码已发送");
        // The code comes from the server's route for the same number, so it matches the one just
        // issued.
        fill(login, R.id.codeEt, LoginRoutes.sentCode("13800000001"));
        login.findViewById(R.id.loginTv).performClick();
        // A finishing screen marks the end of the login round trip; the stored values are only
        // checked after it.
        waitFor(login::isFinishing);
        String userId = (String) PrefsUtil.get(app, "userId", "");
        assertFalse(userId.isEmpty());
        assertEquals(1, PrefsUtil.get(app, "login", 0));
        assertEquals("N", App.guestFlag);
        assertEquals(View.VISIBLE, tab.binding.userInfoLayout.getVisibility());
        assertEquals(View.GONE, tab.binding.phoneLogin.getVisibility());
        assertEquals(userId, app.getSharedPreferences(JPushInterface.PREFS, 0).getString("alias", null));
        // The shop token arrives after the screen has finished, so it is polled for rather than
        // asserted at once.
        waitFor(() -> app.getSharedPreferences(YouzanSDK.PREFS, 0).getString("access_token", null) != null);
        assertEquals("open_cookie", app.getSharedPreferences(YouzanSDK.PREFS, 0).getString("cookie_key", null));
    }

    @Test
    public void serverRefusalsReachTheUser() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.findViewById(R.id.sendCodeTv).performClick();
        // With the phone field left empty, the toast carries the server's own refusal text.
        waitForToast("phoneNumber不能为空");
        fill(login, R.id.phoneEt, "13800000002");
        fill(login, R.id.codeEt, "000000x");
        login.findViewById(R.id.loginTv).performClick();
        waitForToast("验证码错误");
        // A wrong code leaves the stored login flag at its default 0.
        assertEquals(0, PrefsUtil.get(app, "login", 0));
        // Past the server's daily limit, code 1149 has its own message.
        for (int i = 0; i < 4; i++) {
            // Clearing the toasts first lets the wait below see each new answer instead of the
            // previous one.
            ShadowToast.reset();
            login.findViewById(R.id.sendCodeTv).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("获取验证码达到上限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signatureChainIsMd5OfMd5OfEncodedQueryWithSalt() {
        // Each step of the chain is pinned: the encoded query, its MD5, and the MD5 of that hash
        // joined with "&salt=" and the salt. Changing the encoding or the join order changes every
        // later value.
        String first = SignUtil.encryptParams("phoneNumber=13800000000&type=2");
        assertEquals("cGhvbmVOdW1iZXI9MTM4MDAwMDAwMDAmdHlwZT0y", first);
        assertEquals("353f6b7ae0372eb39240433329c9ca43", SignUtil.md5(first));
        assertEquals("ff50ac41d2e6ca020a028fd30b7834f8", SignUtil.md5(SignUtil.md5(first) + "&salt=YOUR_SIGN_SALT"));
    }
}
