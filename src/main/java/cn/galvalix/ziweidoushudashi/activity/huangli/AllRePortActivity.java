/*
 * Shows a locked report's name and intro, and on buy starts PayActivity with every extra of this
 * screen's intent, with "liuNian" and "daYunNum" turned into strings. It registers with EventBus
 * in onCreate and unregisters in onDestroy, so a PaySuccessEvent posted while the screen lives
 * closes it.
 */
package cn.galvalix.ziweidoushudashi.activity.huangli;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.PayActivity;
import cn.galvalix.ziweidoushudashi.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A report not bought yet: its name and the way to PayActivity, which gets the extras this screen
 * was started with. Closes once a payment succeeds.
 */
public class AllRePortActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_report);
        EventBus.getDefault().register(this);
        String reportName = getIntent().getStringExtra("reportName");
        ((TextView) findViewById(R.id.titleTv)).setText(reportName);
        ((TextView) findViewById(R.id.reportIntro)).setText(getString(R.string.report_locked, reportName));
        findViewById(R.id.returnIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buyTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pay = new Intent(AllRePortActivity.this, PayActivity.class);
                pay.putExtras(getIntent());
                // The fortune tab sends these as numbers; PayActivity reads text.
                for (String key : new String[]{"liuNian", "daYunNum"}) {
                    // A missing key is skipped, so PayActivity never receives the text "null". For
                    // example, an int 3 under daYunNum is put again as "3", replacing the number
                    // that putExtras copied.
                    if (getIntent().getExtras().get(key) != null) {
                        pay.putExtra(key, String.valueOf(getIntent().getExtras().get(key)));
                    }
                }
                startActivity(pay);
            }
        });
    }

    /**
     * Any successful payment finishes this screen, whatever report it was for.
     */
    @Subscribe
    public void onPaySuccess(PaySuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
