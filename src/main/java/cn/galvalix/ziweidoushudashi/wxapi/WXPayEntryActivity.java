/*
 * Exists only to forward: each answer intent, whether at creation or on reuse, is copied to
 * PaymentActivity and this screen closes.
 */
package cn.galvalix.ziweidoushudashi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingplusplus.android.PaymentActivity;

/** Where WeChat answers a payment (its fixed entry point): the answer goes on to PaymentActivity. */
public class WXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forward(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        forward(intent);
    }

    private void forward(Intent answer) {
        Intent intent = new Intent(answer);
        intent.setClass(this, PaymentActivity.class);
        // A running PaymentActivity is brought forward and gets the answer in onNewIntent instead
        // of a second copy starting; with none running, a new one starts without a charge and
        // closes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
