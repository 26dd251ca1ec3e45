/*
 * Reads a phone number and a password and refuses either when blank. Otherwise it signs up in the
 * background, using the phone as both user name and mobile number. On success it stores the phone
 * as number and display name, marks the user logged in, posts LoginEvent and closes. On failure it
 * shows the server's message and keeps the form.
 */
package com.calvofen.paper;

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
import com.avos.avoscloud.SignUpCallback;
import com.calvofen.paper.untils.LoginEvent;
import com.calvofen.paper.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

/**
 * Signs up with phone and password through AVUser. On success the user is logged in as
 * LoginActivity does it, and the screen closes.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * back receives the view with id tv_back through an implicit cast, so that view must be a
     * RelativeLayout; any other type fails the cast in onCreate.
     */
    RelativeLayout back;
    EditText et_psw, et_phone;
    TextView registertv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        back = findViewById(R.id.tv_back);
        et_psw = findViewById(R.id.et_psw);
        et_phone = findViewById(R.id.et_phone);
        registertv = findViewById(R.id.registertv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        registertv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A password made only of spaces counts as blank and is refused before any request
                // is sent.
                if (StringUtils.isEmpty(et_psw.getText().toString()) || StringUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "请输入完整!", Toast.LENGTH_SHORT).show();
                } else {
                    register(et_phone.getText().toString(), et_psw.getText().toString());
                }
            }
        });
    }

    /**
     * phone is final because the callback reads it after this method returns; password is used
     * only before the request starts.
     */
    private void register(final String phone, String password) {
        ProgressUtils.show(RegisterActivity.this, "正在注册....");
        AVUser user = new AVUser();
        user.setUsername(phone);
        user.setPassword(password);
        user.setMobilePhoneNumber(phone);
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
                // The dialog closes before either branch runs, so a failure leaves the form usable
                // for another attempt.
                ProgressUtils.dismiss();
                if (e == null) {
                    MySharedPreferences.setParam(RegisterActivity.this, "phonenumber", phone);
                    MySharedPreferences.setParam(RegisterActivity.this, "uasename", phone);
                    MySharedPreferences.setParam(RegisterActivity.this, "islogin", "1");
                    EventBus.getDefault().post(new LoginEvent("0"));
                    finish();
                } else {
                    Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
