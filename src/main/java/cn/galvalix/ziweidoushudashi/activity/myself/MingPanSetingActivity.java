package cn.galvalix.ziweidoushudashi.activity.myself;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/** The chart settings. */
public class MingPanSetingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, 40, 0, 40);
        title.setTextSize(18);
        title.setText("命盘设置");
        setContentView(title);
    }
}
