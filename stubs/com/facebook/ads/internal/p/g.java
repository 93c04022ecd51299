/*
 * Stand-in for Audience Network's ad image: its URL.
 */
package com.facebook.ads.internal.p;

public class g {

    private final String url;

    public g(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }
}
