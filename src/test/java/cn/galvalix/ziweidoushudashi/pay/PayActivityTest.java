package cn.galvalix.ziweidoushudashi.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.StubServerRule;
import cn.galvalix.ziweidoushudashi.activity.PayActivity;
import cn.galvalix.ziweidoushudashi.activity.PayTaoCanActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.AllRePortActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.RePortVipActivity;
import cn.galvalix.ziweidoushudashi.xutls.LunarUtil;

import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.galvalix.ziweidoushudashi.pay.PaySupport.chargeOf;
import static cn.galvalix.ziweidoushudashi.pay.PaySupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Before
    public void setUp() throws Exception {
        StubServerRule.start();
        App.loginOut = "N";
        App.contactId = "c" + System.nanoTime();
    }

    private static Intent report(Class<?> screen, String reportType, String daYunNum) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("reportType", reportType)
                .putExtra("liuNian", "" + LunarUtil.getCurrentYear()).putExtra("daYunNum", daYunNum).putExtra("reportName", "报告" + reportType);
    }

    private static PayActivity pay(String reportType, String daYunNum) {
        return Robolectric.buildActivity(PayActivity.class, report(PayActivity.class, reportType, daYunNum)).setup().get();
    }

    private static void answer(Activity screen, Intent payment, String result) {
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
    }

    @Test
    public void unboughtReportPaysThroughPingppAndOpensTheReport() throws Exception {
        AllRePortActivity locked = Robolectric.buildActivity(AllRePortActivity.class, report(AllRePortActivity.class, "14", "")).setup().get();
        locked.findViewById(R.id.buyTv).performClick();
        Intent payIntent = shadowOf(locked).getNextStartedActivity();
        assertEquals("14", payIntent.getStringExtra("reportType"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        assertEquals("订单: 报告14", ((TextView) pay.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.gugeRl).getVisibility());

        pay.findViewById(R.id.weixinRl).performClick();
        Intent payment = nextStarted(pay);
        JSONObject charge = chargeOf(payment);
        assertEquals("wx", charge.getString("channel"));
        assertEquals(19800, charge.getInt("amount"));
        PaymentActivity paying = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        Intent result = shadowOf(paying).getResultIntent();
        assertEquals("invalid", result.getStringExtra("pay_result"));
        shadowOf(pay).receiveResult(payment, Activity.RESULT_OK, result);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        answer(pay, payment, "fail");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        answer(pay, payment, "cancel");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        answer(pay, payment, "success");
        Intent opened = shadowOf(pay).getNextStartedActivity();
        assertEquals(RePortVipActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("14", opened.getStringExtra("reportType"));
        assertTrue(pay.isFinishing() && locked.isFinishing());
    }

    @Test
    public void priceProductAndPicturePerReportType() throws Exception {
        Object[][] cases = {
                {"2", 19800, "yinyuanjingnang", R.mipmap.img_yingyuan}, {"18", 19800, "xueyebaogao", R.mipmap.img_xueye},
                {"15", 19800, "shiyegongzuobaogao", R.mipmap.img_shiye}, {"5", 19800, "liunianbaogao", R.mipmap.img_jinnian},
                {"13", 6800, "jiankangbaogao", R.mipmap.img_jiankang}, {"14", 19800, "caifubaogao", R.mipmap.img_caiyun},
                {"1245", 4800, "qimingjieming", R.mipmap.img_qiming}, {"7", 3000, "liuyuebaogao", R.mipmap.img_liuyue},
                {"12", 19800, "dayunbaogao", R.mipmap.img_dayun}};
        for (Object[] c : cases) {
            PayActivity pay = pay((String) c[0], "");
            String price = "¥" + (Integer) c[1] / 100 + "元";
            assertEquals(price, ((TextView) pay.findViewById(R.id.priceTv)).getText().toString());
            assertEquals(c[3], shadowOf(((ImageView) pay.findViewById(R.id.reportImage)).getBackground()).getCreatedFromResId());
            pay.findViewById(R.id.zhifubaoRl).performClick();
            JSONObject charge = chargeOf(nextStarted(pay));
            assertEquals(c[1], charge.getInt("amount"));
            assertEquals(c[2], charge.getString("subject"));
            assertEquals("alipay", charge.getString("channel"));
        }
    }

    @Test
    public void dayunListMarksWhatIsBoughtAndWholeModeChargesThePackage() throws Exception {
        PayActivity first = pay("12", "3");
        first.findViewById(R.id.weixinRl).performClick();
        JSONObject charge = chargeOf(nextStarted(first));
        assertEquals("3", charge.getJSONObject("metadata").getString("daYunNum"));
        PaySupport.post("pingpp/webhook", "order_no=" + charge.getString("order_no"));

        PayActivity pay = pay("12", "3");
        RecyclerView list = pay.findViewById(R.id.dayunRv);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("已购买", ((TextView) third.findViewById(R.id.dayunState)).getText().toString());
        assertEquals("未购买", ((TextView) second.findViewById(R.id.dayunState)).getText().toString());
        third.performClick();
        pay.findViewById(R.id.weixinRl).performClick();
        assertEquals("你已购买此报告", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        pay.findViewById(R.id.allIv).performClick();
        pay.findViewById(R.id.weixinRl).performClick();
        charge = chargeOf(nextStarted(pay));
        assertEquals("allgongweibaogao", charge.getString("subject"));
        assertEquals(64800, charge.getInt("amount"));
    }

    @Test
    public void loggedOutBuyerSendsThePhone() throws Exception {
        App.loginOut = "Y";
        PayActivity pay = pay("14", "");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.phoneLayout).getVisibility());
        ((EditText) pay.findViewById(R.id.phoneEt)).setText("13800138000");
        pay.findViewById(R.id.weixinRl).performClick();
        assertEquals("13800138000", chargeOf(nextStarted(pay)).getJSONObject("metadata").getString("orderPhone"));
    }

    @Test
    public void packageEntryPaysForAllReports() throws Exception {
        PayActivity pay = pay("14", "");
        pay.findViewById(R.id.taoCanRl).performClick();
        Intent taoCanIntent = shadowOf(pay).getNextStartedActivity();
        PayTaoCanActivity taoCan = Robolectric.buildActivity(PayTaoCanActivity.class, taoCanIntent).setup().get();
        assertEquals(12, ((RecyclerView) taoCan.findViewById(R.id.taoCanRv)).getAdapter().getItemCount());
        taoCan.findViewById(R.id.weixinRl).performClick();
        Intent payment = nextStarted(taoCan);
        assertEquals(64800, chargeOf(payment).getInt("amount"));
        answer(taoCan, payment, "success");
        Intent opened = shadowOf(taoCan).getNextStartedActivity();
        assertEquals(RePortVipActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(taoCan.isFinishing() && pay.isFinishing());
    }
}
