/*
 * Stand-in for Moat's WebView ad tracker: keeps its WebView and listener. It tracks nothing.
 */
package com.moat.analytics.mobile.mat;

import android.webkit.WebView;

public class WebAdTracker {

    public final WebView webView;
    public TrackerListener listener;

    WebAdTracker(WebView webView) {
        this.webView = webView;
    }

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }
}
