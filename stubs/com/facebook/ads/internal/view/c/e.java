/*
 * Stand-in for Audience Network's image load listener.
 */
package com.facebook.ads.internal.view.c;

public interface e {
    void a(boolean loaded);
}
