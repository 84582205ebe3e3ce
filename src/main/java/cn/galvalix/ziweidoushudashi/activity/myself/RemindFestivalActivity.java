/*
 * Shows and edits the reminder settings. onCreate asks RemindStatusPresenter to load them;
 * showRemindStatus sets the four switches from "1" flags and the two time labels, and only then
 * attaches the change listener. From then on, every switch change sends all six values back
 * through submitRemindSettings.
 */
package cn.galvalix.ziweidoushudashi.activity.myself;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.RemindStatusBean;
import cn.galvalix.ziweidoushudashi.mvp.view.RemindStatusView;
import cn.galvalix.ziweidoushudashi.presenter.RemindStatusPresenter;

/**
 * The reminder switches: daily yi and ji reminders (at the times shown), festivals, solar terms.
 * Once the saved settings are shown, every change of a switch is saved.
 */
public class RemindFestivalActivity extends AppCompatActivity implements RemindStatusView, CompoundButton.OnCheckedChangeListener {
    private RemindStatusPresenter presenter;
    private Switch yiSwitch;
    private Switch jiSwitch;
    private Switch jieRiSwitch;
    private Switch jieQiSwitch;
    private TextView yiTimeTv;
    private TextView jiTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_festival);
        yiSwitch = findViewById(R.id.yiSwitch);
        jiSwitch = findViewById(R.id.jiSwitch);
        jieRiSwitch = findViewById(R.id.jieRiSwitch);
        jieQiSwitch = findViewById(R.id.jieQiSwitch);
        yiTimeTv = findViewById(R.id.yiTimeTv);
        jiTimeTv = findViewById(R.id.jiTimeTv);
        presenter = new RemindStatusPresenter(this, this);
        presenter.loadRemindStatus();
    }

    @Override
    public void showRemindStatus(RemindStatusBean bean) {
        // Any value other than "1", null included, leaves a switch off.
        yiSwitch.setChecked("1".equals(bean.yiRemindSwitch));
        jiSwitch.setChecked("1".equals(bean.jiRemindSwitch));
        jieRiSwitch.setChecked("1".equals(bean.jieRi));
        jieQiSwitch.setChecked("1".equals(bean.jieQi));
        yiTimeTv.setText(bean.yiTime);
        jiTimeTv.setText(bean.jiTime);
        // Listeners are attached after setChecked, so filling in the loaded state is not sent back
        // as a save.
        for (Switch s : new Switch[]{yiSwitch, jiSwitch, jieRiSwitch, jieQiSwitch}) {
            s.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        save();
    }

    private void save() {
        // The whole state is sent each time, not just the switch that changed, and the times are
        // sent as the labels show them.
        presenter.submitRemindSettings(flag(yiSwitch), yiTimeTv.getText().toString(), flag(jiSwitch),
                jiTimeTv.getText().toString(), flag(jieRiSwitch), flag(jieQiSwitch));
    }

    private static String flag(Switch s) {
        // Turns a switch back into the same "1" or "0" form that showRemindStatus reads.
        return s.isChecked() ? "1" : "0";
    }
}
