/*
 * Tests the Ping++ payment screen on its own. Charges come straight from the local server through
 * PaySupport.serverCharge, or as hand-written JSON, and are passed in the intent the way the app
 * passes them. Web channels are driven by calling the screen's WebViewClient with the page
 * addresses a real payment would reach. App channels answer at once because their apps are absent.
 * The last test checks that Google billing setup fails and that a later purchase is refused.
 */
package cn.galvalix.ziweidoushudashi.pay;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvalix.ziweidoushudashi.StubServerRule;
import cn.galvalix.ziweidoushudashi.xutls.util.IabHelper;
import cn.galvalix.ziweidoushudashi.xutls.util.IabResult;

import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PingppTest {
    /**
     * The asset page the screen loads first for a web channel.
     */
    private static final String LOCAL_PAGE = "file:///android_asset/pingpp_web.html";

    @Before
    public void setUp() throws IOException {
        StubServerRule.start();
    }

    private static PaymentActivity pay(Object charge) {
        // Takes a JSONObject or a JSON string; either way the extra carries its text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra(PaySupport.EXTRA_CHARGE, charge.toString());
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    private static WebView webView(PaymentActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is the first child of the first child of the content view, the layout the
        // payment screen builds.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static void assertAnswered(PaymentActivity activity, String result, String error) {
        // Every answered case has finished the screen and set both the result and its error text.
        assertTrue(activity.isFinishing());
        assertEquals(result, shadowOf(activity).getResultIntent().getStringExtra("pay_result"));
        assertEquals(error, shadowOf(activity).getResultIntent().getStringExtra("error_msg"));
    }

    @Test
    public void webChannelsPayInTheirPagesAndAnswerByResultUrls() throws Exception {
        PaymentActivity bfb = pay(PaySupport.serverCharge("bfb_wap"));
        WebView web = webView(bfb);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(LOCAL_PAGE, shadowOf(web).getLastLoadedUrl());
        // Finishing the local page is what makes the screen load the Baifubao payment address.
        client.onPageFinished(web, LOCAL_PAGE);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.baifubao.com/api/0/pay/0/wapdirect?"));
        // Reaching the transaction page and then the wallet's home page counts as a completed
        // payment.
        client.shouldOverrideUrlLoading(web, "https://www.baifubao.com/wap/0/wallet/0/transaction/0");
        client.shouldOverrideUrlLoading(web, "https://m.baifubao.com/");
        assertAnswered(bfb, "success", "");

        JSONObject charge = PaySupport.serverCharge("yeepay_wap");
        PaymentActivity yeepay = pay(charge);
        web = webView(yeepay);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://mobiletest.yeepay.com/paymobile/api/pay/request?merchantaccount="));
        // Passing the charge's own result_url marks the Yeepay payment done, so a later back press
        // answers success.
        shadowOf(web).getWebViewClient().onPageStarted(web, charge.getJSONObject("extra").getString("result_url"), null);
        yeepay.onBackPressed();
        assertAnswered(yeepay, "success", "");

        PaymentActivity left = pay(PaySupport.serverCharge("yeepay_wap"));
        // A back press before any result address answers cancel.
        left.onBackPressed();
        assertAnswered(left, "cancel", "");
    }

    @Test
    public void appChannelsWithoutTheirAppAnswerInvalid() throws Exception {
        assertAnswered(pay(PaySupport.serverCharge("wx")), "invalid", "wx_app_not_installed");
        assertAnswered(pay(PaySupport.serverCharge("alipay")), "invalid", "alipay_not_available");
        String entrust = "{\"channel\":\"wx\",\"credential\":{\"wx\":{\"pre_entrustweb_id\":\"pe1\",\"appid\":\"wx1\"}}}";
        // A WeChat charge carrying a pre_entrustweb_id is an entrust request, refused with its own
        // error.
        assertAnswered(pay(entrust), "invalid", "wx_entrust_not_sent");
        // A charge with no credential fails with invalid_charge instead of being answered invalid.
        assertAnswered(pay("{\"channel\":\"wx\"}"), "fail", "invalid_charge");
    }

    @Test
    public void googleBillingSetupFailsSoNothingIsPaid() throws Exception {
        // A one-slot array lets the listener hand its result out. It is read right after
        // startSetup, so this relies on the listener having run before startSetup returned.
        final IabResult[] setup = new IabResult[1];
        IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication(), "key");
        helper.startSetup(new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                setup[0] = result;
            }
        });
        assertTrue(setup[0].isFailure());
        try {
            // Must throw because setup failed; reaching fail means a purchase went ahead.
            helper.launchPurchaseFlow(null, "sku", 1011, null, "");
            fail("a purchase went past a failed setup");
        } catch (IabHelper.IabException expected) {
        }
        // The server's verify route, called directly, answers code 1 for these values.
        assertEquals(1, PaySupport.post("doushu/googleIapVerify", "productId=p&licence=l&orderNo=o").getInt("code"));
    }
}
