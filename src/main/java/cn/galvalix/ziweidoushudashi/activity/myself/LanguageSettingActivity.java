package cn.galvalix.ziweidoushudashi.activity.myself;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/** The language setting. */
public class LanguageSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, 40, 0, 40);
        title.setTextSize(18);
        title.setText(getString(R.string.yuyanshezhi));
        setContentView(title);
    }
}
