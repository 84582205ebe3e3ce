package cn.galvalix.ziweidoushudashi.activity.huangli;

import android.support.v7.app.AppCompatActivity;

/** Placeholder until the issue4 helper's screen lands. */
public class AllRePortActivity extends AppCompatActivity {
}
