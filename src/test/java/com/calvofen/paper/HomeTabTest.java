/*
 * Checks the home tab: the banner's four pages, their turning and the page each opens, the four
 * tiles, and the embedded view's first load, link handling, scripts and loading overlay. Every
 * opened page is read back from the url extra of the started intent.
 */
package com.calvofen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every WebView in these tests is shadowed by RecordingWebView.
 */
@Config(shadows = RecordingWebView.class)
public class HomeTabTest extends AppTestCase {
    /**
     * Resource URIs the banner should load, in page order; only the last path segment is used, and
     * it is read as a resource id.
     */
    private static final String[] BANNER_IMAGES = {"res://com.sfc.ffssc/2130903046",
            "res://com.sfc.ffssc/2130903049", "res://com.sfc.ffssc/2130903045", "res://com.sfc.ffssc/2130903047"};
    private static final String[] BANNER_PAGES = {"http://buyudaren.m.gamedog.cn/1845321.html",
            "http://buyudaren.m.gamedog.cn/news/1819641.html", "http://buyudaren.m.gamedog.cn/809483.html",
            "http://buyudaren.m.gamedog.cn/216581.html"};
    private static final Pattern IMAGE_URI = Pattern.compile("ImageRequest\\{uri=([^,]+),");

    private HomeTwoFragment home() {
        return (HomeTwoFragment) main.homeTwoFragment;
    }

    /** The URI that a drawee was given: Fresco decodes in the background, which does not finish here. */
    static String imageOf(SimpleDraweeView drawee) {
        Matcher matcher = IMAGE_URI.matcher(String.valueOf(drawee.getController()));
        // Returns null when the drawee has no request yet.
        return matcher.find() ? matcher.group(1) : null;
    }

    private String startedUrl() {
        // Reading the next intent also removes it, so each click's page is checked once and the
        // queue is left empty.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(QpWebViewTwoActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    @Test
    public void bannerShowsFourImagesTurnsEvery2sAndOpensThePageOfEach() {
        ViewPager pager = (ViewPager) ((ViewGroup) home().getView().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        // Each pass checks that page i is current, clicks it, then idles two seconds so the banner
        // turns once. After the fourth pass the banner wraps back to page 0.
        for (int i = 0; i < 4; i++) {
            assertEquals(i, pager.getCurrentItem());
            // Each image is one of the app's own pictures, by the number that the code names.
            int id = Integer.parseInt(Uri.parse(BANNER_IMAGES[i]).getLastPathSegment());
            assertEquals("mipmap", main.getResources().getResourceTypeName(id));
            SimpleDraweeView page = null;
            // The child index need not match the page index, so the page is found by the URI it
            // loads; if nothing matches, page stays null and the click fails.
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (BANNER_IMAGES[i].equals(imageOf((SimpleDraweeView) pager.getChildAt(c)))) {
                    page = (SimpleDraweeView) pager.getChildAt(c);
                }
            }
            page.performClick();
            assertEquals(BANNER_PAGES[i], startedUrl());
            // idleFor advances the looper's clock, and the assertions require exactly one banner
            // turn per two seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tilesOpenTheirCategoryPages() {
        int[] tiles = {R.id.jzll001, R.id.jzll002, R.id.jzll003, R.id.jzll004};
        // Tiles one and three lead to the same category page.
        String[] pages = {"https://m.jianzhimao.com/task/category?id=78", "https://m.jianzhimao.com/task/category?id=66",
                "https://m.jianzhimao.com/task/category?id=78", "https://m.jianzhimao.com/task/category?id=77"};
        for (int i = 0; i < tiles.length; i++) {
            home().getView().findViewById(tiles[i]).performClick();
            assertEquals(pages[i], startedUrl());
        }
    }

    @Test
    public void embeddedViewLoadsFirstPageAndOpensOtherLinksInPageScreen() {
        WebView view = home().mAgentWeb.getWebCreator().getWebView();
        assertEquals("http://db.m.auto.sohu.com/live/index/", shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // false keeps the start page loading inside the tab; true means the app handled the link
        // itself, here by opening the page screen.
        assertFalse(client.shouldOverrideUrlLoading(view, home().START_URL));
        assertTrue(client.shouldOverrideUrlLoading(view, "http://db.m.auto.sohu.com/live/2"));
        assertEquals("http://db.m.auto.sohu.com/live/2", startedUrl());
    }

    @Test
    public void embeddedViewRunsScriptsAfterLoadAndHidesOverlay() {
        WebView view = home().mAgentWeb.getWebCreator().getWebView();
        // Starting a load shows the overlay; finishing it runs the scripts and hides the overlay
        // again.
        shadowOf(view).getWebViewClient().onPageStarted(view, view.getUrl(), null);
        assertEquals(View.VISIBLE, home().ladding.getVisibility());
        WebScreensTest.finishLoadAndCheckScripts(view, "footer");
        assertEquals(View.GONE, home().ladding.getVisibility());
    }
}
