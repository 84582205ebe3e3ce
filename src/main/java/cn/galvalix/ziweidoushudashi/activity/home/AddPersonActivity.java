package cn.galvalix.ziweidoushudashi.activity.home;

import android.support.v7.app.AppCompatActivity;

/** Placeholder until the issue5 helper's screen lands. */
public class AddPersonActivity extends AppCompatActivity {
}
