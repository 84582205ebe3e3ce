/*
 * Hosts a web page whose URL and title arrive as intent extras, and lets that page's JavaScript
 * call native actions: closing the screen, picking a photo from the camera or gallery, and paying
 * for products. A payment starts in goPayTb and posts a recharge request. On Google IAP builds,
 * the reply to MSG_LICENSE_NUMBER launches the Play purchase flow, and the finished purchase is
 * verified with the server through MSG_GOOGLE_VERIFY and then consumed. Other builds get a Ping++
 * charge through MSG_CHARGE, and its result returns in onActivityResult. Server replies arrive
 * through the inherited handler and handleMessage, and the steps share pendingProductId,
 * licenseNumber and purchase between them.
 */
package cn.galvalix.ziweidoushudashi.activity.myself;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.SelectPictureActivity;
import cn.galvalix.ziweidoushudashi.binding.CameraDialogBinding;
import cn.galvalix.ziweidoushudashi.binding.TitleWebBinding;
import cn.galvalix.ziweidoushudashi.base.BaseFullActivity;
import cn.galvalix.ziweidoushudashi.bean.TianBiBean;
import cn.galvalix.ziweidoushudashi.networks.GsonHolder;
import cn.galvalix.ziweidoushudashi.xutls.ChargeResponse;
import cn.galvalix.ziweidoushudashi.xutls.HttpRequestUtil;
import cn.galvalix.ziweidoushudashi.xutls.ProgressUtils;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;
import cn.galvalix.ziweidoushudashi.xutls.imgutls.ImageFileUtils;
import cn.galvalix.ziweidoushudashi.xutls.util.IabBroadcastReceiver;
import cn.galvalix.ziweidoushudashi.xutls.util.IabHelper;
import cn.galvalix.ziweidoushudashi.xutls.util.IabResult;
import cn.galvalix.ziweidoushudashi.xutls.util.Inventory;
import cn.galvalix.ziweidoushudashi.xutls.util.Purchase;

