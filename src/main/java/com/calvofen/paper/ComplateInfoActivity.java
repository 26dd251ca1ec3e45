/*
 * Fills a name field and a phone label from stored settings. On save it refuses a blank name;
 * otherwise it stores the new name under the same key and posts LoginEvent so the profile header
 * redraws, then closes. The phone number is only shown, never edited here.
 */
package com.calvofen.paper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvofen.paper.untils.LoginEvent;
import com.calvofen.paper.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

/**
 * The logged-in user's information: the phone number, and a user name that can be changed.
 */
public class ComplateInfoActivity extends AppCompatActivity {
    EditText et_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complateinfo);
        et_name = findViewById(R.id.et_name);
        // The key is spelled "uasename" everywhere it is read or written; any other spelling would
        // read a separate, empty entry.
        et_name.setText((String) MySharedPreferences.getParam(this, "uasename", ""));
        ((TextView) findViewById(R.id.tv_phone)).setText("手机号: " + MySharedPreferences.getParam(this, "phonenumber", ""));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank counts as empty, so a name made only of spaces is refused and nothing is
                // stored.
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    Toast.makeText(ComplateInfoActivity.this, "请输入完整!", Toast.LENGTH_SHORT).show();
                } else {
                    MySharedPreferences.setParam(ComplateInfoActivity.this, "uasename", et_name.getText().toString());
                    // The profile header redraws from the stored name on LoginEvent.
                    EventBus.getDefault().post(new LoginEvent("0"));
                    Toast.makeText(ComplateInfoActivity.this, "保存成功!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
