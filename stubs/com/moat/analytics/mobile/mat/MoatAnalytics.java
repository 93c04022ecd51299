/*
 * Stand-in for Moat's analytics entry point: keeps the options and application it was started
 * with. It sends nothing.
 */
package com.moat.analytics.mobile.mat;

import android.app.Application;

public class MoatAnalytics {

    private static final MoatAnalytics INSTANCE = new MoatAnalytics();

    public volatile MoatOptions options;
    public volatile Application application;

    public static MoatAnalytics getInstance() {
        return INSTANCE;
    }

    public void start(MoatOptions options, Application application) {
        this.options = options;
        this.application = application;
    }
}
