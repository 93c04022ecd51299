/*
 * Stand-in for Audience Network's NativeBannerAd.
 */
package com.facebook.ads;

import com.facebook.ads.internal.p.e;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(e adData) {
        super(adData);
    }
}