import com.pingplusplus.android.Pingpp;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TitleWebActivity extends BaseFullActivity implements IabBroadcastReceiver.IabBroadcastListener {
    protected static final String publicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
    /**
     * Message codes handed to HttpRequestUtil.request and matched in handleMessage, so each server
     * reply reaches its own parser.
     */
    private static final int MSG_GOOGLE_VERIFY = 4;
    private static final int MSG_CHARGE = 22;
    private static final int MSG_LICENSE_NUMBER = 33;
    private AlertDialog cameraDialog;
    TitleWebBinding binding;
    protected IabHelper billingHelper;
    /**
     * Filled by startRecharge with "wx" or "alipay"; it is sent only when Google IAP is off.
     */
    String payChannel;
    /**
     * Set by openCamera before the camera starts, and read back when request 2001 returns.
     */
    String photoPath;
    private String url;
    private WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
    }

    private ZLoadingDialog loadingDialog;
    /**
     * Makes sure the loading dialog is shown only once, on the first progress callback.
     */
    private boolean firstProgress = true;

    private JsInterface jsInterface;


    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        // initWebView also sets the content view, so onCreate has to call it before any view is
        // used.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_title_web);
        url = getIntent().getStringExtra("url");
        binding.titleBar.returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleBar.titleTv.setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        configureWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs containing "web-qifu" are loaded into this same WebView and reported as
                // handled; any other URL returns false and gets the WebView's default handling.
                boolean override = false;
                if (url.contains("web-qifu")) {
                    view.loadUrl(url);
                    override = true;
                }
                return override;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean override = false;
                // This request-based overload reads request.getUrl() only on API 21 and above, and
                // returns false on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("web-qifu")) {
                        view.loadUrl(request.getUrl().toString());
                        override = true;
                    }
                }
                return override;
            }
        });
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Serve the page's font request from the bundled Kaiti font
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        return new WebResourceResponse("text/html", "utf-8", getClass().getResourceAsStream("/assets/fonts/kaiti.TTF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning null lets the WebView fetch every request other than the font
                // normally.
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reveals the page the first time a load finishes while it is hidden; the
                // visibility check stops this from running again once the progress path has
                // already shown it.
                if (webView.getVisibility() != View.VISIBLE) {
                    dismissLoading();
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        loadingDialog = new ZLoadingDialog(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("onProgressChanged", newProgress + "");
                // The dialog text is rebuilt on every tick, so a newProgress of 45 gives a hint
                // that ends in "45%".
                loadingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                        .setLoadingColor(Color.parseColor("#C91A1D"))
                        .setHintText("加载中" + newProgress + "%")
                        .setHintTextSize(13.0F)
                        .setHintTextColor(Color.parseColor("#C91A1D"));
                if (firstProgress) {
                    firstProgress = false;
                    loadingDialog.show();
                }
                // At 100% and still hidden, the reveal is posted 10 ms later with a 10 ms fade-in.
                // If onPageFinished has already shown the page, the check skips this step.
                if (newProgress == 100) {
                    if (webView.getVisibility() != View.VISIBLE) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ProgressUtils.animateVisibility(webView, ProgressUtils.State.STATE_SHOW, 10L);
                            }
                        }, 10L);
                    }
                }
            }
        });
        jsInterface = new JsInterface();
        // The bridge is registered only on API 17 and above, where only @JavascriptInterface
        // methods are exposed. The page reaches it as QFGJsInterface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsInterface, "QFGJsInterface");
        }
        // Billing is set up only for Google IAP builds; on other builds billingHelper stays null.
        if (AppConfig.isGoogleIap()) {
            initBilling();
        }
    }

    protected void initBilling() {
        // startSetup runs asynchronously; setupListener then queries the inventory once setup
        // succeeds.
        billingHelper = new IabHelper(this, publicKey);
        billingHelper.enableDebug(true);
        billingHelper.startSetup(setupListener);
    }

    /**
     * Stores the purchase in the field so that handlePayJson can consume it after the server
     * replies. A null purchase, such as a product that is not in the inventory, is ignored. An
     * order id shorter than two characters is replaced by a fixed literal before it is sent.
     */
    protected void verifyPurchase(Purchase p) {
        if (p != null) {
            purchase = p;
            String productId = p.getProductId();
            String signature = p.getSignature();
            String orderId = p.getOrderId();
            sendIapVerify(
                    productId,
                    AppConfig.isGoogleIap() && orderId.length() < 2 ? "GPA.1234-5678-9000-00000" : orderId,
                    signature);
        }
    }

    /**
     * The Play signature travels as "licence", while the "signature" parameter is sent empty. The
     * global loading indicator shown here is dismissed in the MSG_GOOGLE_VERIFY case.
     */
    protected void sendIapVerify(String productId, String orderId, String signature) {
        App.getInstance().showLoading(this);
        List params = HttpRequestUtil.createParams();
        params.add(new BasicNameValuePair("productId", productId));
        params.add(new BasicNameValuePair("licence", signature));
        params.add(new BasicNameValuePair("orderNo", orderId));
        params.add(new BasicNameValuePair("client", "A"));
        params.add(new BasicNameValuePair("contactId", App.contactId));
        params.add(new BasicNameValuePair("app", AppConfig.appName));
        params.add(new BasicNameValuePair("version", AppConfig.getVersion()));
        params.add(new BasicNameValuePair("signature", ""));
        params.add(new BasicNameValuePair("loginOut", App.loginOut));
        HttpRequestUtil.request(App.baseUrl + "doushu/googleIapVerify", params, handler,
                MSG_GOOGLE_VERIFY);
    }

    /**
     * The purchase is consumed after every verify reply, whether or not the server reports
     * success, so the same product can be bought again.
     */
    private void handlePayJson(String jsonStr) {
        Log.e("setPayjson", jsonStr);
        ChargeResponse response = new ChargeResponse(jsonStr);
        if (response.success) {
            //支付成功
            onPaySuccess();
        }

        consumePurchase(purchase);
    }

    /**
     * The consume result is ignored, and an IabException is only logged.
     */
    private void consumePurchase(Purchase purchase) {
        try {
            billingHelper.consumeAsync(purchase, new IabHelper.ConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {

                }
            });
        } catch (IabHelper.IabException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBroadcastReceived() {
        try {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabException e) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * The licenseNumber from the server becomes the offerToken for the purchase flow. It is used
     * only when goPayTb has set pendingProductId.
     */
    protected void handleLicenseResponse(String response) {
        ChargeResponse chargeResponse = new ChargeResponse(response);
        if (chargeResponse.success) {
            licenseNumber = chargeResponse.data.optString("licenseNumber");
            if (pendingProductId != null && pendingProductId.length() > 0) {
                requestPayCredential(pendingProductId, licenseNumber);
            }
        }
    }

    protected void requestPayCredential(String productId, String offerToken) {
        // A null product id or token shows an error alert instead of starting the purchase.
        if (productId != null && offerToken != null) {
            try {
                billingHelper.launchPurchaseFlow(this, productId, payRequestCode, purchaseListener, offerToken);
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            }
        } else {
            showError("获取支付凭证失败");
        }
    }

    /**
     * Request code for launchPurchaseFlow; its activity result is routed back through
     * billingHelper.handleActivityResult.
     */
    protected final int payRequestCode = 1011;

    /**
     * Set by setupListener to record whether billing setup succeeded.
     */
    protected boolean inventoryReady = false;

    protected String licenseNumber = null;

    protected Purchase purchase = null;

    /**
     * The Play product id that goPayTb maps from the page's product id. handleLicenseResponse and
     * the inventory listener both read it.
     */
    protected String pendingProductId = null;

    /**
     * Listener that's called when we finish querying the items and subscriptions we own
     */
    protected IabHelper.InventoryListener inventoryListener = new IabHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Nothing to verify when the query failed
            if (result.isFailure()) {
                return;
            } else {
                // Looks up the owned purchase for pendingProductId and passes it on;
                // verifyPurchase ignores a null result.
                verifyPurchase(inventory.getPurchase(pendingProductId));
            }
        }
    };

    protected IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            // A successful purchase still has to be verified with the server and then consumed.
            if (result.isSuccess()) {
                ToastUtil.show(TitleWebActivity.this, "支付成功");
                verifyPurchase(info);
            } else {
                ToastUtil.show(TitleWebActivity.this, "支付失败");
            }
        }
    };

    private IabHelper.OnSetupFinishedListener setupListener = new IabHelper.OnSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            // Only a successful setup queries the inventory. The null check covers a helper that
            // onDestroy has already disposed.
            if (!result.isSuccess()) {
                inventoryReady = false;
            } else {
                inventoryReady = true;
                try {
                    if (billingHelper != null) {
                        billingHelper.queryInventoryAsync(inventoryListener);
                    }
                } catch (IabHelper.IabException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void handleMessage(Message msg) {
        // Each case expects msg.obj to hold the server reply as text.
        switch (msg.what) {
            case MSG_GOOGLE_VERIFY: {
                App.getInstance().dismissLoading();
                // Dismisses the loading indicator that sendIapVerify showed before it parses the
                // reply.
                handlePayJson(msg.obj.toString());
            }
            break;
            case MSG_CHARGE: {
                startPingPay(msg.obj.toString());
            }
            break;
            case MSG_LICENSE_NUMBER: {
                handleLicenseResponse(msg.obj.toString());
            }
            break;
        }
    }

    void showError(String errorString) {
        // Adds an "Error: " prefix and shows the text through showAlert.
        showAlert("Error: " + errorString);
    }


    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setJavaScriptEnabled(true);
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    protected void onDestroy() {
        // The loading dialog is dismissed so it cannot outlive the activity. Every exception from
        // dispose is caught so teardown completes, and then the helper is set to null.
        super.onDestroy();
        dismissLoading();
        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException r) {
                r.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            billingHelper = null;
        }
    }

    /**
     * Recharge amount in whole units. It starts at 128 and goPayTb overwrites it with the page
     * amount divided by 100.
     */
    private int rechargeYuan = 128;

    /**
     * A _type of 1 picks "wx" and any other value picks "alipay". With Google IAP the channel sent
     * is always "googleIap", and the request goes to the license endpoint instead of
     * chargeRequest.
     */
    private void startRecharge(TianBiBean mTianBiBean, int _type) {
        if (_type == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }
        List params = HttpRequestUtil.createParams();
        params.add(new BasicNameValuePair("majia", appCode));
        params.add(new BasicNameValuePair("productType", mTianBiBean.getProductType()));
        params.add(new BasicNameValuePair("rechargeAmount", getRechargeAmount()));
        params.add(new BasicNameValuePair("contactId", App.contactId));
        params.add(new BasicNameValuePair("subProductType", ""));
        params.add(new BasicNameValuePair("liuNian", ""));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", ""));
        params.add(new BasicNameValuePair("isSandBox", 0 + ""));
        params.add(new BasicNameValuePair("loginOut", App.loginOut));
        if (AppConfig.isGoogleIap()) {
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }
        params.add(new BasicNameValuePair("productId", mTianBiBean.getProductId()));
        if (AppConfig.isGoogleIap()) {
            HttpRequestUtil.request(App.baseUrl + "doushu/googleIapLicenseNumber",  params, handler,
                    MSG_LICENSE_NUMBER);
        } else {
            HttpRequestUtil.request(App.baseUrl + "doushu/chargeRequest",  params, handler,
                    MSG_CHARGE);
        }
    }

    /**
     * Converts back to the page's unit. A page amount of "12850" becomes 128 in goPayTb and is
     * sent as "12800", because integer division drops the remainder.
     */
    private String getRechargeAmount() {
        return rechargeYuan * 100 + "";
    }

    /**
     * The charge object in the reply's data is passed to Ping++. The payment result comes back in
     * onActivityResult under Pingpp.REQUEST_CODE_PAYMENT; a failed reply does nothing.
     */
    private void startPingPay(String jsonStr) {
        ChargeResponse rs = new ChargeResponse(jsonStr);
        if (rs.success) {
            String charge = rs.data.optString("charge");
            Pingpp.createPayment(getActivity(), charge);
        }
    }

    /**
     * Resumes the WebView and its timers, then reloads the current page.
     */
    private void onPaySuccess() {
        ToastUtil.show(this, "支付成功");
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            webView.reload();
        }
    }

    private String appCode = "ziweidoushudashi";

    private List<String> selectedImages = new ArrayList<>();

    private final int maxImages = 1;

    List<String> uploadedPaths = new ArrayList<String>();

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        // The pay_result extra is mapped to a toast; only "success" goes on to onPaySuccess.
        if (requestCode == com.pingplusplus.android.Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            if (result.equals("success")) {
                onPaySuccess();
            } else if (result.equals("fail")) {
                ToastUtil.show(this, "支付失败");
            } else if (result.equals("cancel")) {
                ToastUtil.show(this, "支付取消");
            } else if (result.equals("invalid")) {
                ToastUtil.show(this, "未安装微信客户端");
            } else {
                ToastUtil.show(this, "支付无效");
            }
        } else {
            // Request codes that are not Ping++ are offered to the billing helper first, which
            // consumes its own purchase-flow result.
            if (billingHelper != null && !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so each viewUploadImg call carries only the paths from this
        // callback.
        uploadedPaths.clear();
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            uploadedPaths.add(photoPath);
            // List.toString wraps the paths in brackets, so the page receives a string such as
            // "[/path/a.jpg]" inside a JavaScript string literal.
            webView.loadUrl("javascript:viewUploadImg('" + uploadedPaths + "')");
            if (webView != null) {
                webView.onResume();
                webView.resumeTimers();
            }
        }
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("paths");
            // viewUploadImg is called after each path is added, so two picked paths send "[a]" and
            // then "[a, b]".
            for (String path : paths) {
                uploadedPaths.add(path);
                webView.loadUrl("javascript:viewUploadImg('" + uploadedPaths + "')");
                if (webView != null) {
                    webView.onResume();
                    webView.resumeTimers();
                }
            }
        }
    }

    /**
     * Each call builds a new dialog and stores it in cameraDialog, which the gallery and camera
     * paths later dismiss.
     */
    private void showCameraDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        CameraDialogBinding inflate = DataBindingUtil.inflate(getLayoutInflater(), R.layout.camera_layout, null, false);
        builder.setView(inflate.getRoot());
        cameraDialog = builder.create();
        cameraDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            cameraDialog.show();
        }
        inflate.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();
            }
        });
        inflate.albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGalleryPermission();
            }
        });
        inflate.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermission();
            }
        });
    }

    /**
     * On API 23 and above without the permission, it requests CAMERA with code 1 and returns
     * without opening the camera, leaving the dialog open.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA)) {
                    ToastUtil.show(this,getResources().getString(R.string.tip_permission_write_external_storage));
                }
                requestPermissions(new String[]{Manifest.permission.CAMERA},1);
            }else {
                openCamera();
            }
        }else {
            openCamera();
        }
    }

    /**
     * Same permission flow for reading storage. Once access is granted, it opens
     * SelectPictureActivity with request code 100 and closes the dialog.
     */
    private void checkGalleryPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtil.show(this,getResources().getString(R.string.tip_permission_write_external_storage));
                }
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
            }else {
                Intent intent = new Intent(TitleWebActivity.this, SelectPictureActivity.class);
                intent.putExtra("intent_max_num", selectedImages.size());
                startActivityForResult(intent, 100);
                cameraDialog.dismiss();
            }
        }else {
            Intent intent = new Intent(TitleWebActivity.this, SelectPictureActivity.class);
            intent.putExtra("intent_max_num", selectedImages.size());
            startActivityForResult(intent, 100);
            cameraDialog.dismiss();
        }
    }

    /**
     * The output file path is saved in photoPath before launch, because the camera writes there
     * and onActivityResult reads it for request 2001. The dialog is dismissed whether or not
     * storage is mounted.
     */
    private void openCamera() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            photoPath = ImageFileUtils.createImagePath();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            startActivityForResult(cameraIntent, 2001);
        } else {
            Toast.makeText(TitleWebActivity.this, "请检查内存卡", Toast.LENGTH_SHORT).show();
        }
        cameraDialog.dismiss();
    }

    /**
     * Bridge methods are called by the page on a WebView background thread, which is why goCamera
     * moves its dialog work onto the UI thread.
     */
    private class JsInterface {

        @JavascriptInterface
        public void backHome(String msg) {
            Log.i("QFGJsInterface", "backHome");
            getActivity().finish();
        }

        @JavascriptInterface
        public void uploadImgApp(String msg) {
            Log.i("QFGJsInterface", "backHome");
        }

        @JavascriptInterface
        public void goCamera(String msg) {
            Log.i("QFGJsInterface", "backHome");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (selectedImages.size() < 9) {
                        showCameraDialog();
                    } else {
                        Toast.makeText(TitleWebActivity.this, "已超出最大上传数量", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void goPayTb(String jsonArray) {
            if (!TextUtils.isEmpty(jsonArray)) {
                TianBiBean mTianBiBean = GsonHolder.getGson().fromJson(jsonArray, TianBiBean.class);
                rechargeYuan = Integer.valueOf(mTianBiBean.getRechargeAmount()) / 100;
                if (AppConfig.isGoogleIap()) {
                    // Maps the page's product ids to Play product ids. An unlisted id leaves
                    // pendingProductId at its previous value.
                    if ("com.lunar_calendar.tianbi1W".equals(mTianBiBean.getProductId())) {
                        pendingProductId = "com.lunar_calendar.tianbi1wds";
                    } else if ("com.lunar_calendar.tianbi5W".equals(mTianBiBean.getProductId())) {
                        pendingProductId = "com.lunar_calendar.tianbi5wds";
                    } else if ("com.lunar_calendar.tianbi1200".equals(mTianBiBean.getProductId())) {
                        pendingProductId = "com.lunar_calendar.tianbi1200newds";
                    } else if ("com.lunar_calendar.tianbi2000".equals(mTianBiBean.getProductId())) {
                        pendingProductId = "com.lunar_calendar.tianbi2000ds";
                    } else if ("com.lunar_calendar.tianbi200".equals(mTianBiBean.getProductId())) {
                        pendingProductId = "com.lunar_calendar.tianbi200ds";
                    }
                    // The channel type passed here has no effect, because the Google IAP branch of
                    // startRecharge always sends "googleIap".
                    startRecharge(mTianBiBean, 1);
                } else {
                    // Only the "wx_wap" channel selects type 1 ("wx"); every other channel falls
                    // back to "alipay".
                    if ("wx_wap".equals(mTianBiBean.getChannel())) {
                        startRecharge(mTianBiBean, 1);
                    } else {
                        startRecharge(mTianBiBean, 0);
                    }
                }
            }
        }

    }
}
