/*
 * Shows the installed version name under a back control that closes the screen. The version comes
 * from the package manager's record for the app's own package.
 */
package com.calvofen.paper;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * About: the app's name and version.
 */
public class AboutOurActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutour);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // The app can always find its own package, so a failed lookup is treated as a broken
            // state and crashes rather than leaving the label empty.
            throw new IllegalStateException(e);
        }
    }
}
