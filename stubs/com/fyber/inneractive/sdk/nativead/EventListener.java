/*
 * Stand-in for Fyber's native ad event listener.
 */
package com.fyber.inneractive.sdk.nativead;

public interface EventListener {
    void onReceive(String jsonData);
}
