package cn.galvalix.ziweidoushudashi.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.galvalix.ziweidoushudashi.App;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/** What the paying tests share: waiting for a started screen, the charge it got, the server. */
final class PaySupport {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    /** The next screen the activity started, once the server's answer has arrived. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    static JSONObject chargeOf(Intent payment) throws Exception {
        return new JSONObject(payment.getStringExtra(EXTRA_CHARGE));
    }

    /** A form POST to the stand-in server; its answer {code, message, data}. */
    static JSONObject post(String route, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(App.baseUrl + route).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }

    static JSONObject serverCharge(String channel) throws Exception {
        return post("doushu/chargeRequest", "productType=caifubaogao&productId=com.lunar_calendar.cfbg&contactId=c1&rechargeAmount=19800&payChannel=" + channel)
                .getJSONObject("data").getJSONObject("charge");
    }
}
