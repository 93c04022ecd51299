/*
 * Stand-in for Mintegral's plugin service base: on create it asks the service for its plugin (a()),
 * which puts that plugin's provider in place for the service's calls.
 */
package com.mintegral.msdk.pluginFramework;

import android.app.Service;

public abstract class PluginService extends Service {

    public abstract a a();

    @Override
    public void onCreate() {
        super.onCreate();
        a();
    }
}
