package cn.galvalix.ziweidoushudashi.activity.myself;

import android.support.v7.app.AppCompatActivity;

/** Placeholder until the almanac part's screen lands (owned by the issue78 helper). */
public class RemindFestivalActivity extends AppCompatActivity {
}
