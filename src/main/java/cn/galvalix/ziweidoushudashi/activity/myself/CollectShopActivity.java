package cn.galvalix.ziweidoushudashi.activity.myself;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/** The saved shop items. */
public class CollectShopActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, 40, 0, 40);
        title.setTextSize(18);
        title.setText("我的收藏");
        setContentView(title);
    }
}
