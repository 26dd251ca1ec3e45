/*
 * Drives the app's two WebView screens and the score menu under Robolectric, starting each from a
 * click on the main activity or its menu and following the activity that click starts. No page
 * ever really loads: the tests call the shadowed WebViewClient and WebChromeClient callbacks by
 * hand, advance the main looper clock to run delayed work, and read the URLs and scripts given to
 * loadUrl through RecordingWebView. Back presses are checked against web history pushed into the
 * shadow. Each screen's WebView is reached through the AgentWeb it holds.
 */
package com.calvofen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvofen.paper.untils.ADFilterTool;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Installing RecordingWebView here is what lets RecordingWebView.loadedBy work for every WebView
 * these tests create; without it the cast inside loadedBy fails.
 */
@Config(shadows = RecordingWebView.class)
public class WebScreensTest extends AppTestCase {
    /**
     * Parallel to SCORE_ENTRIES: the menu entry at index i must open the URL at index i, so the
     * two arrays have to change together and keep the same length.
     */
    private static final String[] SCORE_PAGES = {"http://live.gooooal.com/live_wap.html",
            "http://m.gooooal.com/soccer/news/", "http://live.gooooal.com/live_bks_wap.html",
            "http://m.gooooal.com/basket/news/", "http://m.gooooal.com/tennis/live/",
            "http://m.gooooal.com/tennis/news/", "http://m.gooooal.com/snk/competition",
            "http://m.gooooal.com/snooker/news/"};
    private static final int[] SCORE_ENTRIES = {R.id.zqbftv, R.id.zqzxtv, R.id.lqbftv, R.id.lqzxtv,
            R.id.wbftv, R.id.wqzxtv, R.id.snkrltv, R.id.snkzxtv};

    /**
     * The cast ties each helper to the screen its click must start.
     */
    private QpWebViewActivity openWebShell() {
        main.tab_web.performClick();
        return (QpWebViewActivity) next(main);
    }

    /**
     * Opens the score menu and then its entry at the given index, returning the page screen
     * expected to show SCORE_PAGES[entry]; for example, 1 gives the screen for SCORE_PAGES[1].
     */
    private QpWebViewTwoActivity openScorePage(int entry) {
        main.tab_score.performClick();
        QtbfActivity menu = (QtbfActivity) next(main);
        menu.findViewById(SCORE_ENTRIES[entry]).performClick();
        return (QpWebViewTwoActivity) next(menu);
    }

    /**
     * One overload per screen class, each reading the WebView that its AgentWeb was built with.
     */
    static WebView webView(QpWebViewActivity activity) {
        return activity.mAgentWeb.getWebCreator().getWebView();
    }

    static WebView webView(QpWebViewTwoActivity activity) {
        return activity.mAgentWeb.getWebCreator().getWebView();
    }

    /** Finishes a page load and checks that the scripts ran after it, ADFilterTool's first. */
    static void finishLoadAndCheckScripts(WebView view, String lastScript) {
        // Counting before the callback lets the checks index only the loads that onPageFinished
        // itself caused, not the page URL loaded earlier.
        List<String> loaded = RecordingWebView.loadedBy(view);
        int before = loaded.size();
        // Robolectric loads nothing, so the end of a load is simulated by calling the registered
        // client directly with the view's current URL.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        // Worked case: if only the start URL was loaded, before is 1, so loads 1 and 2 must be the
        // ad script and the getElementsBy script, and the last load, possibly load 2 itself, must
        // contain lastScript; fewer than two new loads ends the test with an
        // IndexOutOfBoundsException.
        assertEquals(ADFilterTool.getClearAdDivJs(view.getContext()), loaded.get(before));
        assertTrue(loaded.get(before + 1).contains("getElementsBy"));
        assertTrue(loaded.get(loaded.size() - 1).contains(lastScript));
    }

