package com.pingplusplus.android.wap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.pingplusplus.android.PingppLog;
import com.pingplusplus.android.PingppWebView;
import com.pingplusplus.android.WebViewEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@Metadata(k = 1, mv = {1, 1, 16}, bv = {1, 0, 3}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\0 \f2\u00020\u0001:\u0002\f\rB\u0019\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u0004\u001a\u00020\u0005H\u0014J\b\u0010\u000b\u001a\u00020\nH\u0014R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lcom/pingplusplus/android/wap/YeepayWebView;", "Lcom/pingplusplus/android/PingppWebView;", "activity", "Landroid/app/Activity;", "chargeJson", "Lorg/json/JSONObject;", "(Landroid/app/Activity;Lorg/json/JSONObject;)V", "yeepayResultUrl", "", "initData", "", "initWebView", "Companion", "WebViewClientInner", "pingpp-android_release"})
public final class YeepayWebView extends PingppWebView
{
    private String resultUrl;
    
    static {
        new Companion();
    }
    
    public YeepayWebView(@Nullable Activity activity, @Nullable JSONObject chargeJson) {
        super(activity, chargeJson);
    }
    
    @Override
    protected void initData(@NotNull final JSONObject chargeJson) throws JSONException {
        resultUrl = chargeJson.getJSONObject("extra").getString("result_url");
        JSONObject credential = chargeJson.getJSONObject("credential");
        JSONObject yeepayWap = credential.getJSONObject("yeepay_wap");
        PingppLog.d("PaymentActivity start yeepay_wap credential : " + credential);
        String merchantAccount = yeepayWap.getString("merchantaccount");
        String encryptKey = null;
        String data;
        try {
            encryptKey = URLEncoder.encode(yeepayWap.getString("encryptkey"), "UTF-8");
            data = URLEncoder.encode(yeepayWap.getString("data"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = null;
        }
        String format = "live".equals(yeepayWap.getString("mode"))
                ? "https://ok.yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s"
                : "http://mobiletest.yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s";
        loadUrl(String.format(format, merchantAccount, encryptKey, data), null);
    }
    
    @Override
    protected void initWebView() {
        webView.setWebViewClient(new WebViewClientInner());
    }
    
    public static final class Companion {
        private Companion() {
        }
    }
    
    public final class WebViewClientInner extends WebViewEx.ExtendedWebClient
    {
        @Override
        public void onPageStarted(@NotNull final WebView view, @NotNull final String url, @Nullable final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (resultUrl != null) {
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
            YeepayWebView.this.getProgressBar().setVisibility(8);
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(@NotNull final WebView view, @NotNull final String url) {
            if (url.startsWith("http://shouyin.yeepay.com/nc-cashier-wap/wap/query/result")) {
                YeepayWebView.this.paymentActivity.payResult = "success";
                YeepayWebView.this.payDone = true;
            }
            if (url.startsWith("https://ok.yeepay.com/paymobile/query/pay/success?") || url.startsWith("http://mobiletest.yeepay.com/paymobile/query/pay/success?")) {
                YeepayWebView.this.paymentActivity.payResult = "success";
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
