/*
 * Hosts the two tab fragments in one container and switches between them with show and hide, so
 * each keeps its view and state. The score and web entries of the bar start other screens instead.
 * It also runs QQ login: the SDK login is followed by a user-info request, whose result is stored
 * as the logged-in user and announced with LoginEvent.
 */
package com.calvofen.paper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvofen.paper.untils.LoginEvent;
import com.calvofen.paper.untils.MySharedPreferences;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * The launcher: a bottom bar over the home tab and the profile tab, from which the score menu and
 * the web shell open. Both tabs are added once and then shown or hidden, so each keeps its view.
 */
public class NewMainActivity extends AppCompatActivity {
    /** The app's id with QQ Connect: the real one goes here for the QQ SDK. */
    private static final String QQ_APP_ID = "0";
    /**
     * Home and mine are the switchable tabs; score and web only start screens and are never marked
     * selected here.
     */
    TextView tab_home, tab_score, tab_web, tab_mine;
    /**
     * These are kept as fields so showTab can compare identities. After recreation they point to
     * the restored fragments, not to new ones.
     */
    Fragment homeTwoFragment, homeFiveFragment;
    Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be ready before the tabs inflate their SimpleDraweeViews.
        Fresco.initialize(getApplicationContext());
        setContentView(R.layout.activity_newmain);
        tab_home = findViewById(R.id.tab_home);
        tab_score = findViewById(R.id.tab_score);
        tab_web = findViewById(R.id.tab_web);
        tab_mine = findViewById(R.id.tab_mine);
        // After a rotation the fragment manager has restored both tabs, shown or hidden as before.
        homeTwoFragment = getSupportFragmentManager().findFragmentByTag("home");
        homeFiveFragment = getSupportFragmentManager().findFragmentByTag("mine");
        // Only a first start adds fragments. Checking one tag is enough because both fragments are
        // added in the same transaction.
        if (homeTwoFragment == null) {
            homeTwoFragment = new HomeTwoFragment();
            homeFiveFragment = new HomeFiveFragment();
            // commitNow applies the transaction at once, so the isHidden checks below already see
            // the profile tab hidden. A plain commit would run later, isHidden would read false,
            // and a first start would select tab_mine instead of tab_home.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, homeTwoFragment, "home")
                    .add(R.id.fl_content, homeFiveFragment, "mine")
                    .hide(homeFiveFragment)
                    .commitNow();
        }
        // Selection follows whichever tab is visible, so after a rotation with the profile tab
        // showing, tab_mine stays selected.
        tab_home.setSelected(homeFiveFragment.isHidden());
        tab_mine.setSelected(!homeFiveFragment.isHidden());
        tab_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(homeTwoFragment, homeFiveFragment);
            }
        });
        tab_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(homeFiveFragment, homeTwoFragment);
            }
        });
        tab_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewMainActivity.this, QtbfActivity.class));
            }
        });
        tab_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewMainActivity.this, QpWebViewActivity.class));
            }
        });
    }

    private void showTab(Fragment show, Fragment hide) {
        // commit runs on a later pass of the main loop. The fragments therefore change after this
        // method returns, while the tab states below change at once.
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
        tab_home.setSelected(show == homeTwoFragment);
        tab_mine.setSelected(show == homeFiveFragment);
    }

    /**
     * QQ login: on success the nick name and avatar are stored as the logged-in user, logintype
     * "1", and LoginEvent is posted.
     */
    public void gainUserQQData() {
        // Each call creates a new SDK instance and replaces the field; the user-info request below
        // reads its token through that field.
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        // Login takes two steps: the login callback only signals that a token exists, and a second
        // request for the user's info supplies the name and avatar.
        mTencent.login(this, "all", new QQListener() {
            @Override
            public void onComplete(Object response) {
                new UserInfo(NewMainActivity.this, mTencent.getQQToken()).getUserInfo(new QQListener() {
                    @Override
                    public void onComplete(Object response) {
                        JSONObject json = (JSONObject) response;
                        MySharedPreferences.setParam(NewMainActivity.this, "uasename", json.optString("nickname"));
                        MySharedPreferences.setParam(NewMainActivity.this, "avtarurl", json.optString("figureurl_qq_2"));
                        // logintype "1" marks a QQ account. phonenumber is not written here, so
                        // any value an earlier account stored there stays.
                        MySharedPreferences.setParam(NewMainActivity.this, "logintype", "1");
                        MySharedPreferences.setParam(NewMainActivity.this, "islogin", "1");
                        EventBus.getDefault().post(new LoginEvent("1"));
                    }
                });
            }
        });
    }

    /**
     * Handles failure for both requests the same way: an error or a cancel only shows a toast and
     * stores nothing. Subclasses supply onComplete.
     */
    private abstract class QQListener implements IUiListener {
        @Override
        public void onError(UiError uiError) {
            Toast.makeText(NewMainActivity.this, "QQ登录失败:" + uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(NewMainActivity.this, "已取消QQ登录", Toast.LENGTH_SHORT).show();
        }
    }
}
