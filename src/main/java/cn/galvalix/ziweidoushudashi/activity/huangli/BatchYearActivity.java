/*
 * Shows one line of text built from the "year" extra and from whether "isViewed" is true; a
 * missing "isViewed" counts as false, so the report is then shown as locked.
 */
package cn.galvalix.ziweidoushudashi.activity.huangli;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/** The year report (批流年): started with "year" and "isViewed". */
public class BatchYearActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        boolean viewed = getIntent().getBooleanExtra("isViewed", false);
        textView.setText("批流年 " + getIntent().getStringExtra("year") + (viewed ? " 已解锁" : " 未解锁"));
        setContentView(textView);
    }
}
