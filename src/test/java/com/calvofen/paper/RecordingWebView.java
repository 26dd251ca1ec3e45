/*
 * Lets tests read back, through loadedBy, every loadUrl argument a WebView got, including
 * javascript: scripts, while the super call still keeps Robolectric's own record, such as
 * getLastLoadedUrl, working.
 */
package com.calvofen.paper;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Robolectric's WebView, keeping every URL and script that loadUrl was given, in order. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    final List<String> loaded = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loaded.add(url);
        super.loadUrl(url);
    }

    static List<String> loadedBy(WebView view) {
        // Only works under a Config that names this shadow; otherwise the cast throws
        // ClassCastException.
        return ((RecordingWebView) Shadow.extract(view)).loaded;
    }
}
