/*
 * Stand-in for Audience Network's native ad data: the icon and load state it is built with, and
 * the last play or icon outcome reported to it.
 */
package com.facebook.ads.internal.p;

public class e {

    private final g icon;
    private final boolean loaded;
    public Boolean lastOutcome;
    public Boolean lastOutcomeFlag;

    public e(g icon, boolean loaded) {
        this.icon = icon;
        this.loaded = loaded;
    }

    public void a(boolean outcome, boolean flag) {
        lastOutcome = outcome;
        lastOutcomeFlag = flag;
    }

    public g i() {
        return icon;
    }

    public boolean f() {
        return loaded;
    }
}
