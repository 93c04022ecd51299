/*
 * Stand-in for DraraTix's helper: the user agent is the system's HTTP agent.
 */
package com.draratix.android.sdk;

public class DraraTixHelper {

    private static final DraraTixHelper INSTANCE = new DraraTixHelper();

    public static DraraTixHelper getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "DraraTix");
    }
}
