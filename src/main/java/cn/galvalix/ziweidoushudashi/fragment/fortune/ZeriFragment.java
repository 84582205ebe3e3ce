/*
 * Shows a date-picking web page in a WebView. The page address is built from App and AppConfig
 * values when the view is created. A ZLoadingDialog shows loading progress, and the WebView is
 * revealed either when progress reaches 100 or when the page finishes, whichever comes first. The
 * WebViewClient set after loadUrl answers requests for the KAITIFont.ttf font from a bundled
 * resource. Scripts on the page can open ShopWebActivity through the QFGJsInterface bridge.
 */
package cn.galvalix.ziweidoushudashi.fragment.fortune;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.shop.ShopWebActivity;
import cn.galvalix.ziweidoushudashi.xutls.ProgressUtils;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

/**
 * @description 择日
 */
public class ZeriFragment extends Fragment {

    private WebView webView;

    private ZLoadingDialog loadingView;
    private JsInterface jsInterface;

    /**
     * This makes loadingView's show() call happen only on the first progress callback.
     */
    private boolean firstLoad = true;

    /**
     * Empty until buildUrl runs in onViewCreated.
     */
    private String url = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zeri, container, false);
    }

    private void buildUrl() {
        // The values are read once, when the view is created, so a later change to App.contactId
        // or the language reaches the page only after the view is recreated. statusBarHeight is
        // fixed at 20.
        url =
            App.baseUrl + "html/web-zeRi/index.html?userId=" + App.userId + "&contactId=" + App.contactId + "&client=A" +
                "&timeZoneOffSet=" + AppConfig.getTimeZoneOffset() + "&language=" + AppConfig.getLanguage() + "&version=" + AppConfig
                .getVersion() + "&statusBarHeight=" + 20;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buildUrl();
        webView = view.findViewById(R.id.webView);
        // A transparent background lets the fragment's layout show through until the page draws.
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));

        initWebSettings(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                              final WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (url.contains("web-qifu")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    final WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("web-qifu")) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }
                }
                return false;
            }
        });

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                              final String url) {
                // Any URL containing KAITIFont.ttf is answered with the classpath resource
                // /assets/fonts/kaiti.TTF. Every other request returns null, so the WebView
                // fetches it itself.
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        return new WebResourceResponse("text/html",
                                                       "utf-8",
                                                       getClass().getResourceAsStream("/assets/fonts/kaiti.TTF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onReceivedError(final WebView view,
                                        final int errorCode,
                                        final String description,
                                        final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // The visibility check makes the reveal run once. onProgressChanged uses the same
                // check, so whichever callback comes first hides the dialog and shows the page.
                if (webView.getVisibility() != View.VISIBLE) {
                    hideLoading();
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(final WebView view,
                                      final String url,
                                      final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // Created before the chrome client, whose progress callback calls show and
        // setLoadingBuilder on it.
        loadingView = new ZLoadingDialog(getContext());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int progress) {
                Log.i("onProgressChanged", "" + progress);
                // The loader's style is applied again on every progress callback, not once. Its text
                // follows the progress, for example "加载中45%" at 45.
                loadingView.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                           .setLoadingColor(Color.parseColor("#C91A1D"))
                           .setHintText("加载中" + progress + "%")
                           .setHintTextSize(13.0F)
                           .setHintTextColor(Color.parseColor("#C91A1D"));
                if (firstLoad) {
                    firstLoad = false;
                    loadingView.show();
                }
                // At 100 the page fades in through ProgressUtils.animateVisibility with a 10 ms
                // argument, while onPageFinished shows it at once.
                if (progress == 100) {
                    if (webView.getVisibility() != View.VISIBLE) {
                        hideLoading();
                        ProgressUtils.animateVisibility(webView, ProgressUtils.State.STATE_SHOW, 10L);
                    }
                }
            }
        });
        jsInterface = new JsInterface();
        // The bridge is added only on API 17 and up, the same gate as setJavaScriptEnabled in
        // initWebSettings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsInterface, "QFGJsInterface");
        }
    }

    /**
     * Safe to call before the dialog exists, and it may run from both the progress and finish
     * callbacks.
     */
    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings(final WebView webView) {
        WebSettings settings = webView.getSettings();
        //开启对混合内容的支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, the page may load some HTTP content inside an HTTPS page in
            // compatibility mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //支持javascript
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            // On devices below API 17 JavaScript stays off, so neither the page's scripts nor the
            // bridge run.
            settings.setJavaScriptEnabled(true);
        }
        //有插件
        settings.setPluginState(WebSettings.PluginState.ON);

        //自动加载img
        settings.setLoadsImagesAutomatically(true);
        // 设置此属性，可任意比例缩放。大视图模式
        settings.setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setLoadWithOverviewMode(true);
        //加载优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //默认缓存 LOAD_DEFAULT
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // DOM storage and the database API are turned on for the page's own storage.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    /**
     * An inner class, so its method reaches the hosting fragment's activity through getActivity.
     */
    private class JsInterface {
        @JavascriptInterface
        public void intoDateList(String url) {
            Intent intent = new Intent(getActivity(), ShopWebActivity.class);
            intent.putExtra("url", url);
            getActivity().startActivity(intent);
        }
    }

}
