/*
 * Stand-in for Mintegral's native listeners.
 */
package com.mintegral.msdk.out;

public class NativeListener {
    public interface FilpListener {
    }
}
