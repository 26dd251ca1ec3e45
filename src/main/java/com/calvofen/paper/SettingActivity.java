/*
 * Logs out by setting islogin to "0" and posting LogoutEvent, then confirms with a toast and
 * closes.
 */
package com.calvofen.paper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.calvofen.paper.untils.LogoutEvent;
import com.calvofen.paper.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

/**
 * Settings: logout.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag is cleared: the name, phone and other stored keys keep their
                // values, so the logged-out state rests on islogin alone.
                MySharedPreferences.setParam(SettingActivity.this, "islogin", "0");
                // The event is posted after the write, and apply updates memory at once, so a
                // subscriber that reads the flag already sees "0".
                EventBus.getDefault().post(new LogoutEvent());
                Toast.makeText(SettingActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
