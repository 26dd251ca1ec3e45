/*
 * Supplies AgentWeb with a frame and the WebView inside it. Both are created once per instance, so
 * every call returns the same pair, and the WebView fills the frame under FrameLayout's default
 * layout params.
 */
package com.calvofen.paper;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.IWebLayout;

/**
 * The layout that holds the home tab's embedded WebView.
 */
public class WebLayout implements IWebLayout {
    private final FrameLayout mLayout;
    private final WebView mWebView;

    public WebLayout(Activity activity) {
        mLayout = new FrameLayout(activity);
        mWebView = new WebView(activity);
        mLayout.addView(mWebView);
    }

    @Override
    public ViewGroup getLayout() {
        return mLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
