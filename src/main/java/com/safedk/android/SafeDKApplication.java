/*
 * Starts SafeDK from the asset settings file when the app process creates its Application.
 */
package com.safedk.android;

import android.app.Application;

/**
 * The app's start: creates SafeDK with the settings file shipped in assets.
 */
public class SafeDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SafeDK.start(this);
    }
}
