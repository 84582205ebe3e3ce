/*
 * Builds a payment URL from the charge's 'bfb_wap' credential, drives a WebView through it, and
 * turns page events into the hosting activity's pay result. initData joins every credential field
 * except 'url' into key=value query pairs, then loads a local asset page. The client set by
 * initWebView swaps to the payment URL the first time that page finishes, and treats any return to
 * it as the end of the flow. Progress is shared through payDone and hasError on PingppWebView and
 * payResult on the activity.
 */
package com.pingplusplus.android.wap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.pingplusplus.android.PingppWebView;
import com.pingplusplus.android.WebViewEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class BfbWebView extends PingppWebView
{
    private String resultUrl;
    /**
     * Separates the first finish of the asset page, which starts payment, from later returns to
     * it, which report the result.
     */
    private boolean firstLoad = true;
    
    public BfbWebView(@Nullable Activity activity, @Nullable JSONObject chargeJson) {
        super(activity, chargeJson);
    }
    
    @Override
    protected void initData(@NotNull final JSONObject chargeJson) throws JSONException {
        // optString gives an empty string instead of throwing when 'result_url' is missing, but
        // 'extra' itself must exist.
        resultUrl = chargeJson.getJSONObject("extra").optString("result_url");
        JSONObject credential = chargeJson.getJSONObject("credential").getJSONObject("bfb_wap");
        String baseUrl = credential.optString("url");
        List<String> params = new ArrayList<>();
        Iterator<String> keys = credential.keys();
        // Every credential entry except "url" becomes a query parameter
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"url".equals(key)) {
                List<String> pair = new ArrayList<>();
                pair.add(key);
                pair.add(credential.getString(key));
                params.add(TextUtils.join("=", pair));
            }
        }
        // A credential holding only 'url' yields no pairs, so the activity gets an
        // invalid_credential error and no page is loaded.
        if (params.size() == 0) {
            paymentActivity.returnResultWithError("fail", "invalid_credential");
        } else {
            // Values are joined as they are. For example, keys a and b with values 1 and 2 give
            // baseUrl?a=1&b=2, in the order of the JSON key iterator.
            payUrl = baseUrl + "?" + TextUtils.join("&", params);
            loadUrl("file:///android_asset/pingpp_web.html", null);
        }
    }
    
    @Override
    protected void initWebView() {
        webView.setWebViewClient(new WebViewClientExInner());
    }
    
    public final class WebViewClientExInner extends WebViewEx.ExtendedWebClient
    {
        @Override
        public void onPageFinished(@NotNull final WebView view, @NotNull final String url) {
            // The local page is loaded first and then opens the payment URL; reaching it again ends the payment
            if (url.equals("file:///android_asset/pingpp_web.html") && firstLoad) {
                firstLoad = false;
                BfbWebView.this.webView.loadUrl(BfbWebView.this.payUrl);
            } else if (url.equals("file:///android_asset/pingpp_web.html") && !firstLoad) {
                // Coming back to the asset page ends the flow with whatever payResult has been set
                // so far.
                BfbWebView.this.paymentActivity.returnResult(BfbWebView.this.paymentActivity.payResult);
            } else if (!url.equals("file:///android_asset/pingpp_web.html")) {
                // The progress bar is hidden only when a page other than the asset page finishes.
                BfbWebView.this.getProgressBar().setVisibility(View.GONE);
            }
            // This check runs apart from the branches above, so any finished URL containing the
            // marker records success.
            if (url.contains("#PayResult")) {
                BfbWebView.this.paymentActivity.payResult = "success";
                BfbWebView.this.payDone = true;
            }
            super.onPageFinished(view, url);
        }
        
        @Override
        public void onPageStarted(@NotNull final WebView view, @NotNull final String url, @Nullable final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (resultUrl != null) {
                // Reaching the result URL means success. If an error was already flagged, success
                // is returned at once; otherwise it is only recorded.
                if (url.startsWith(resultUrl)) {
                    if (BfbWebView.this.hasError) {
                        BfbWebView.this.paymentActivity.returnResult("success");
                    }
                    else {
                        BfbWebView.this.paymentActivity.payResult = "success";
                        BfbWebView.this.payDone = true;
                    }
                }
            }
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(@NotNull final WebView view, @NotNull final String url) {
            // This wallet transaction page records success but lets loading continue.
            if ("https://www.baifubao.com/wap/0/wallet/0/transaction/0".equals(url)) {
                BfbWebView.this.paymentActivity.payResult = "success";
            } else if ("https://m.baifubao.com/".equals(url)) {
                // Landing on this home page ends the flow with the current payResult.
                BfbWebView.this.paymentActivity.returnResult(BfbWebView.this.paymentActivity.payResult);
            } else if (url.startsWith("http://wappass.baidu.com/passport/reg?")
                    || url.startsWith("http://wappass.baidu.com/passport/getpass?")
                    || url.startsWith("http://wappass.baidu.com/passport/agreement?")) {
                // Registration, password recovery and agreement pages go to openUrl and are not
                // loaded in this WebView.
                BfbWebView.this.openUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