    @Test
    public void webShellLoadsStartUrlAndHandsOtherLinksToPageScreen() {
        QpWebViewActivity shell = openWebShell();
        WebView view = webView(shell);
        // getLastLoadedUrl still works because RecordingWebView passes each call on to
        // Robolectric's shadow.
        assertEquals(shell.START_URL, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();

        // false leaves the start URL to the WebView itself; true means the app took the link and
        // started another screen for it.
        assertFalse(client.shouldOverrideUrlLoading(view, shell.START_URL));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.site.example/news/1"));
        // getNextStartedActivity takes the intent recorded by the override just above.
        Intent page = shadowOf(shell).getNextStartedActivity();
        assertEquals(QpWebViewTwoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.site.example/news/1", page.getStringExtra("url"));
        assertFalse(shell.isFinishing());
    }

    @Test
    public void webShellRunsScriptsAfterLoadAndHidesOverlay300msLater() {
        QpWebViewActivity shell = openWebShell();
        WebView view = webView(shell);
        // Calling onPageStarted by hand marks the start of a load, which must show the ladding
        // overlay.
        shadowOf(view).getWebViewClient().onPageStarted(view, shell.START_URL, null);
        assertEquals(View.VISIBLE, shell.ladding.getVisibility());
        finishLoadAndCheckScripts(view, "g-hd");
        // 299 ms and then 1 ms more pin the hiding to exactly 300 ms after onPageFinished: one
        // millisecond early the overlay still shows, and at 300 it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(View.VISIBLE, shell.ladding.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, shell.ladding.getVisibility());
    }

    @Test
    public void backWalksWebHistoryThenClosesWebShell() {
        QpWebViewActivity shell = openWebShell();
        WebView view = webView(shell);
        // Two entries leave one step to go back; after that step the WebView can't go back, so
        // AgentWeb's handleKeyEvent returns false and the test expects the next press to close the
        // shell.
        shadowOf(view).pushEntryToHistory(shell.START_URL);
        shadowOf(view).pushEntryToHistory("https://m.site.example/second");
        pressBack(shell);
        assertEquals(shell.START_URL, view.getUrl());
        assertFalse(shell.isFinishing());
        pressBack(shell);
        assertTrue(shell.isFinishing());
    }

    /**
     * Sends a full press, down then up: Activity's default back handling calls onBackPressed on
     * the up that follows a tracked down, so a down alone would not close a screen that leaves
     * back to the default.
     */
    private static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The same menu takes all eight clicks, and getNextStartedActivity removes each intent as it
     * is read, so every pass sees only the intent its own click started.
     */
    @Test
    public void scoreMenuOpensEachEntryInPageScreen() {
        main.tab_score.performClick();
        QtbfActivity menu = (QtbfActivity) next(main);
        for (int i = 0; i < SCORE_ENTRIES.length; i++) {
            menu.findViewById(SCORE_ENTRIES[i]).performClick();
            Intent page = shadowOf(menu).getNextStartedActivity();
            assertEquals(QpWebViewTwoActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(SCORE_PAGES[i], page.getStringExtra("url"));
        }
    }

    @Test
    public void pageScreenLoadsItsUrlAndOpensLinksInNewInstance() {
        QpWebViewTwoActivity page = openScorePage(1);
        WebView view = webView(page);
        assertEquals(SCORE_PAGES[1], shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();

        // Loading the screen's own URL is left to the WebView and does not close the screen; only
        // a different link opens a new page screen.
        assertFalse(client.shouldOverrideUrlLoading(view, SCORE_PAGES[1]));
        assertFalse(page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(view, "http://m.gooooal.com/soccer/news/2.html"));
        // The link opens in a new QpWebViewTwoActivity rather than in this WebView, and the new
        // screen loads the link itself.
        QpWebViewTwoActivity detail = (QpWebViewTwoActivity) next(page);
        assertEquals("http://m.gooooal.com/soccer/news/2.html", shadowOf(webView(detail)).getLastLoadedUrl());
        // The page it came from is not https, so it closes.
        assertTrue(page.isFinishing());
    }

    @Test
    public void httpsPageScreenStaysWhenALinkOpens() {
        // The jzll002 entry of the home fragment opens a page screen directly, without going
        // through the score menu.
        main.homeTwoFragment.getView().findViewById(R.id.jzll002).performClick();
        QpWebViewTwoActivity page = (QpWebViewTwoActivity) next(main);
        WebView view = webView(page);
        // Here the new screen's URL is read from the started intent, and unlike the score page
        // above, this screen must stay open after the link opens.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://m.jianzhimao.com/job/1"));
        assertEquals("https://m.jianzhimao.com/job/1", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void pageScreenRunsScriptsAfterLoadAndHidesOverlay() {
        QpWebViewTwoActivity page = openScorePage(0);
        finishLoadAndCheckScripts(webView(page), "g-hd");
        // 300 ms, the delay pinned down in the web shell test, is enough to hide the overlay here
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, page.ladding.getVisibility());
    }

    @Test
    public void pageScreenTitleShowsAppNameForAddressesAndStripsQqElse() {
        QpWebViewTwoActivity page = openScorePage(0);
        WebView view = webView(page);
        String appName = page.getString(R.string.app_name);
        // Each of these four titles must be replaced by the app name; clearing title_tv first
        // stops an app name left over from an earlier pass from passing the check.
        for (String address : new String[]{"http://a.b/c", "m.sohu.com", "网页无法打开", "兼职猫"}) {
            page.title_tv.setText("");
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, address);
            assertEquals(appName, page.title_tv.getText().toString());
        }
        // Worked case: QQ腾讯体育 shows as 讯体育, so the first three characters, QQ腾, are dropped.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "QQ腾讯体育");
        assertEquals("讯体育", page.title_tv.getText().toString());
        // A null title leaves the text from the last title in place.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, null);
        assertEquals("讯体育", page.title_tv.getText().toString());
    }

    @Test
    public void pageScreenBackWalksHistoryAndBackButtonCloses() {
        QpWebViewTwoActivity page = openScorePage(0);
        // The history ends on an anchor of SCORE_PAGES[0], so one back returns to the page's own
        // URL.
        shadowOf(webView(page)).pushEntryToHistory(SCORE_PAGES[0]);
        shadowOf(webView(page)).pushEntryToHistory("http://live.gooooal.com/live_wap.html#today");
        pressBack(page);
        assertEquals(SCORE_PAGES[0], webView(page).getUrl());
        assertFalse(page.isFinishing());
        // tv_back is checked after the back walk, with the view already at its first history
        // entry, and must close the screen.
        page.tv_back.performClick();
        assertTrue(page.isFinishing());
    }
}
