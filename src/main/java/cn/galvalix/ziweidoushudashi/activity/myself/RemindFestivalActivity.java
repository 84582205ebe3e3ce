package cn.galvalix.ziweidoushudashi.activity.myself;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Locale;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.RemindStatusBean;
import cn.galvalix.ziweidoushudashi.mvp.view.RemindStatusView;
import cn.galvalix.ziweidoushudashi.presenter.RemindStatusPresenter;

/**
 * The reminder settings: daily yi and ji reminders at their times, festivals, solar terms. Once
 * the saved settings are shown, every change is saved.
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
        yiSwitch.setChecked("1".equals(bean.getYiRemindSwitch()));
        jiSwitch.setChecked("1".equals(bean.getJiRemindSwitch()));
        jieRiSwitch.setChecked("1".equals(bean.getJieRi()));
        jieQiSwitch.setChecked("1".equals(bean.getJieQi()));
        yiTimeTv.setText(bean.getYiTime());
        jiTimeTv.setText(bean.getJiTime());
        for (Switch s : new Switch[]{yiSwitch, jiSwitch, jieRiSwitch, jieQiSwitch}) {
            s.setOnCheckedChangeListener(this);
        }
        yiTimeTv.setOnClickListener(v -> pickTime(yiTimeTv));
        jiTimeTv.setOnClickListener(v -> pickTime(jiTimeTv));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        save();
    }

    private void pickTime(TextView timeTv) {
        String[] hourMinute = timeTv.getText().toString().split(":");
        new TimePickerDialog(this, (picker, hour, minute) -> {
            timeTv.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
            save();
        }, Integer.parseInt(hourMinute[0]), Integer.parseInt(hourMinute[1]), true).show();
    }

    private void save() {
        presenter.submitRemindSettings(flag(yiSwitch), yiTimeTv.getText().toString(), flag(jiSwitch),
                jiTimeTv.getText().toString(), flag(jieRiSwitch), flag(jieQiSwitch));
    }

    private static String flag(Switch s) {
        return s.isChecked() ? "1" : "0";
    }
}
