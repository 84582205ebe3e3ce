/*
 * Loads the pay request page for a 'yeepay_wap' credential in a WebView and turns navigation into
 * the hosting activity's pay result. initData URL-encodes 'encryptkey' and 'data', picks the live
 * or test endpoint from 'mode', and loads the formatted URL. The client set by initWebView watches
 * page starts and URL overrides. It sets payDone on the PingppWebView base and payResult on the
 * activity when result pages are reached.
 */
package com.pingplusplus.android.wap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.pingplusplus.android.PingppLog;
import com.pingplusplus.android.PingppWebView;
import com.pingplusplus.android.WebViewEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class YeepayWebView extends PingppWebView
{
    private String resultUrl;
    
    public YeepayWebView(@Nullable Activity activity, @Nullable JSONObject chargeJson) {
        super(activity, chargeJson);
    }
    
    @Override
    protected void initData(@NotNull final JSONObject chargeJson) throws JSONException {
        // getString throws JSONException when 'result_url' is missing, so initData stops before
        // any page is loaded.
        resultUrl = chargeJson.getJSONObject("extra").getString("result_url");
        JSONObject credential = chargeJson.getJSONObject("credential");
        JSONObject yeepayWap = credential.getJSONObject("yeepay_wap");
        PingppLog.d("PaymentActivity start yeepay_wap credential : " + credential);
        String merchantAccount = yeepayWap.getString("merchantaccount");
        String encryptKey = null;
        String data;
        try {
            // Both values are encoded as UTF-8 so characters such as '+', '/' or '=' stay intact
            // as query values. merchantaccount is inserted without encoding.
            encryptKey = URLEncoder.encode(yeepayWap.getString("encryptkey"), "UTF-8");
            data = URLEncoder.encode(yeepayWap.getString("data"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = null;
        }
        // Only the exact mode "live" selects the production endpoint; any other mode uses the test
        // endpoint.
        String format = "live".equals(yeepayWap.getString("mode"))
                ? "https://ok.yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s"
                : "http://mobiletest.yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s";
        // The three %s slots are filled in order with merchantaccount, encryptkey and data.
        loadUrl(String.format(format, merchantAccount, encryptKey, data), null);
    }
    
    @Override
    protected void initWebView() {
        webView.setWebViewClient(new WebViewClientInner());
    }
    
    public final class WebViewClientInner extends WebViewEx.ExtendedWebClient
    {
        @Override
        public void onPageStarted(@NotNull final WebView view, @NotNull final String url, @Nullable final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (resultUrl != null) {
                // A URL starting with result_url means the flow has reached the merchant's page.
                // With an error already flagged, success is returned at once; otherwise success
                // and payDone are only recorded.
                if (url.startsWith(resultUrl)) {
                    if (YeepayWebView.this.hasError) {
                        YeepayWebView.this.paymentActivity.returnResult("success");
                    }
                    else {
                        YeepayWebView.this.payDone = true;
                        YeepayWebView.this.paymentActivity.payResult = "success";
                    }
                }
            }
        }
        
        @Override
        public void onPageFinished(@NotNull final WebView view, @NotNull final String url) {
            super.onPageFinished(view, url);
            // Any finished page hides the progress bar, including the first request page.
            YeepayWebView.this.getProgressBar().setVisibility(View.GONE);
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(@NotNull final WebView view, @NotNull final String url) {
            // This cashier result query page sets both success and payDone.
            if (url.startsWith("http://shouyin.yeepay.com/nc-cashier-wap/wap/query/result")) {
                YeepayWebView.this.paymentActivity.payResult = "success";
                YeepayWebView.this.payDone = true;
            }
            // The success query page on either endpoint sets payResult only and leaves payDone as
            // it was.
            if (url.startsWith("https://ok.yeepay.com/paymobile/query/pay/success?") || url.startsWith("http://mobiletest.yeepay.com/paymobile/query/pay/success?")) {
                YeepayWebView.this.paymentActivity.payResult = "success";
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
