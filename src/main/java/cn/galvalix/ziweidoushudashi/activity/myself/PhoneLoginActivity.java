/*
 * Runs a two-step phone login through UserLoginPresenter: one button asks for a code, the other
 * logs in with the typed code, and the presenter answers through showVerifyCode and
 * onLoginSuccess. A sent code disables the send button for the code's validity, with a countdown
 * each second. A successful login sets App's login flags, posts LoginStateEvent and closes the
 * screen. The timer is cancelled in onDestroy so it stops updating the button once the screen is
 * gone.
 */
package cn.galvalix.ziweidoushudashi.activity.myself;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.VerifyCodeBean;
import cn.galvalix.ziweidoushudashi.event.LoginStateEvent;
import cn.galvalix.ziweidoushudashi.mvp.view.UserLoginView;
import cn.galvalix.ziweidoushudashi.presenter.UserLoginPresenter;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

/** Logs in with a phone number and the code the server sends to it. */
public class PhoneLoginActivity extends AppCompatActivity implements UserLoginView, View.OnClickListener {
    private EditText zoneEt;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView sendCodeTv;
    private UserLoginPresenter presenter;
    private CountDownTimer countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        zoneEt = findViewById(R.id.zoneEt);
        phoneEt = findViewById(R.id.phoneEt);
        codeEt = findViewById(R.id.codeEt);
        sendCodeTv = findViewById(R.id.sendCodeTv);
        sendCodeTv.setOnClickListener(this);
        findViewById(R.id.loginTv).setOnClickListener(this);
        presenter = new UserLoginPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read and trimmed on every click, whichever button was pressed.
        String phone = phoneEt.getText().toString().trim();
        String zone = zoneEt.getText().toString().trim();
        if (v.getId() == R.id.sendCodeTv) {
            // Phone and zone go to the presenter twice: as plain arguments and as a JSON body
            // under phoneNumber and zoneNumber.
            JSONObject json = new JSONObject();
            try {
                json.put("phoneNumber", phone).put("zoneNumber", zone);
            } catch (JSONException ignored) {
            }
            presenter.sendVerifyCode(phone, zone, json.toString());
        } else if (v.getId() == R.id.loginTv) {
            presenter.loginUser(phone, zone, codeEt.getText().toString().trim());
        }
    }

    /** The code is on its way: sending again waits for the code's validity to run out. */
    @Override
    public void showVerifyCode(VerifyCodeBean bean) {
        ToastUtil.show(this, "验证码已发送");
        sendCodeTv.setEnabled(false);
        // For example, getExpireSeconds() of 60 gives a 60000 ms timer that ticks each second,
        // counting the label down from about "60s" until onFinish enables the button again and
        // restores its text; multiplying by 1000L keeps the product a long.
        countDown = new CountDownTimer(bean.getExpireSeconds() * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                sendCodeTv.setText(left / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendCodeTv.setEnabled(true);
                sendCodeTv.setText(R.string.send_code);
            }
        }.start();
    }

    @Override
    public void onLoginSuccess() {
        // The flags are set before the event is posted, so its subscribers already see the
        // logged-in state.
        App.loginFlag = "1";
        App.loginOut = "N";
        App.guestFlag = "N";
        EventBus.getDefault().post(new LoginStateEvent());
        ToastUtil.show(this, "登录成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is null when no code was ever sent.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
