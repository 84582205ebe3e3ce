/*
 * Lets a payment WebView report page load failures to its owner. setOnErrorListener stores a
 * callback, and ExtendedWebClient.onReceivedError runs it after logging. Only a client of this
 * type, set on the view, triggers the callback.
 */
package com.pingplusplus.android;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The payment pages' WebView: its ExtendedWebClient tells it when a page failed to load. */
public class WebViewEx extends WebView {
    private Runnable onError;

    public WebViewEx(Context context) {
        super(context);
    }

    void setOnErrorListener(Runnable onError) {
        this.onError = onError;
    }

    /** The base client of the payment pages: logs their loads and reports load errors. */
    public static class ExtendedWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            PingppLog.d("onPageFinished: " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            PingppLog.d("onReceivedError: " + errorCode + " " + description + " " + failingUrl);
            // Other WebViews, or a view with no listener set, get only the log line.
            if (view instanceof WebViewEx && ((WebViewEx) view).onError != null) {
                ((WebViewEx) view).onError.run();
            }
        }
    }
}
