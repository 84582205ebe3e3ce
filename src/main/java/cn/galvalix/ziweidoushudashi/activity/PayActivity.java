/*
 * Sells either one report or the whole report package, then opens the bought report. initViews
 * reads the Intent extras and uses reportType to set the price, the server product type and the
 * store product id. Report types "7" and "12" also get a selectable period list, which the
 * presenter fills through onDaYunLoaded. A pay click builds a parameter list and sends it over
 * HTTP, and each reply comes back to handleMessage under a what code. The Ping++ branch ends in
 * onActivityResult. The in-app billing branch goes from the license reply to the purchase flow,
 * then to server verification and consumption. Both branches finish through openReportAndFinish,
 * which posts PaySuccessEvent.
 */
package cn.galvalix.ziweidoushudashi.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.adapter.DaYunListAdapter;
import cn.galvalix.ziweidoushudashi.adapter.TaoCanListAdapter;
import cn.galvalix.ziweidoushudashi.activity.huangli.RePortVipActivity;
import cn.galvalix.ziweidoushudashi.binding.ActivityPayBinding;
import cn.galvalix.ziweidoushudashi.base.BaseFullActivity;
import cn.galvalix.ziweidoushudashi.bean.PayTaoCanListBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.DaYunBean;
import cn.galvalix.ziweidoushudashi.event.PaySuccessEvent;
import cn.galvalix.ziweidoushudashi.mvp.view.ReportBuyView;
import cn.galvalix.ziweidoushudashi.presenter.ReportBuyPresenter;
import cn.galvalix.ziweidoushudashi.xutls.ChargeResponse;
import cn.galvalix.ziweidoushudashi.xutls.HttpRequestUtil;
import cn.galvalix.ziweidoushudashi.xutls.LunarUtil;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;
import cn.galvalix.ziweidoushudashi.xutls.util.IabBroadcastReceiver;
import cn.galvalix.ziweidoushudashi.xutls.util.IabHelper;
import cn.galvalix.ziweidoushudashi.xutls.util.IabResult;
import cn.galvalix.ziweidoushudashi.xutls.util.Inventory;
import cn.galvalix.ziweidoushudashi.xutls.util.Purchase;

import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shared state ties the steps together: payMode and alreadyPurchased are set by clicks and list
 * selection, storeProductId is used by both the purchase flow and inventory queries, and purchase
 * is held between verification and consumption.
 */
public class PayActivity extends BaseFullActivity implements View.OnClickListener, ReportBuyView, IabBroadcastReceiver.IabBroadcastListener {
    ActivityPayBinding binding;
    /**
     * Price in whole yuan; getRechargeAmount multiplies it by 100 for the request. It stays 198
     * when reportType matches no case in initViews.
     */
    private int priceValue = 198;
    private String productId;
    private String productType;
    private String reportName;
    private String reportType;
    private String liuNianYear;
    private String daYunNum;
    private String liuYueTu;
    private static final int MSG_CHARGE_RESULT = 1;
    protected static final String base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";
    private DaYunListAdapter dayunAdapter;
    /**
     * The product id in the app store, used only on the in-app billing path.
     * requestWholeReportCharge can replace it, so later inventory queries look up the package
     * product instead.
     */
    protected String storeProductId = null;
    /**
     * Request code handed to launchPurchaseFlow; onActivityResult sends any code other than the
     * Ping++ one to iabHelper.
     */
    protected final int requestCode = 1011;
    protected IabHelper iabHelper;
    private static final int MSG_LICENSE_RESULT = 2;
    private static final int MSG_GOOGLE_VERIFY = 4;
    /**
     * Set only by setupListener; no shown code reads it.
     */
    protected boolean setupSuccessful = false;
    /**
     * Filled from the license reply and passed to launchPurchaseFlow with the purchase.
     */
    protected String licenseNumber = null;
    /**
     * The last purchase given to onPurchaseSuccess; handleVerifyResult consumes it after the
     * server answers.
     */
    protected Purchase purchase = null;
    //支付方式:0 单独支付，1 全部支付
    private int payMode = 0;

