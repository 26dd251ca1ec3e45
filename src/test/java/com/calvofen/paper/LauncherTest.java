/*
 * Covers the launcher's tab switching, its two bar entries, and the file provider declared for the
 * app.
 */
package com.calvofen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

public class LauncherTest extends AppTestCase {

    @Test
    public void launcherShowsHomeTabThenProfileTabAndKeepsBoth() {
        assertTrue(main.homeTwoFragment.isVisible());
        assertFalse(main.homeFiveFragment.isVisible());
        View home = main.homeTwoFragment.getView();

        main.tab_mine.performClick();
        // showTab commits without waiting, so the looper must run before the visibility changes.
        idle();
        assertTrue(main.homeFiveFragment.isVisible());
        assertFalse(main.homeTwoFragment.isVisible());

        main.tab_home.performClick();
        idle();
        assertTrue(main.homeTwoFragment.isVisible());
        // The same view object shows that the home tab was hidden, not destroyed and rebuilt.
        assertSame(home, main.homeTwoFragment.getView());
    }

    @Test
    public void barOpensScoreMenuAndWebShell() {
        // No idle is needed here, because a started activity is recorded at once.
        main.tab_score.performClick();
        assertEquals(QtbfActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.tab_web.performClick();
        assertEquals(QpWebViewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void providerServesAnAppFileByContentUri() throws Exception {
        File file = new File(main.getFilesDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes("UTF-8"));
        }
        // getUriForFile throws unless the provider's configured paths cover the files directory,
        // so reaching the next line already shows the declaration works.
        Uri uri = FileProvider.getUriForFile(main, "com.calvofen.paper.fileprovider", file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            // Reading back through the resolver checks that the provider serves the file's bytes,
            // not only that it names the file.
            assertEquals("hello", new Scanner(in, "UTF-8").nextLine());
        }
    }
}
