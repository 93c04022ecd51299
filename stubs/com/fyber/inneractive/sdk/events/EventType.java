/*
 * Stand-in for Fyber's event types.
 */
package com.fyber.inneractive.sdk.events;

public enum EventType {
    NATIVE_KIT
}
