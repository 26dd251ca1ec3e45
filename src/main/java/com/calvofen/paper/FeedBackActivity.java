/*
 * Collects feedback text and refuses it when blank. Otherwise it saves the text, with the stored
 * phone number, as a Feedback record in the background. A non-cancelable progress dialog covers
 * the request. On success the screen closes with a thanks toast; on failure the error message is
 * shown and the text stays for another try.
 */
package com.calvofen.paper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.calvofen.paper.untils.MySharedPreferences;

/**
 * Sends the user's feedback, saved as a Feedback object through AVObject.
 */
public class FeedBackActivity extends AppCompatActivity {
    EditText et_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        et_content = findViewById(R.id.et_content);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(et_content.getText().toString())) {
                    Toast.makeText(FeedBackActivity.this, "请输入完整!", Toast.LENGTH_SHORT).show();
                } else {
                    send(et_content.getText().toString());
                }
            }
        });
    }

    private void send(String content) {
        // The dialog cannot be cancelled, so the submit button stays covered while the save runs.
        ProgressUtils.show(FeedBackActivity.this, "正在提交....");
        AVObject feedback = new AVObject("Feedback");
        feedback.put("content", content);
        // When no phone number was ever stored, an empty string is sent.
        feedback.put("phonenumber", MySharedPreferences.getParam(this, "phonenumber", ""));
        feedback.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                // The dialog is dismissed first on both paths, so a failed save never leaves the
                // screen covered.
                ProgressUtils.dismiss();
                if (e == null) {
                    Toast.makeText(FeedBackActivity.this, "提交成功,感谢您的反馈!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FeedBackActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
