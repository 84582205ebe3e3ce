/*
 * Shows the report's name as one line of text, followed by the current person's name from
 * App.userInfo when one is set, and by nothing otherwise.
 */
package cn.galvalix.ziweidoushudashi.activity.huangli;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.App;

/** The royal report (皇家巨著) of the current person. */
public class KingRepotNewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        textView.setText("皇家巨著" + (App.userInfo != null ? " · " + App.userInfo.getUserName() : ""));
        setContentView(textView);
    }
}
