/*
 * Shows a titled web page. onCreate reads the "title" and "url" extras from the starting intent,
 * uses defaultTitle() when no title is given, and loads the url in a WebView with JavaScript and
 * DOM storage turned on. Back, from the on-screen button or the system key, first steps back
 * through the page history and leaves the screen only when no earlier page is left.
 */
package cn.galvalix.ziweidoushudashi.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/** A web page under a title bar: the extras "url" and "title" (else the default title). */
public class WebPageActivity extends AppCompatActivity {
    protected WebView webView;

    /**
     * Subclasses override this to name the screen when no "title" extra is passed; here it is
     * empty.
     */
    protected String defaultTitle() {
        return "";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.webTitle)).setText(title != null ? title : defaultTitle());
        findViewById(R.id.webBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webPage);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes followed links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
