/*
 * Tests the report purchase flow, from a locked report or the fortune tab through PayActivity to
 * the Ping++ charge it sends, and what each payment result does. Each test restarts the local
 * server with a fresh contact through PaySupport.start. It then clicks a pay button and takes the
 * payment intent the screen starts once the server answers. It reads the charge JSON from that
 * intent and feeds a result back with PaySupport.answer. The server counts a purchase as bought
 * only after its order number is posted to the webhook route, so tests that check bought state
 * post it before reopening or refreshing screens.
 */
package cn.galvalix.ziweidoushudashi.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.MainActivity;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.PayActivity;
import cn.galvalix.ziweidoushudashi.activity.PayTaoCanActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.AllRePortActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.RePortVipActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.HuangLiOrderActivity;
import cn.galvalix.ziweidoushudashi.adapter.TextListAdapter;
import cn.galvalix.ziweidoushudashi.wxapi.WXPayEntryActivity;
import cn.galvalix.ziweidoushudashi.xutls.LunarUtil;

import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.galvalix.ziweidoushudashi.pay.PaySupport.chargeOf;
import static cn.galvalix.ziweidoushudashi.pay.PaySupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * liuNian is the current lunar year as text. reportName appears on the pay screen after "订单:
     * "; for example, type "14" gives "订单: 报告14".
     */
    private static Intent report(Class<?> screen, String reportType, String daYunNum) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("reportType", reportType)
                .putExtra("liuNian", "" + LunarUtil.getCurrentYear()).putExtra("daYunNum", daYunNum).putExtra("reportName", "报告" + reportType);
    }

    /**
     * Logs in ("N") with a fresh contact on each call, so reports bought in earlier cases never
     * show as bought.
     */
    private static PayActivity pay(String reportType, String daYunNum) throws Exception {
        PaySupport.start("N");
        return Robolectric.buildActivity(PayActivity.class, report(PayActivity.class, reportType, daYunNum)).setup().get();
    }

    private static JSONObject charge(Activity screen, int payButton) throws Exception {
        screen.findViewById(payButton).performClick();
        // nextStarted waits for the server's charge, and chargeOf then parses the JSON the screen
        // put in the payment intent.
        return chargeOf(nextStarted(screen));
    }

    @Test
    public void unboughtReportPaysThroughPingppAndOpensTheReport() throws Exception {
        PaySupport.start("N");
        AllRePortActivity locked = Robolectric.buildActivity(AllRePortActivity.class, report(AllRePortActivity.class, "14", "")).setup().get();
        locked.findViewById(R.id.buyTv).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(locked).getNextStartedActivity()).setup().get();
        assertEquals("订单: 报告14", ((TextView) pay.findViewById(R.id.name)).getText().toString());
        // For a logged-in buyer of report 14, both the gugeRl row and the phone entry stay hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.gugeRl).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.phoneLayout).getVisibility());

        pay.findViewById(R.id.weixinRl).performClick();
        Intent payment = nextStarted(pay);
        assertEquals("wx", chargeOf(payment).getString("channel"));
        // Started on its own, the payment screen answers "invalid", since no WeChat app is
        // installed.
        PaymentActivity paying = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        String[][] codes = {{"invalid", "未安装微信客户端"}, {"fail", "支付失败"}, {"cancel", "支付取消"}};
        assertEquals("invalid", shadowOf(paying).getResultIntent().getStringExtra("pay_result"));
        for (String[] code : codes) {
            // Each failing result only shows its toast and leaves the pay screen open, so the same
            // screen and intent serve the next result.
            PaySupport.answer(pay, payment, code[0]);
            assertEquals(code[1], getTextOfLatestToast());
        }
        // Success opens the report itself and closes both the pay screen and the locked screen
        // beneath it.
        PaySupport.answer(pay, payment, "success");
        Intent opened = shadowOf(pay).getNextStartedActivity();
        assertEquals(RePortVipActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("14", opened.getStringExtra("reportType"));
        assertTrue(pay.isFinishing() && locked.isFinishing());
    }

    @Test
    public void priceProductAndPicturePerReportType() throws Exception {
        // Each row holds the report type, the charge amount in fen, the charge subject and the
        // picture resource.
        Object[][] cases = {
                {"2", 19800, "yinyuanjingnang", R.mipmap.img_yingyuan}, {"18", 19800, "xueyebaogao", R.mipmap.img_xueye},
                {"15", 19800, "shiyegongzuobaogao", R.mipmap.img_shiye}, {"5", 19800, "liunianbaogao", R.mipmap.img_jinnian},
                {"13", 6800, "jiankangbaogao", R.mipmap.img_jiankang}, {"14", 19800, "caifubaogao", R.mipmap.img_caiyun},
                {"1245", 4800, "qimingjieming", R.mipmap.img_qiming}, {"7", 3000, "liuyuebaogao", R.mipmap.img_liuyue},
                {"12", 19800, "dayunbaogao", R.mipmap.img_dayun}};
        for (Object[] c : cases) {
            PayActivity pay = pay((String) c[0], "");
            // The price shows whole yuan by integer division: 19800 / 100 gives "¥198元" and 3000
            // gives "¥30元". The division happens before the string joins because / binds tighter
            // than +.
            assertEquals("¥" + (Integer) c[1] / 100 + "元", ((TextView) pay.findViewById(R.id.priceTv)).getText().toString());
            assertEquals(c[3], shadowOf(((ImageView) pay.findViewById(R.id.reportImage)).getBackground()).getCreatedFromResId());
            // Pays through the Alipay row; the amount and subject must match the row whatever the
            // channel.
            JSONObject charge = charge(pay, R.id.zhifubaoRl);
            assertEquals(c[1], charge.getInt("amount"));
            assertEquals(c[2], charge.getString("subject"));
        }
    }

    @Test
    public void dayunListMarksWhatIsBoughtAndWholeModeChargesThePackage() throws Exception {
        PaySupport.start("Y");
        // When logged out ("Y"), the pay screen asks for a phone number, which the charge then
        // carries as orderPhone.
        PayActivity first = Robolectric.buildActivity(PayActivity.class, report(PayActivity.class, "12", "3")).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.phoneLayout).getVisibility());
        ((EditText) first.findViewById(R.id.phoneEt)).setText("13800138000");
        JSONObject charge = charge(first, R.id.weixinRl);
        assertEquals("3", charge.getJSONObject("metadata").getString("daYunNum"));
        assertEquals("13800138000", charge.getJSONObject("metadata").getString("orderPhone"));
        // Confirms the order on the server, which is what later marks dayun 3 as bought.
        PaySupport.post("pingpp/webhook", "order_no=" + charge.getString("order_no"));

        // Same contact as before, now logged in, so the next screen lists this contact's
        // purchases.
        App.loginOut = "N";
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, report(PayActivity.class, "12", "3")).setup().get();
        RecyclerView list = pay.findViewById(R.id.dayunRv);
        PaySupport.await(list);
        // daYunNum "3" is the third list row, adapter position 2; position 1, the second dayun,
        // stays unbought.
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("已购买", ((TextView) third.findViewById(R.id.dayunState)).getText().toString());
        assertEquals("未购买", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dayunState)).getText().toString());
        // Choosing a bought dayun and paying stops at a toast, without starting any payment
        // screen.
        third.performClick();
        pay.findViewById(R.id.weixinRl).performClick();
        assertEquals("你已购买此报告", getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Whole mode charges the package instead of the single dayun: 64800 under one subject.
        pay.findViewById(R.id.allIv).performClick();
        charge = charge(pay, R.id.weixinRl);
        assertEquals("allgongweibaogao", charge.getString("subject"));
        assertEquals(64800, charge.getInt("amount"));
    }

    @Test
    public void packageEntryPaysForAllReports() throws Exception {
        PayActivity pay = pay("14", "");
        pay.findViewById(R.id.taoCanRl).performClick();
        PayTaoCanActivity taoCan = Robolectric.buildActivity(PayTaoCanActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        // The package screen lists 12 reports.
        assertEquals(12, ((RecyclerView) taoCan.findViewById(R.id.taoCanRv)).getAdapter().getItemCount());
        taoCan.findViewById(R.id.weixinRl).performClick();
        Intent payment = nextStarted(taoCan);
        assertEquals(64800, chargeOf(payment).getInt("amount"));
        PaySupport.answer(taoCan, payment, "success");
        assertEquals(RePortVipActivity.class.getName(), shadowOf(taoCan).getNextStartedActivity().getComponent().getClassName());
        // Success closes both the package screen and the pay screen that opened it.
        assertTrue(taoCan.isFinishing() && pay.isFinishing());
    }

    @Test
    public void reportBoughtOnTheFortuneTabUnlocksOnceTheWebhookConfirmsIt() throws Exception {
        PaySupport.start("N");
        // A unique user id keeps purchases from other tests off this fortune tab.
        App.userId = "buyer" + System.nanoTime();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(4);
        RecyclerView reports = main.findViewById(R.id.baoGaoRecycler);
        PaySupport.await(reports);
        reports.findViewHolderForAdapterPosition(6).itemView.performClick(); // 事业报告
        Intent locked = shadowOf(main).getNextStartedActivity();
        assertEquals(AllRePortActivity.class.getName(), locked.getComponent().getClassName());
        AllRePortActivity buy = Robolectric.buildActivity(AllRePortActivity.class, locked).setup().get();
        buy.findViewById(R.id.buyTv).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
        assertEquals("¥198元", ((TextView) pay.findViewById(R.id.priceTv)).getText().toString());
        assertEquals(R.mipmap.img_shiye, shadowOf(((ImageView) pay.findViewById(R.id.reportImage)).getBackground()).getCreatedFromResId());
        pay.findViewById(R.id.weixinRl).performClick();
        Intent payment = nextStarted(pay);
        JSONObject charge = chargeOf(payment);
        assertEquals("shiyegongzuobaogao", charge.getString("subject"));

        // The webhook goes first, so the refresh after the success answer already sees the order
        // as paid.
        PaySupport.post("pingpp/webhook", "order_no=" + charge.getString("order_no"));
        TextView score = main.findViewById(R.id.zongNumTv);
        // Emptied so the wait below can tell when the tab has reloaded its data after the success
        // answer.
        score.setText("");
        PaySupport.answer(pay, payment, "success");
        PaySupport.await(() -> score.length() > 0);
        reports.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals(RePortVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView orders = Robolectric.buildActivity(HuangLiOrderActivity.class).setup().get().findViewById(R.id.orderRecycler);
        PaySupport.await(orders);
        // The order list's first entry shows the subject and then the price with two decimals.
        assertTrue(((TextListAdapter) orders.getAdapter()).getItem(0).startsWith("shiyegongzuobaogao  ¥198.00"));

        // WeChat's answer after the pay screen has closed ends quietly.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // With no pay screen waiting for it, the payment screen that WeChat's entry activity
        // starts finishes at once.
        assertTrue(Robolectric.buildActivity(PaymentActivity.class, shadowOf(wx).getNextStartedActivity()).setup().get().isFinishing());
    }
}
