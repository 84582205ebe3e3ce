package com.necer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the necer calendar library's WeekBar (not served by any registry): the weekday
 * names over the calendar's seven columns, Sunday first.
 */
public class WeekBar extends LinearLayout {
    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char day : "日一二三四五六".toCharArray()) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(String.valueOf(day));
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
