/*
 * Builds a web payment's screen inside PaymentActivity and leaves the channel's own steps to
 * subclasses. The constructor puts the WebView under a centered progress bar and replaces the
 * activity's content with them. It then calls initWebView before initData, so a subclass's client
 * and settings are in place before its first page loads. Load errors reported by WebViewEx set
 * hasError for the subclass to check. A charge that initData cannot parse ends the payment as a
 * failure.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A web payment in PaymentActivity: a WebView with a progress bar over the screen, which the
 * channel's subclass sets up (initWebView) and points at its payment page (initData).
 */
public abstract class PingppWebView {
    protected final PaymentActivity paymentActivity;
    protected final WebViewEx webView;
    protected String payUrl;
    /** A page of the payment failed to load. */
    protected boolean hasError;
    /** The pages reported the payment done. */
    protected boolean payDone;
    private final ProgressBar progressBar;

    public PingppWebView(Activity activity, JSONObject chargeJson) {
        // The cast requires a PaymentActivity; any other activity throws ClassCastException here.
        paymentActivity = (PaymentActivity) activity;
        webView = new WebViewEx(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnErrorListener(new Runnable() {
            @Override
            public void run() {
                hasError = true;
            }
        });
        progressBar = new ProgressBar(activity);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the WebView, the progress bar is drawn on top of it.
        layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        activity.setContentView(layout);
        initWebView();
        try {
            initData(chargeJson);
        } catch (JSONException e) {
            // A missing or mistyped charge field ends the payment with fail and invalid_credential
            // instead of leaving an empty page.
            paymentActivity.returnResultWithError("fail", "invalid_credential");
        }
    }

    protected abstract void initData(JSONObject chargeJson) throws JSONException;

    protected abstract void initWebView();

    protected void loadUrl(String url, Map<String, String> headers) {
        // A null map loads the URL with no extra headers.
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /** Opens a page that is no part of the payment (sign-up, agreement) in the browser. */
    protected void openUrl(String url) {
        paymentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
