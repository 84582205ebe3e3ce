/*
 * Builds a screen whose whole content is one centered text view showing the string a subclass
 * returns from screenTitle(), so subclasses supply only that text.
 */
package cn.galvalix.ziweidoushudashi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/** A screen that shows only its title. */
public abstract class TitleOnlyActivity extends AppCompatActivity {
    protected abstract String screenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, 40, 0, 40);
        title.setTextSize(18);
        // screenTitle() is called after super.onCreate, so a subclass may read resources such as
        // strings there.
        title.setText(screenTitle());
        setContentView(title);
    }
}
