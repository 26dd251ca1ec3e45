/*
 * Drives the profile tab the way a user would. Logged out, every entry opens a login popup.
 * Sign-up, logout, login, QQ login, name editing, feedback and the about screen are each followed
 * through their screens, and the header's name and avatar are read after each step. Logged in,
 * entries open their screens and tiles open their pages. Rotation keeps the tab and its bus
 * registration in step.
 */
package com.calvofen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

public class ProfileTabTest extends AppTestCase {

    private View profile() {
        return main.homeFiveFragment.getView();
    }

    private String header() {
        return ((TextView) profile().findViewById(R.id.uasename)).getText().toString();
    }

    private String avatar() {
        return HomeTabTest.imageOf((SimpleDraweeView) profile().findViewById(R.id.head));
    }

    private PopupWindow popup() {
        // Returns the last popup the app showed; only the login popup is opened in these tests.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void showProfile() {
        main.tab_mine.performClick();
        // The tab switch is committed later, so the looper runs before the profile view is used.
        idle();
    }

    /** Clicks a view of the login popup, opened from the profile header. */
    private void clickInPopup(int id) {
        profile().findViewById(R.id.loginrl).performClick();
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(id).performClick();
        assertFalse(popup().isShowing());
    }

    /**
     * The login and sign-up screens share the field and button ids, so one helper submits both;
     * idle lets the background reply arrive.
     */
    private static void submit(Activity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_psw)).setText(password);
        screen.findViewById(R.id.registertv).performClick();
        idle();
    }

    private void signUp(String phone, String password) {
        clickInPopup(R.id.registertv);
        Activity register = next(main);
        assertTrue(register instanceof RegisterActivity);
        submit(register, phone, password);
        // Finishing is the success signal, since a failed sign-up keeps the form open.
        assertTrue(register.isFinishing());
    }

    private String startedUrl() {
        return shadowOf(main).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void loggedOutHeaderAndEntriesOpenLoginPopup() {
        showProfile();
        assertEquals("点击登录!", header());
        // The logged-out avatar is an app resource: the URI's last segment is taken as a resource
        // id and must name a mipmap.
        int id = Integer.parseInt(avatar().substring(avatar().lastIndexOf('/') + 1));
        assertEquals("mipmap", main.getResources().getResourceTypeName(id));

        // Each of these entries needs a login, so it shows the popup and starts nothing; tapping
        // outside closes the popup before the next entry.
        for (int entry : new int[]{R.id.loginrl, R.id.jlll, R.id.rl_message, R.id.rl_wdfx, R.id.rl_tx}) {
            profile().findViewById(entry).performClick();
            assertTrue(popup().isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
            popup().getContentView().findViewById(R.id.outsideview).performClick();
            assertFalse(popup().isShowing());
        }
        // This popup item only answers with a not-ready toast.
        clickInPopup(R.id.wxdlll);
        assertEquals("功能还在开发中敬请期待!!", ShadowToast.getTextOfLatestToast());
        clickInPopup(R.id.logintv);
        assertTrue(next(main) instanceof LoginActivity);
    }

    @Test
    public void signUpLogOutAndLogInAgain() {
        showProfile();
        signUp("13800000001", "secret");
        // A fresh account's name is its phone number, stored at sign-up, and its avatar is a fixed
        // app resource.
        assertEquals("13800000001", header());
        assertTrue(avatar().endsWith("/2130903077"));

        profile().findViewById(R.id.rl_setup).performClick();
        Activity setting = next(main);
        setting.findViewById(R.id.tv_logout).performClick();
        assertTrue(setting.isFinishing());
        // Logout alone switches the header back to the prompt, although the name stays stored.
        assertEquals("点击登录!", header());

        clickInPopup(R.id.logintv);
        Activity login = next(main);
        submit(login, "13800000001", "wrong");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the login screen open with an error toast, so the same screen
        // takes the second try.
        assertFalse(login.isFinishing());
        submit(login, "13800000001", "secret");
        assertTrue(login.isFinishing());
        assertEquals("13800000001", header());
    }

    @Test
    public void emptyFieldAndTakenPhoneAreRefused() {
        showProfile();
        signUp("13800000002", "secret");
        profile().findViewById(R.id.rl_setup).performClick();
        next(main).findViewById(R.id.tv_logout).performClick();

        clickInPopup(R.id.logintv);
        Activity login = next(main);
        // A password of one space is blank after trim and is refused before any request.
        submit(login, "13800000002", " ");
        assertEquals("请输入完整!", ShadowToast.getTextOfLatestToast());

        clickInPopup(R.id.registertv);
        Activity register = next(main);
        submit(register, "", "secret");
        assertEquals("请输入完整!", ShadowToast.getTextOfLatestToast());
        // This phone was used by the earlier sign-up in this test, so the server refuses it and
        // its message is shown.
        submit(register, "13800000002", "other");
        assertEquals("该手机号已被注册", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // A failed sign-up stores nothing, so the header stays logged out.
        assertEquals("点击登录!", header());
    }

    @Test
    public void loggedInEntriesOpenTheirScreensAndTilesTheirPages() {
        showProfile();
        signUp("13800000003", "secret");
        // Logged in, each entry opens the same placeholder screen with its own title, in this
        // order.
        int[] entries = {R.id.jlll, R.id.rl_message, R.id.rl_wdfx, R.id.rl_tx};
        String[] titles = {"记录", "我的消息", "我的攻略", "提醒"};
        for (int i = 0; i < entries.length; i++) {
            profile().findViewById(entries[i]).performClick();
            Activity screen = next(main);
            assertTrue(screen instanceof MoreNodataActivity);
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.titletv)).getText().toString());
            screen.findViewById(R.id.tv_back).performClick();
            assertTrue(screen.isFinishing());
        }
        profile().findViewById(R.id.lslsll).performClick();
        assertEquals("http://db.m.auto.sohu.com/photo", startedUrl());
        profile().findViewById(R.id.gzscll).performClick();
        assertEquals("http://db.m.auto.sohu.com/rank/newcar.shtml", startedUrl());
    }

    @Test
    public void headerOpensInfoWhereTheNameChanges() {
        showProfile();
        signUp("13800000004", "secret");
        // Logged in, the header opens the info screen instead of the popup.
        profile().findViewById(R.id.loginrl).performClick();
        Activity info = next(main);
        assertTrue(info instanceof ComplateInfoActivity);
        assertTrue(((TextView) info.findViewById(R.id.tv_phone)).getText().toString().contains("13800000004"));
        EditText name = info.findViewById(R.id.et_name);
        // The name field starts with the phone number because sign-up stored it as the name.
        assertEquals("13800000004", name.getText().toString());
        name.setText("小红");
        info.findViewById(R.id.tv_save).performClick();
        assertTrue(info.isFinishing());
        // Saving posts LoginEvent, which redraws the header from the newly stored name.
        assertEquals("小红", header());
    }

    @Test
    public void feedbackIsSentAndAboutShowsNameAndVersion() {
        showProfile();
        // Feedback needs no login: this test never signs in, and the entry still opens its screen
        // directly.
        profile().findViewById(R.id.rl_yjfk).performClick();
        Activity feedback = next(main);
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入完整!", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("比分页面很好用");
        feedback.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("提交成功,感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        profile().findViewById(R.id.rl_gywom).performClick();
        Activity about = next(main);
        // The label joins the fixed prefix with the build's version name, which is 1.0 here.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void qqLoginShowsNickNameAndAvatar() {
        showProfile();
        clickInPopup(R.id.qqdlll);
        // With no test account set, QQ login fails; the error toast shows and nothing is stored.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("QQ登录失败"));
        assertEquals("点击登录!", header());

        // setAccount gives QQ login a nick name and an avatar URL to return.
        Tencent.setAccount("小明", "http://q.qlogo.cn/qqapp/1/avatar/100");
        clickInPopup(R.id.qqdlll);
        assertEquals("小明", header());
        assertEquals("http://q.qlogo.cn/qqapp/1/avatar/100", avatar());

        // Started again, the app still shows the QQ account's avatar.
        forgetListeners();
        startLauncher();
        assertEquals("小明", header());
        assertEquals("http://q.qlogo.cn/qqapp/1/avatar/100", avatar());
    }

    @Test
    public void rotationKeepsTheProfileTabAndDropsTheOldOnesListener() {
        // A separate controller is needed because recreate works on the controller that built the
        // activity.
        ActivityController<NewMainActivity> launcher =
                Robolectric.buildActivity(NewMainActivity.class, main.getIntent()).setup();
        launcher.get().tab_mine.performClick();
        idle();
        Fragment before = launcher.get().homeFiveFragment;

        launcher.recreate();
        NewMainActivity rotated = launcher.get();
        // The old profile tab is unregistered once its view is destroyed during recreation.
        assertFalse(EventBus.getDefault().isRegistered(before));
        // Exactly two fragments means onCreate found them by tag and did not add new ones.
        assertEquals(2, rotated.getSupportFragmentManager().getFragments().size());
        assertTrue(rotated.homeFiveFragment.isVisible());
        assertTrue(rotated.tab_mine.isSelected());

        launcher.destroy();
        // Destroying the activity ends the restored tab's registration as well.
        assertFalse(EventBus.getDefault().isRegistered(rotated.homeFiveFragment));
    }
}
