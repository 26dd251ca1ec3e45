// Stand-in for AgentWeb's IWebLayout (com.just.agentweb, not served here): a layout that holds the
// WebView AgentWeb uses.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
