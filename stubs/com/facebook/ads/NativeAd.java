/*
 * Stand-in for Audience Network's NativeAd.
 */
package com.facebook.ads;

import com.facebook.ads.internal.p.e;

public class NativeAd extends NativeAdBase {
    public NativeAd(e adData) {
        super(adData);
    }
}
