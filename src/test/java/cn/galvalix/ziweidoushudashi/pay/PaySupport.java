/*
 * Shared helpers for the paying tests. They start the local server with a fresh contact, poll the
 * main looper until the app's network answers have landed, and read or answer Ping++ charges. post
 * and serverCharge call the server directly over HTTP, outside the app, either to confirm orders
 * or to get charges for testing the payment screen on its own.
 */
package cn.galvalix.ziweidoushudashi.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.StubServerRule;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the paying tests share: the server, waiting for its answers, the charges they carry. */
final class PaySupport {
    /**
     * Key of the charge JSON string in a payment intent; chargeOf reads it and PingppTest writes
     * it.
     */
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    /** The stand-in server, a person of this test alone, logged in ("N") or not ("Y"). */
    static void start(String loginOut) throws Exception {
        StubServerRule.start();
        App.loginOut = loginOut;
        // A contact id taken from nanoTime is new on each call, so no earlier purchase is found
        // for it.
        App.contactId = "c" + System.nanoTime();
    }

    /** The next screen the activity started, once the server's answer has arrived. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        // Runs up to 300 rounds of 10 ms, about three seconds, and returns null if nothing was
        // started by then. Each intent found is taken off the started queue, so it is returned
        // only once.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static void await(RecyclerView list) throws InterruptedException {
        // Holds once the adapter has at least one row, meaning the list's server data has arrived;
        // the adapter must already be set.
        await(() -> list.getAdapter().getItemCount() > 0);
    }

    /** Runs the main looper until the condition holds (or about three seconds have passed). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Returns without failing on timeout; the callers' own assertions fail afterwards.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static JSONObject chargeOf(Intent payment) throws Exception {
        return new JSONObject(payment.getStringExtra(EXTRA_CHARGE));
    }

    /** Ping++'s answer to a payment the screen started. */
    static void answer(Activity screen, Intent payment, String result) {
        // Delivers the result to onActivityResult with RESULT_OK, with the result text under
        // "pay_result", the key the payment screen itself sets.
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
    }

    /** A form POST to the stand-in server; its answer {code, message, data}. */
    static JSONObject post(String route, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(App.baseUrl + route).openConnection();
        // Enabling output turns the request into a POST with the form as its body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // Collects raw bytes and decodes them once at the end, so multi-byte UTF-8 characters
            // are never split.
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }

    static JSONObject serverCharge(String channel) throws Exception {
        // Only the channel varies: a fixed caifubaogao product of 19800 for contact c1, with the
        // charge taken from data.charge in the answer.
        return post("doushu/chargeRequest", "productType=caifubaogao&productId=com.lunar_calendar.cfbg&contactId=c1&rechargeAmount=19800&payChannel=" + channel)
                .getJSONObject("data").getJSONObject("charge");
    }
}
