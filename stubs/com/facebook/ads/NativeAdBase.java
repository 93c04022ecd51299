/*
 * Stand-in for Audience Network's native ad base: keeps the ad data it is built with and the
 * view it is registered to.
 */
package com.facebook.ads;

import com.facebook.ads.internal.p.e;
import com.facebook.ads.internal.p.f;

public class NativeAdBase {

    private final e adData;
    f registeredView;

    public NativeAdBase(e adData) {
        this.adData = adData;
    }

    public void a(f view) {
        registeredView = view;
    }

    public e g() {
        return adData;
    }
}
