/*
 * Shows a fixed list of what the package holds with its prices, and starts a payment when the user
 * taps Alipay or WeChat. requestCharge posts the charge fields to doushu/chargeRequest through
 * HttpRequestUtil, and the answer comes back as a message to handleMessage. A successful answer
 * passes the charge to Ping++, which reports the outcome in onActivityResult. On success the
 * activity posts PaySuccessEvent, opens the report when a reportType extra was given, and closes.
 */
package cn.galvalix.ziweidoushudashi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.huangli.RePortVipActivity;
import cn.galvalix.ziweidoushudashi.adapter.TaoCanListAdapter;
import cn.galvalix.ziweidoushudashi.base.BaseFullActivity;
import cn.galvalix.ziweidoushudashi.bean.PayTaoCanListBean;
import cn.galvalix.ziweidoushudashi.event.PaySuccessEvent;
import cn.galvalix.ziweidoushudashi.xutls.ChargeResponse;
import cn.galvalix.ziweidoushudashi.xutls.HttpRequestUtil;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import com.pingplusplus.android.Pingpp;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-reports package: what it holds and its price, paid like a report (a charge of
 * allgongweibaogao through Ping++). Extras as PayActivity gives them: reportType, liuNian,
 * daYunNum, reportName, phone; after a payment the report they name opens.
 */
public class PayTaoCanActivity extends BaseFullActivity implements View.OnClickListener {
    /**
     * The what value that ties the charge reply to handleMessage.
     */
    private static final int MSG_CHARGE_RESULT = 1;
    private EditText phoneEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_tao_can);
        ((TextView) findViewById(R.id.titleTv)).setText(R.string.pay_taocan_title);
        findViewById(R.id.returnIv).setOnClickListener(this);
        findViewById(R.id.zhifubaoRl).setOnClickListener(this);
        findViewById(R.id.weixinRl).setOnClickListener(this);
        // Without a user name the layout's own text stays.
        if (App.userInfo != null && !TextUtils.isEmpty(App.userInfo.getUserName())) {
            ((TextView) findViewById(R.id.nameall)).setText("套餐订单: " + App.userInfo.getUserName() + "的终生\n全部开放特权");
        }
        phoneEt = findViewById(R.id.phoneEt);
        // Shown only to a logged-out payer, matching the orderPhone rule in requestCharge.
        phoneEt.setVisibility("Y".equals(App.loginOut) ? View.VISIBLE : View.GONE);
        if (getIntent().getStringExtra("phone") != null) {
            phoneEt.setText(getIntent().getStringExtra("phone"));
        }
        List<PayTaoCanListBean> items = new ArrayList<>();
        // names and prices are parallel arrays of twelve entries, where names[i] goes with
        // prices[i]. An item must be added to both at the same index, and the loop runs over
        // names, so a shorter prices array would throw.
        int[] names = {R.string.pay_yinyuan, R.string.pay_caiyun, R.string.pay_shiye, R.string.pay_xueye, R.string.pay_dayun,
                R.string.pay_jinyunshi, R.string.pay_mingyunshi, R.string.pay_jiankang, R.string.pay_jiepan, R.string.pay_niantu,
                R.string.pay_jieming, R.string.pay_liuyue};
        String[] prices = {"¥198.00", "¥198.00", "¥198.00", "¥198.00", "¥990.00/5步大运", "¥198.00", "¥198.00", "¥68.00",
                "¥228.00/三合盘+飞星四化盘", "¥198.00/今年", "¥48.00/不限人", "¥360.00/全年12月"};
        for (int i = 0; i < names.length; i++) {
            items.add(new PayTaoCanListBean(getString(names[i]), prices[i]));
        }
        RecyclerView list = findViewById(R.id.taoCanRv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(new TaoCanListAdapter(this, items));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.zhifubaoRl:
                requestCharge("alipay");
                break;
            case R.id.weixinRl:
                requestCharge("wx");
                break;
        }
    }

    private void requestCharge(String payChannel) {
        // Starts from HttpRequestUtil's common parameters and appends the charge fields. Only
        // payChannel changes between the two buttons; productType, majia, rechargeAmount and
        // productId are fixed for this package.
        List<NameValuePair> params = HttpRequestUtil.createParams();
        params.add(new BasicNameValuePair("productType", "allgongweibaogao"));
        params.add(new BasicNameValuePair("majia", "ziweidoushudashi"));
        params.add(new BasicNameValuePair("payChannel", payChannel));
        params.add(new BasicNameValuePair("rechargeAmount", "64800"));
        params.add(new BasicNameValuePair("contactId", App.contactId));
        params.add(new BasicNameValuePair("subProductType", ""));
        // liuNian comes from the extras, while liuYue and daYunNum are sent empty; the intent's
        // daYunNum travels only on to RePortVipActivity.
        params.add(new BasicNameValuePair("liuNian", getIntent().getStringExtra("liuNian")));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", ""));
        params.add(new BasicNameValuePair("isSandBox", "0"));
        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.qbkf"));
        params.add(new BasicNameValuePair("loginOut", App.loginOut));
        // orderPhone is sent only by a logged-out payer who typed something; a logged-in payer
        // never sends it, even if the field holds text.
        if ("Y".equals(App.loginOut) && !TextUtils.isEmpty(phoneEt.getText().toString())) {
            params.add(new BasicNameValuePair("orderPhone", phoneEt.getText().toString()));
        }
        // Returns at once; the reply arrives later through handler with what MSG_CHARGE_RESULT.
        HttpRequestUtil.request(App.baseUrl + "doushu/chargeRequest", params, handler, MSG_CHARGE_RESULT);
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == MSG_CHARGE_RESULT) {
            // msg.obj is turned into text and parsed by ChargeResponse. On success the charge
            // object inside data goes to Ping++ as a string; otherwise the server's message is
            // shown.
            ChargeResponse response = new ChargeResponse(msg.obj.toString());
            if (response.success) {
                Pingpp.createPayment(this, response.data.optString("charge"));
            } else {
                ToastUtil.show(this, response.message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results of other requests and results with no intent.
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT || data == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        if ("success".equals(result)) {
            ToastUtil.show(this, "支付成功");
            EventBus.getDefault().post(new PaySuccessEvent());
            // A report opens only when reportType was passed. putExtras copies every extra of this
            // intent, so the report receives liuNian, daYunNum, reportName and phone unchanged.
            String reportType = getIntent().getStringExtra("reportType");
            if (reportType != null) {
                Intent report = new Intent(this, RePortVipActivity.class);
                report.putExtras(getIntent());
                startActivity(report);
            }
            // Closes only after a success; a failed, cancelled or invalid payment keeps the page
            // open for another try.
            finish();
        } else if ("fail".equals(result)) {
            ToastUtil.show(this, "支付失败");
        } else if ("cancel".equals(result)) {
            ToastUtil.show(this, "支付取消");
        } else if ("invalid".equals(result)) {
            ToastUtil.show(this, "未安装支付客户端");
        } else {
            ToastUtil.show(this, "支付无效");
        }
    }
}
