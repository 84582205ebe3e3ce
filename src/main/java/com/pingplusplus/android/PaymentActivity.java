/*
 * A caller starts this screen with the charge JSON in EXTRA_CHARGE and reads the outcome from the
 * result intent. onCreate picks a route by channel; the web views, the WeChat handler and the
 * entrust flow then end the screen through returnResult or returnResultWithError. Later WeChat
 * answers reach the handler through onNewIntent or onActivityResult, and back press ends with
 * whatever payResult holds.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingplusplus.android.wap.BfbWebView;
import com.pingplusplus.android.wap.YeepayWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays one charge (Pingpp.createPayment): hands it to what its channel names and answers the
 * caller with "pay_result" (success, fail, cancel, invalid) and "error_msg". A channel whose app
 * is missing, or that this build has no way to pay (alipay: its SDK is not here), answers
 * "invalid".
 */
public class PaymentActivity extends Activity {
    /**
     * Key of the string extra holding the whole charge, which must have channel and credential
     * fields.
     */
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    /** What a web payment answers when it ends: "success" once its pages said so. */
    public String payResult = "cancel";
    private PaymentHandler handler;
    private boolean entrustSent;
    /**
     * True once the screen has paused after an entrust request went out, meaning the user left for
     * WeChat.
     */
    private boolean leftForApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chargeJson = getIntent().getStringExtra(EXTRA_CHARGE);
        // No charge: WeChat's late answer, forwarded after the paying screen had closed.
        if (chargeJson == null) {
            finish();
            return;
        }
        try {
            JSONObject charge = new JSONObject(chargeJson);
            String channel = charge.getString("channel");
            // A missing channel, or a credential that is not an object, throws and ends with fail.
            JSONObject credential = charge.getJSONObject("credential");
            PingppLog.d("PaymentActivity channel: " + channel);
            if ("bfb_wap".equals(channel)) {
                new BfbWebView(this, charge);
            } else if ("yeepay_wap".equals(channel)) {
                new YeepayWebView(this, charge);
            } else if ("wx".equals(channel) && credential.getJSONObject("wx").has("pre_entrustweb_id")) {
                entrustSent = new WxEntrustHandler(this).sendEntrustWebRequest(credential.getJSONObject("wx"));
                if (!entrustSent) {
                    returnResultWithError("invalid", "wx_entrust_not_sent");
                }
            } else if ("wx".equals(channel)) {
                handler = new WxPaymentHandler();
                handler.attachActivity(this);
                if (handler.isAvailable()) {
                    handler.handleCharge(charge);
                } else {
                    returnResultWithError("invalid", "wx_app_not_installed");
                }
            } else {
                // Any other channel, alipay included, ends with invalid and an error such as
                // alipay_not_available.
                returnResultWithError("invalid", channel + "_not_available");
            }
        } catch (JSONException e) {
            returnResultWithError("fail", "invalid_charge");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause but true only after an entrust request went out; the following
        // onResume then reports success whatever the user did in WeChat.
        leftForApp = entrustSent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from WeChat's contract page: the contract itself is settled between WeChat and the
        // app's server.
        if (leftForApp) {
            returnResult("success");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (handler != null) {
            handler.handleIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the handler's own request code are passed on; others are ignored.
        if (handler != null && requestCode == handler.getRequestCode()) {
            handler.handleIntent(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports payResult: cancel unless a web payment has set it to success.
        returnResult(payResult);
    }

    public void returnResult(String result) {
        returnResultWithError(result, "");
    }

    public void returnResultWithError(String result, String errorMsg) {
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMsg);
        // The result code is always RESULT_OK, so callers must read pay_result to tell outcomes
        // apart; error_msg is empty for plain returnResult calls.
        setResult(RESULT_OK, data);
        finish();
    }
}
