/*
 * Stand-in for Audience Network's error codes.
 */
package com.facebook.ads.internal.s.d;

public class b {
    public static final int h = 8;
}
