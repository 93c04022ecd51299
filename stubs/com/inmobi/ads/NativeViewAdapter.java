/*
 * Stand-in for InMobi's NativeViewAdapter, only named in a signature.
 */
package com.inmobi.ads;

public class NativeViewAdapter {
}
