/*
 * Shows a back button and a title taken from the launching intent.
 */
package com.calvofen.paper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MoreNodataActivity extends AppCompatActivity {
    RelativeLayout back;
    TextView titletv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morenodata);
        back=findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titletv=findViewById(R.id.titletv);
        // getExtras() returns null for an intent with no extras at all, so such a launch throws
        // NullPointerException here.
        titletv.setText(getIntent().getExtras().getString("title"));
    }
}