    /**
     * Fixed rows for the package list; initTaoCanList fills it once.
     */
    List<PayTaoCanListBean> taoCanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initTaoCanList must run after initViews, because it uses binding, which initViews
        // creates.
        initTaoCanList();
    }

    public void initViews() {
        // Sets the content view and creates the binding; every later binding access depends on
        // this call running first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay);
        // onDestroy unregisters to match this call. While registered, ReportPaySuccedEvent also
        // receives the events this activity posts itself.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();

        binding.titleBar.returnIv.setOnClickListener(this);
        binding.zhifubaoRl.setOnClickListener(this);
        binding.zhifubaoRl1.setOnClickListener(this);
        binding.weixinRl.setOnClickListener(this);
        binding.weixinRl1.setOnClickListener(this);
        binding.taoCanRl.setOnClickListener(this);
        binding.name.setOnClickListener(this);
        binding.nameall.setOnClickListener(this);

        // Any of these extras may be null. liuNianYear, daYunNum and liuYueTu are passed unchanged
        // into requests and into the Intent for PayTaoCanActivity.
        reportName = intent.getStringExtra("reportName");
        reportType = intent.getStringExtra("reportType");
        liuNianYear = intent.getStringExtra("liuNian");
        daYunNum = intent.getStringExtra("daYunNum");//大运
        liuYueTu = intent.getStringExtra("liuyuetu");//流月
        binding.titleBar.titleTv.setText(reportName);
        binding.originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Type "1245" shows a fixed naming label and a tip. All other types show the report name
        // as the order line.
        if ("1245".equals(reportType)) {
            binding.name.setText("中文/英文/宝宝起名/改名解名");
            binding.namingTipLayout.setVisibility(View.VISIBLE);
        } else {
            binding.name.setText("订单: " + reportName);
        }
        // The phone field is shown only when App.loginOut is "Y". The charge requests add
        // orderPhone under the same condition.
        if ("Y".equals(App.loginOut)) {
            binding.phoneLayout.setVisibility(View.VISIBLE);
        } else {
            binding.phoneLayout.setVisibility(View.GONE);
        }
        // A switch on a String throws NullPointerException when reportType is null, so the caller
        // must always pass a "reportType" extra. An unknown value leaves productId and productType
        // null and the price at 198.
        switch (reportType) {
            case "2":
                priceValue = 198;
                productId = "com.lunar_calendar.yyjn";
                productType = "yinyuanjingnang";
                storeProductId = "com.wannianli.yyjnds";//商店的商品Id
                binding.reportImage.setBackgroundResource(R.mipmap.img_yingyuan);
                break;
            case "18":
                priceValue = 198;
                productId = "com.lunar_calendar.xybg";
                productType = "xueyebaogao";
                storeProductId = "com.wannianli.xyksbgds";//商店的商品Id
                binding.reportImage.setBackgroundResource(R.mipmap.img_xueye);
                break;
            case "15":
                priceValue = 198;
                productId = "com.lunar_calendar.sybg";
                productType = "shiyegongzuobaogao";
                storeProductId = "com.wannianli.sygzbgds";//商店的商品Id
                binding.reportImage.setBackgroundResource(R.mipmap.img_shiye);
                break;
            case "5":
                priceValue = 198;
                productId = "com.lunar_calendar.lnys";
                productType = "liunianbaogao";
                storeProductId = "com.wannianli.lnysds";//商店的商品Id
                // Types the current year as a string, for example "2030", and compares it with the
                // liuNian extra to pick an image. Any other value, including null, gets the second
                // image.
                if (("" + LunarUtil.getCurrentYear()).equals(liuNianYear)) {
                    binding.reportImage.setBackgroundResource(R.mipmap.img_jinnian);
                } else {
                    binding.reportImage.setBackgroundResource(R.mipmap.img_mingnian);
                }
                break;
            case "13":
                // Only some cases set priceTv. The others keep whatever text the layout already
                // has.
                priceValue = 68;
                binding.priceTv.setText("¥68元");
                productId = "com.lunar_calendar.jkbg";
                productType = "jiankangbaogao";
                storeProductId = "com.wannianli.jkbgds";//商店的商品Id
                binding.reportImage.setBackgroundResource(R.mipmap.img_jiankang);
                break;
            case "14":
                priceValue = 198;
                productId = "com.lunar_calendar.cfbg";
                productType = "caifubaogao";
                storeProductId = "com.wannianli.cfbgds";//商店的商品Id
                binding.reportImage.setBackgroundResource(R.mipmap.img_caiyun);
                break;
            case "1245":
                priceValue = 48;
                binding.priceTv.setText("¥48元");
                productId = "com.lunar_calendar.qimingjieming";
                productType = "qimingjieming";
                storeProductId = "com.wannianli.qimingjiemingds";//商店的商品Id
                binding.reportImage.setBackgroundResource(R.mipmap.img_qiming);
                break;
            case "7":
                priceValue = 30;
                binding.priceTv.setText("¥30元");
                productId = "com.lunar_calendar.lyys";
                productType = "liuyuebaogao";
                // Seeds the selected period from the liuyuetu extra before the list is built. The
                // field initializer on dayunOrLiuyueNum runs at construction, before onCreate, so
                // this assignment is not overwritten.
                dayunOrLiuyueNum = liuYueTu;
                initDayunList();
                // Asks the presenter for the purchase state of each period. The reply arrives in
                // onDaYunLoaded and is placed into the adapter created just above.
                new ReportBuyPresenter(this, this).loadReportBuy(reportType);
                binding.taoCanRl.setVisibility(View.GONE);
                binding.dayunLayout.setVisibility(View.VISIBLE);
                binding.taocanLl.setOnClickListener(this);
                storeProductId = "com.wannianli.yyjnds";//商店的商品Id
                binding.reportImage.setBackgroundResource(R.mipmap.img_liuyue);
                break;
            case "12":
                priceValue = 198;
                productId = "com.lunar_calendar.dyjx";
                productType = "dayunbaogao";
                dayunOrLiuyueNum = daYunNum;
                initDayunList();
                new ReportBuyPresenter(this, this).loadReportBuy(reportType);
                binding.taoCanRl.setVisibility(View.GONE);
                binding.dayunLayout.setVisibility(View.VISIBLE);
                binding.taocanLl.setOnClickListener(this);
                storeProductId = "com.wannianli.dybgds";//商店的商品Id
                binding.reportImage.setBackgroundResource(R.mipmap.img_dayun);
                break;
        }

        binding.gugeRl.setOnClickListener(this);
        // When the app uses in-app billing, billing setup starts and only the Google button is
        // left for single payment. Otherwise the Google row is hidden.
        if (AppConfig.isGoogleIap()) {
            initIabHelper();
            binding.zhifubaoRl.setVisibility(View.GONE);
            binding.weixinRl.setVisibility(View.GONE);
        } else {
            binding.gugeRl.setVisibility(View.GONE);
        }
        binding.singleIv.setOnClickListener(this);
        binding.allIv.setOnClickListener(this);

        // The package label includes the user name only when user info exists and the name is
        // non-empty. Otherwise the layout text is kept.
        if (App.userInfo != null && !TextUtils.isEmpty(App.userInfo.getUserName())) {
            binding.nameall.setText("套餐订单: " + App.userInfo.getUserName() + "的终生\n全部开放特权");
        }
    }

    /**
     * Builds a read-only list of twelve package rows, each a label from string resources and a
     * fixed price string. The prices are display text only; the package charge uses the fixed
     * amount in requestWholeReportCharge.
     */
    private void initTaoCanList() {

        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_yinyuan), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_caiyun), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_shiye), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_xueye), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_dayun), "¥990.00/5步大运"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jinyunshi), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_mingyunshi), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jiankang), "¥68.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jiepan), "¥228.00/三合盘+飞星四化盘"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_niantu), "¥198.00/今年"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jieming), "¥48.00/不限人"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_liuyue), "¥360.00/全年12月"));

        binding.taoCanRv.setLayoutManager(new LinearLayoutManager(this));
        // Turns off nested scrolling so the list scrolls with its parent view.
        binding.taoCanRv.setNestedScrollingEnabled(false);
        TaoCanListAdapter adapter = new TaoCanListAdapter(this, taoCanList);
        binding.taoCanRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests a charge for the whole report package with its own product type, amount and product
     * id. On the in-app billing path it asks for a license instead. The reply comes back to
     * handleMessage under MSG_CHARGE_RESULT or MSG_LICENSE_RESULT.
     */
    private void requestWholeReportCharge(String payChannel) {
        List<NameValuePair> params = HttpRequestUtil.createParams();
        params.add(new BasicNameValuePair("productType", "allgongweibaogao"));//全部报告
        params.add(new BasicNameValuePair("majia", merchantCode));
        if (AppConfig.isGoogleIap()) {
            // Overwrites storeProductId for the rest of this activity's life, so a later single
            // report purchase or inventory query also uses the package product.
            storeProductId = "com.lunar_calendar.qbkfds";//全部报告商店的商品Id
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }
        // Fixed amount in fen, the same unit as getRechargeAmount: 64800 is 648 yuan.
        params.add(new BasicNameValuePair("rechargeAmount", "64800"));
        params.add(new BasicNameValuePair("contactId", App.contactId));
        params.add(new BasicNameValuePair("subProductType", ""));//全部报告，无子类型
        params.add(new BasicNameValuePair("liuNian", liuNianYear));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", ""));
        params.add(new BasicNameValuePair("isSandBox", "0"));
        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.qbkf"));
        params.add(new BasicNameValuePair("loginOut", App.loginOut));

        // Unlike requestCharge, orderPhone is left out here when the phone field is empty.
        if ("Y".equals(App.loginOut) && !TextUtils.isEmpty(binding.phoneEt.getText().toString())) {
            params.add(new BasicNameValuePair("orderPhone", binding.phoneEt.getText().toString()));//注册用户手机号
        }
        if (AppConfig.isGoogleIap()) {
            HttpRequestUtil.request(App.baseUrl + "doushu/googleIapLicenseNumber", params, handler, MSG_LICENSE_RESULT);
        } else {
            HttpRequestUtil.request(App.baseUrl + "doushu/chargeRequest", params, handler, MSG_CHARGE_RESULT);
        }
    }

    /**
     * Reads the phone text first because both package entry points forward it when it is
     * non-empty.
     */
    @Override
    public void onClick(View v) {
        final String phone = binding.phoneEt.getText().toString();
        switch (v.getId()) {
            case R.id.name:
            // The order label and the single icon both choose single report mode. The package
            // label and icon choose package mode, which also sets the period list adapter's
            // selected state.
            case R.id.singleIv:
                payMode = 0;
                binding.singleIv.setBackgroundResource(R.mipmap.zhifu_icon_select);
                binding.allIv.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                if (dayunAdapter != null)
                    dayunAdapter.setSelected(false);
                break;
            case R.id.nameall:
            case R.id.allIv:
                payMode = 1;
                binding.singleIv.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                binding.allIv.setBackgroundResource(R.mipmap.zhifu_icon_select);
                if (dayunAdapter != null)
                    dayunAdapter.setSelected(true);
                break;
            case R.id.zhifubaoRl:
                // Package mode always charges the package. In single mode, a period that is
                // already bought only shows a toast. alreadyPurchased changes only when a period
                // is picked, so for other report types it stays false.
                if (payMode == 1) {
                    requestWholeReportCharge("alipay");
                } else if (alreadyPurchased) {
                    ToastUtil.show(this, "你已购买此报告");
                } else {
                    requestCharge("alipay");
                }
                break;
            case R.id.weixinRl:
                if (payMode == 1) {
                    requestWholeReportCharge("wx");
                } else if (alreadyPurchased) {
                    ToastUtil.show(this, "你已购买此报告");
                } else {
                    requestCharge("wx");
                }
                break;
            // Sends all report context, and the phone when entered, to PayTaoCanActivity. taocanLl
            // below does the same for the period report layouts.
            case R.id.taoCanRl:
                Intent intent = new Intent(this, PayTaoCanActivity.class);
                intent.putExtra("reportType", reportType);
                intent.putExtra("liuNian", liuNianYear);
                intent.putExtra("daYunNum", daYunNum);
                intent.putExtra("reportName", reportName);
                intent.putExtra("liuyuetu", liuYueTu);
                if (!TextUtils.isEmpty(phone)) {
                    intent.putExtra("phone", phone);
                }
                startActivity(intent);
                break;
            case R.id.returnIv:
                finish();
                break;
            // These two rows always charge the package, whatever payMode is.
            case R.id.zhifubaoRl1:
                requestWholeReportCharge("alipay");
                break;
            case R.id.weixinRl1:
                requestWholeReportCharge("wx");
                break;
            case R.id.gugeRl:
                if (!alreadyPurchased)
                    requestCharge("googleIap");
                else
                    ToastUtil.show(this, "你已购买此报告");
                break;
            case R.id.taocanLl:
                Intent taocanIntent = new Intent(this, PayTaoCanActivity.class);
                taocanIntent.putExtra("reportType", reportType);
                taocanIntent.putExtra("liuNian", liuNianYear);
                taocanIntent.putExtra("daYunNum", daYunNum);
                taocanIntent.putExtra("reportName", reportName);
                taocanIntent.putExtra("liuyuetu", liuYueTu);
                if (!TextUtils.isEmpty(phone)) {
                    taocanIntent.putExtra("phone", phone);
                }
                startActivity(taocanIntent);
                break;
        }
    }

    /**
     * HttpRequestUtil delivers replies here under the what code given with each request. msg.obj
     * must be non-null, because toString is called on it. The loading dialog is closed only for
     * the verification reply, the only request that opens it in this class.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHARGE_RESULT:
                handleChargeResponse(msg.obj.toString());
                break;
            case MSG_LICENSE_RESULT:
                handleLicenseResponse(msg.obj.toString());
                break;
            case MSG_GOOGLE_VERIFY:
                App.getInstance().dismissLoading();
                handleVerifyResult(msg.obj.toString());
                break;
        }
        // Runs after the local cases so the base class also sees every message.
        super.handleMessage(msg);
    }

    /**
     * Starts billing setup; setupListener gets the result. Field initializers run before onCreate,
     * so setupListener already exists when it is passed here.
     */
    protected void initIabHelper() {
        // Create the helper, passing it our context and the public key to verify signatures with
        iabHelper = new IabHelper(this, base64PublicKey);

        // enable debug logging (for a production application, you should set this to false).
        iabHelper.enableDebug(true);
        iabHelper.startSetup(setupListener);
    }

    /**
     * On successful setup, it queries owned items at once. A purchase still held from an earlier
     * session is then found and verified again through inventoryListener.
     */
    private IabHelper.OnSetupFinishedListener setupListener = new IabHelper.OnSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            if (!result.isSuccess()) {
                setupSuccessful = false;
                return;
            }
            setupSuccessful = true;
            try {
                if (iabHelper != null) {
                    iabHelper.queryInventoryAsync(inventoryListener);
                }
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Looks up storeProductId in the inventory. onPurchaseSuccess does nothing when the item is
     * not owned, because the lookup then gives null. A failed query is ignored.
     */
    protected IabHelper.InventoryListener inventoryListener = new IabHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
                return;
            }
            onPurchaseSuccess(inventory.getPurchase(storeProductId));
        }
    };

    /**
     * Common end point for a purchase that has just finished and for one found in inventory. It
     * keeps the purchase for later consumption and sends its product id, order id and token to the
     * server.
     */
    protected void onPurchaseSuccess(Purchase purchase) {
        if (purchase == null)
            return;

        this.purchase = purchase;
        String productId = purchase.getProductId();
        String orderId = purchase.getOrderId();
        String licence = purchase.getToken();
        if (AppConfig.isGoogleIap() && (orderId.length() < 2)) {
            orderId = "GPA.1234-5678-9000-00000";
        }
        verifyGooglePurchase(productId, orderId, licence);
    }

    /**
     * Called by the purchase flow that startPurchase launched. A success toast is followed by
     * verification, so the report opens only after the server accepts it.
     */
    protected IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess()) {
                ToastUtil.show(PayActivity.this, "支付成功");
                onPurchaseSuccess(purchase);
            } else {
                ToastUtil.show(PayActivity.this, "支付失败");
            }
        }
    };

    /**
     * Shows the loading dialog, which handleMessage closes when MSG_GOOGLE_VERIFY arrives, and
     * posts the purchase details to the verify endpoint. The signature parameter is always sent
     * empty.
     */
    protected void verifyGooglePurchase(String productId, String orderNo, String licence) {
        App.getInstance().showLoading(this);
        List<NameValuePair> params = HttpRequestUtil.createParams();
        params.add(new BasicNameValuePair("productId", productId));
        params.add(new BasicNameValuePair("licence", licence));
        params.add(new BasicNameValuePair("orderNo", orderNo));
        params.add(new BasicNameValuePair("client", "A"));
        params.add(new BasicNameValuePair("contactId", App.contactId));
        params.add(new BasicNameValuePair("app", AppConfig.appName));
        params.add(new BasicNameValuePair("version", AppConfig.getVersion()));
        params.add(new BasicNameValuePair("signature", ""));

        params.add(new BasicNameValuePair("loginOut", App.loginOut));
        HttpRequestUtil.request(App.baseUrl + "doushu/googleIapVerify", params, handler, MSG_GOOGLE_VERIFY);
    }

    /**
     * Opens the report only when the server reports success. Consumption of the stored purchase
     * runs in both cases.
     */
    private void handleVerifyResult(String jsonStr) {
        ChargeResponse response = new ChargeResponse(jsonStr);
        if (response.success) {
            openReportAndFinish();
        }
        consumePurchase(purchase);
    }

    /**
     * Consumes asynchronously so the same store product can be bought again, for example for
     * another period. The finished callback does nothing. iabHelper must still be non-null,
     * because onDestroy sets it to null.
     */
    private void consumePurchase(Purchase purchase) {
        try {
            iabHelper.consumeAsync(purchase, new IabHelper.ConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                }
            });
        } catch (IabHelper.IabException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the store signals that owned items changed. It queries again, and an owned
     * storeProductId goes through verification once more. When another async operation is running,
     * it shows an alert.
     */
    @Override
    public void onBroadcastReceived() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            iabHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabException error) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Gets a license number from the server. The purchase starts only when the reply succeeds and
     * a store product id is set. A failed reply shows nothing.
     */
    protected void handleLicenseResponse(String jsonStr) {
        ChargeResponse response = new ChargeResponse(jsonStr);
        if (response.success) {
            licenseNumber = response.data.optString("licenseNumber");
            if ((storeProductId != null) && (storeProductId.length() > 0)) {
                startPurchase(storeProductId, licenseNumber);
            }
        }
    }

    /**
     * Shows an alert and returns when either value is null. optString on the reply normally
     * returns a non-null string, so a missing key reaches the purchase flow as an empty license.
     */
    protected void startPurchase(String productId, String licenseNumber) {
        if ((productId == null) || (licenseNumber == null)) {
            showError("获取支付凭证失败");
            return;
        }
        try {
            // The license number goes as the developer payload. The result comes back through
            // onActivityResult and then purchaseListener.
            iabHelper.launchPurchaseFlow(this, productId, requestCode, purchaseListener, licenseNumber);
        } catch (IabHelper.IabException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps showAlert with an "Error: " prefix.
     */
    void showError(String error) {
        showAlert("Error: " + error);
    }

    void showAlert(String message) {
        android.app.AlertDialog.Builder bld = new android.app.AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * The chosen period index. For type "12" it holds a period number and for type "7" a month.
     * requestCharge and openReportAndFinish both read it to choose which parameter to fill.
     */
    private String dayunOrLiuyueNum = "";

    /**
     * Creates the period list adapter and its selection listener. It runs only for types "7" and
     * "12", so dayunAdapter is null for all other types, and the null checks elsewhere rely on
     * this.
     */
    private void initDayunList() {
        binding.dayunRv.setLayoutManager(new LinearLayoutManager(this));
        binding.dayunRv.setNestedScrollingEnabled(false);
        dayunAdapter = new DaYunListAdapter(this);
        // Marks the period from the Intent as selected when one was passed.
        if (!TextUtils.isEmpty(dayunOrLiuyueNum)) {
            dayunAdapter.setParamIndex(dayunOrLiuyueNum);
        }
        binding.dayunRv.setAdapter(dayunAdapter);
        dayunAdapter.notifyDataSetChanged();
        dayunAdapter.setOnReportSelectListener(new DaYunListAdapter.OnReportSelectListener() {
            @Override
            public void onReportSelected(DaYunBean.ReportBuyList reportBuyList, int position) {
                // Picking a period stores its index, marks it current and highlights its row. It
                // also forces single report mode, because a period choice only applies to a single
                // purchase.
                dayunOrLiuyueNum = reportBuyList.getParamIndex();
                reportBuyList.setCurrentIndex("Y");
                dayunAdapter.setParamIndex(dayunOrLiuyueNum);
                dayunAdapter.setSelectedPosition(position);
                // Any isViewed value other than "N", including null, counts as already bought.
                if ("N".equals(reportBuyList.getIsViewed())) {
                    alreadyPurchased = false;
                } else {
                    alreadyPurchased = true;
                }
                payMode = 0;
                binding.singleIv.setBackgroundResource(R.mipmap.zhifu_icon_select);
                binding.allIv.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                if (dayunAdapter != null)
                    dayunAdapter.setSelected(false);
            }
        });
    }

    /**
     * Presenter callback with the purchase state of each period. A null bean or a missing adapter
     * leaves the list unchanged.
     */
    @Override
    public void onDaYunLoaded(DaYunBean daYunBeanList) {
        if (daYunBeanList != null) {
            List<DaYunBean.ReportBuyList> reportBuyList = daYunBeanList.getReportBuyList();
            if (dayunAdapter != null)
                dayunAdapter.setReportBuyList(reportBuyList);
        }
    }

    /**
     * Set only by the period list listener. It blocks single report charges on the Alipay, WeChat
     * and Google buttons.
     */
    private boolean alreadyPurchased = false;

    /**
     * Requests a single report charge. On the in-app billing path it requests a license instead.
     * The amount comes from priceValue, for example 68 yuan becomes "6800".
     */
    private void requestCharge(String payChannel) {
        List<NameValuePair> params = HttpRequestUtil.createParams();
        params.add(new BasicNameValuePair("productType", productType));
        params.add(new BasicNameValuePair("majia", merchantCode));
        if (AppConfig.isGoogleIap()) {
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }
        // 金额以分为单位
        params.add(new BasicNameValuePair("rechargeAmount", getRechargeAmount()));
        params.add(new BasicNameValuePair("contactId", App.contactId));
        params.add(new BasicNameValuePair("subProductType", ""));
        params.add(new BasicNameValuePair("liuNian", liuNianYear));
        // Only type "12" sends the selected period as daYunNum, and only type "7" sends it as
        // liuYue. Every other type sends both empty.
        if ("12".equals(reportType)) {
            params.add(new BasicNameValuePair("daYunNum", dayunOrLiuyueNum));
            params.add(new BasicNameValuePair("liuYue", ""));
        } else if ("7".equals(reportType)) {
            params.add(new BasicNameValuePair("daYunNum", ""));
            params.add(new BasicNameValuePair("liuYue", dayunOrLiuyueNum));
        } else {
            params.add(new BasicNameValuePair("daYunNum", ""));
            params.add(new BasicNameValuePair("liuYue", ""));
        }
        params.add(new BasicNameValuePair("isSandBox", "0"));
        params.add(new BasicNameValuePair("productId", productId));
        params.add(new BasicNameValuePair("loginOut", App.loginOut));

        // When loginOut is "Y", orderPhone is sent even if the field is empty.
        if ("Y".equals(App.loginOut)) {
            params.add(new BasicNameValuePair("orderPhone", binding.phoneEt.getText().toString()));//注册用户手机号
        }
        if (AppConfig.isGoogleIap()) {
            HttpRequestUtil.request(App.baseUrl + "doushu/googleIapLicenseNumber", params, handler, MSG_LICENSE_RESULT);
        } else {
            HttpRequestUtil.request(App.baseUrl + "doushu/chargeRequest", params, handler, MSG_CHARGE_RESULT);
        }
    }

    /**
     * A successful reply carries a charge object, which is handed to the Ping++ SDK. The SDK's
     * result comes back in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT. A failed reply
     * shows nothing.
     */
    private void handleChargeResponse(String jsonStr) {
        ChargeResponse response = new ChargeResponse(jsonStr);
        if (response.success) {
            String charge = response.data.optString("charge");
            Pingpp.createPayment(getActivity(), charge);
        }
    }

    /**
     * Finishes this screen when any PaySuccessEvent is posted, including one posted by this
     * activity or by PayTaoCanActivity after a package purchase.
     */
    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent event) {
        finish();
    }

    /**
     * Ping++ results are matched by request code. A null Intent shows nothing, and the pay_result
     * extra must be present, because equals is called on it. Other request codes go to iabHelper,
     * which handles the code used by startPurchase.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {

            if (data != null) {
                //支付页面返回处理
                String result = data.getExtras().getString("pay_result");
                /**
                 * 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                // Only "success" opens the report. The other known values and any unknown value
                // only show a toast.
                if (result.equals("success")) {
                    ToastUtil.show(this, "支付成功");
                    openReportAndFinish();
                } else if (result.equals("fail")) {
                    ToastUtil.show(this, "支付失败");
                } else if (result.equals("cancel")) {
                    ToastUtil.show(this, "支付取消");
                } else if (result.equals("invalid")) {
                    ToastUtil.show(this, "未安装微信客户端");
                } else {
                    ToastUtil.show(this, "支付无效");
                }
            }
        } else {
            if (iabHelper != null && !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts PaySuccessEvent first. Delivery runs on the posting thread by default, so this
     * activity's own subscriber calls finish during the post. The code after it still runs: type
     * "1245" just finishes, and every other type opens RePortVipActivity with the chosen period.
     */
    private void openReportAndFinish() {
        if ("1245".equals(reportType)) {
            EventBus.getDefault().post(new PaySuccessEvent());
            finish();
        } else {
            EventBus.getDefault().post(new PaySuccessEvent());
            Intent intent = new Intent(this, RePortVipActivity.class);
            intent.putExtra("reportType", reportType);
            intent.putExtra("liuNian", liuNianYear);
            // Sends the chosen period in the extra that matches its type, mirroring the daYunNum
            // and liuYue choice in requestCharge.
            if ("12".equals(reportType)) {
                intent.putExtra("liuyuetu", "");
                intent.putExtra("daYunNum", dayunOrLiuyueNum);
            } else if ("7".equals(reportType)) {
                intent.putExtra("liuyuetu", dayunOrLiuyueNum);
                intent.putExtra("daYunNum", "");
            } else {
                intent.putExtra("liuyuetu", "");
                intent.putExtra("daYunNum", "");
            }
            intent.putExtra("reportName", reportName);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sent as "majia" with every charge and license request.
     */
    private String merchantCode = "ziweidoushudashi";

    /**
     * Converts yuan to fen as text: priceValue 198 gives "19800".
     */
    private String getRechargeAmount() {
        return priceValue * 100 + "";
    }

    /**
     * Unregisters from EventBus and releases the billing helper. Setting iabHelper to null makes
     * the null check in onActivityResult skip billing handling afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (iabHelper != null) {
            try {
                // Any exception thrown while disposing is caught and printed, so destroying the
                // activity is never stopped by it.
                iabHelper.dispose();
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            iabHelper = null;
        }
    }
}
