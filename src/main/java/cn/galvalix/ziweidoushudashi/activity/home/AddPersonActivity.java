/*
 * Edits the current person's name. The field is filled from App.userInfo when one is set. Saving
 * trims the text, takes its first character as the surname, replaces App.userInfo, writes
 * contactId, userName and userXing to preferences and posts a LoginStateEvent before closing. The
 * contact id is replaced by a time-based one only while it still equals "1".
 */
package cn.galvalix.ziweidoushudashi.activity.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.bean.UserInfoBean;
import cn.galvalix.ziweidoushudashi.event.LoginStateEvent;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

/**
 * Sets the current person (name; the surname is its first character), stores it where App reads
 * it at start, and tells the tabs.
 */
public class AddPersonActivity extends AppCompatActivity {
    private EditText nameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        nameEt = findViewById(R.id.nameEt);
        if (App.userInfo != null) {
            nameEt.setText(App.userInfo.getUserName());
        }
        findViewById(R.id.saveTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        // An empty or all-blank name stops here, so substring(0, 1) below always has a character
        // to take.
        if (name.isEmpty()) {
            ToastUtil.show(this, "请输入姓名");
            return;
        }
        String xing = name.substring(0, 1);
        // Any id other than "1" is kept, so later saves of the same person reuse the id they got
        // first.
        if ("1".equals(App.contactId)) {
            App.contactId = String.valueOf(System.currentTimeMillis());
        }
        App.userInfo = new UserInfoBean(name, xing);
        PrefsUtil.put(this, "contactId", App.contactId);
        PrefsUtil.put(this, "userName", name);
        PrefsUtil.put(this, "userXing", xing);
        EventBus.getDefault().post(new LoginStateEvent());
        finish();
    }
}
