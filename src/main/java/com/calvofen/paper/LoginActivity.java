/*
 * Logs a user in by mobile number and password through AVUser. The submit view refuses empty
 * fields, then login runs the background request behind a progress dialog. On success it stores
 * the phone number, the user name and islogin "1" in MySharedPreferences, posts a LoginEvent and
 * closes. On failure it shows the exception's message and stays open.
 */
package com.calvofen.paper;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.calvofen.paper.untils.LoginEvent;
import com.calvofen.paper.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

public class LoginActivity extends AppCompatActivity {
    RelativeLayout back;
    EditText et_psw, et_phone;
    TextView registertv, registergo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        back = findViewById(R.id.tv_back);
        et_psw = findViewById(R.id.et_psw);
        et_phone = findViewById(R.id.et_phone);
        registertv = findViewById(R.id.registertv);
        registergo = findViewById(R.id.registergo);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        registergo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                // Replaces this screen with the registration screen rather than stacking it on
                // top.
                finish();
            }
        });
        registertv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(et_psw.getText().toString()) || StringUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入完整!", Toast.LENGTH_SHORT).show();
                }else {
                    login(et_phone.getText().toString(),et_psw.getText().toString());
                }
            }
        });
    }

    private void login(String phone, String password) {
        ProgressUtils.show(LoginActivity.this, "正在登录....");
        AVUser.loginByMobilePhoneNumberInBackground(phone, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                // Dismissed first, so the dialog closes on both success and failure.
                ProgressUtils.dismiss();
                if (e == null) {
                    MySharedPreferences.setParam(LoginActivity.this, "phonenumber",avUser.getMobilePhoneNumber());
                    MySharedPreferences.setParam(LoginActivity.this, "uasename",avUser.getUsername());
                    // Preferences are written before the event is posted, since receivers such as
                    // HomeFiveFragment re-read them when it arrives. No "logintype" is stored
                    // here.
                    MySharedPreferences.setParam(LoginActivity.this, "islogin","1");
                    EventBus.getDefault().post(new LoginEvent("0"));
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
