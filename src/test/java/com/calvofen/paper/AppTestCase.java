/*
 * Each test starts from the activity named by the app's launch intent and drives screens through
 * clicks. start and next turn recorded intents into running activities, and idle runs queued
 * main-thread work such as fragment commits and callbacks. After each test, the profile tab's bus
 * registration and the QQ test account are cleared.
 */
package com.calvofen.paper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.soloader.SoLoader;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/** Starts the app from its launcher intent and follows the screens it opens, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected NewMainActivity main;

    @Before
    public void startLauncher() {
        // Puts Fresco's native loader in test mode, so Fresco's setup in the launcher does not
        // look for native libraries.
        SoLoader.setInTestMode();
        // The launch intent must name NewMainActivity; any other launcher activity fails the cast
        // below.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calvofen.paper");
        main = (NewMainActivity) start(launch);
    }

    @After
    public void forgetListeners() {
        // The profile tab stays registered with the process-wide EventBus until its view is
        // destroyed, and the tests leave their activities running.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (EventBus.getDefault().isRegistered(fragment)) {
                EventBus.getDefault().unregister(fragment);
            }
        }
        // Clears any account a test set, so in the next test QQ login fails until that test sets
        // one.
        Tencent.setAccount(null, null);
    }

    /** Starts the activity that an intent names, as the system does for startActivity. */
    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the last click in the given screen started. */
    protected static Activity next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
