/*
 * Stand-in for AppLovin's video view interface.
 */
package com.applovin.impl.adview;

public interface cp {
    void setVideoSize(int videoWidth, int videoHeight);
}
